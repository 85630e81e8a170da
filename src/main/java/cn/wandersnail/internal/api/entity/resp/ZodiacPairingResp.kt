/*
 * Fixes the DataResp payload type to one ZodiacPairing object.
 */
package cn.wandersnail.internal.api.entity.resp

class ZodiacPairingResp : DataResp<ZodiacPairing>()
