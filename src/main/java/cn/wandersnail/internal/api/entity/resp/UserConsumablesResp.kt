/*
 * Fixes the DataResp payload type to one UserConsumables object.
 */
package cn.wandersnail.internal.api.entity.resp

class UserConsumablesResp : DataResp<UserConsumables>()
