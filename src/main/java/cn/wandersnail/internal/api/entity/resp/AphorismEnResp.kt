/*
 * Typed response: DataResp whose data is a list of AphorismEn.
 */
package cn.wandersnail.internal.api.entity.resp

class AphorismEnResp : DataResp<List<AphorismEn>>()
