package cn.melbevel.netdebugger.entity

/**
 * 本地离线授权码
 */
class LocalOfflineUseLicense {
    /**
     * 有效期开始时间
     */
    var startTime: Long = 0

    /**
     * 有效期结束时间
     */
    var expireTime: Long = 0

    /**
     * 当前时间与系统从开机到现在的时长的毫秒数的差值
     */
    var elapsedRealtime: Long = 0

    /**
     * 授权可用的设备ID列表
     */
    var devIds: String = ""
}
