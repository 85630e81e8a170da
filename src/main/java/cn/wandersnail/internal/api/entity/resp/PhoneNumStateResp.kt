/*
 * Fixes the DataResp payload type to a list of PhoneNumState entries.
 */
package cn.wandersnail.internal.api.entity.resp

class PhoneNumStateResp : DataResp<List<PhoneNumState>>()
