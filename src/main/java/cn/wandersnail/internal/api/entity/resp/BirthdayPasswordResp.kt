/*
 * Typed response: DataResp whose data is a single BirthdayPassword.
 */
package cn.wandersnail.internal.api.entity.resp

class BirthdayPasswordResp : DataResp<BirthdayPassword>()
