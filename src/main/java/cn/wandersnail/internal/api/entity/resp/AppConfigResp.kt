/*
 * Typed response: DataResp whose data is the AppUniversal config.
 */
package cn.wandersnail.internal.api.entity.resp

class AppConfigResp : DataResp<AppUniversal>()
