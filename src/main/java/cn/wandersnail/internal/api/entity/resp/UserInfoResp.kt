/*
 * Fixes the DataResp payload type to one UserDetailInfo object.
 */
package cn.wandersnail.internal.api.entity.resp

class UserInfoResp : DataResp<UserDetailInfo>()
