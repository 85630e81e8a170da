package cn.wandersnail.internal.api.entity.resp

/**
 * 带数据的响应：{code, msg, data}
 */
open class DataResp<T> : Resp() {
    var data: T? = null
}
