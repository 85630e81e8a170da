/*
 * Reply built on the local Resp that adds a nullable string payload.
 */
package cn.melbevel.netdebugger.data.remote.entity

class StringResp : Resp() {
    var data: String? = null
}
