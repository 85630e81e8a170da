/*
 * Typed response: DataResp whose data is one LoginVO.
 */
package cn.wandersnail.internal.api.entity.resp

class LoginResp : DataResp<LoginVO>()
