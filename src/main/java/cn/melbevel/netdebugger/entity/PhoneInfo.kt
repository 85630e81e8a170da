/*
 * Holds nullable imei, oaid and mac strings, all null initially.
 */
package cn.melbevel.netdebugger.entity

class PhoneInfo {
    var imei: String? = null

    var oaid: String? = null

    var mac: String? = null
}
