/*
 * Fixes the DataResp payload type to a list of RiddleBrain entries.
 */
package cn.wandersnail.internal.api.entity.resp

class RiddleBrainResp : DataResp<List<RiddleBrain>>()
