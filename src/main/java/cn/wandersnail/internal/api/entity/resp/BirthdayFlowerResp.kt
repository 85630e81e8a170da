/*
 * Typed response: DataResp whose data is a single BirthdayFlower.
 */
package cn.wandersnail.internal.api.entity.resp

class BirthdayFlowerResp : DataResp<BirthdayFlower>()
