/*
 * Typed response: DataResp whose data is a single Idiom.
 */
package cn.wandersnail.internal.api.entity.resp

class IdiomResp : DataResp<Idiom>()
