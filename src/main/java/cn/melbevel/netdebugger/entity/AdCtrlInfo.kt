/*
 * Holds whether an ad may be shown and a time value; both are nullable.
 */
package cn.melbevel.netdebugger.entity

/**
 * 广告显示控制
 *
 */
class AdCtrlInfo {
    var canShow: Boolean? = null
    var time: Long? = null
}
