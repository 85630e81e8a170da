/*
 * Base reply with a numeric code that defaults to 0 and a message that defaults to empty.
 */
package cn.melbevel.netdebugger.data.remote.entity

open class Resp {
    var code = 0
    var msg = ""
}
