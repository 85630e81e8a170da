/*
 * Server reply whose payload is a fastjson JSON object, or null.
 */
package cn.melbevel.netdebugger.data.remote.entity

import cn.wandersnail.internal.api.entity.resp.Resp
import com.alibaba.fastjson.JSONObject

class CommonResp : Resp() {
    var data: JSONObject? = null
}
