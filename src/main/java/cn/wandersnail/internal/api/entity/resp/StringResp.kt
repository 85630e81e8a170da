/*
 * Fixes the DataResp payload type to a single String.
 */
package cn.wandersnail.internal.api.entity.resp

class StringResp : DataResp<String>()
