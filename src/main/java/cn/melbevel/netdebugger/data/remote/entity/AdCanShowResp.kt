/*
 * Server reply whose payload is a nullable boolean.
 */
package cn.melbevel.netdebugger.data.remote.entity

import cn.wandersnail.internal.api.entity.resp.Resp

class AdCanShowResp : Resp() {
    var data: Boolean? = null
}
