package cn.melbevel.netdebugger.ui.trans

/**
 * SENDING belongs to senders, RECEIVING to receivers; deleteComplete removes COMPLETE and ABORT
 * entries.
 */
enum class TransState {
    /**
     * 初始状态
     */
    IDLE,

    /**
     * 发送中
     */
    SENDING,

    /**
     * 接收中
     */
    RECEIVING,

    /**
     * 完成
     */
    COMPLETE,

    /**
     * 中止
     */
    ABORT
}
