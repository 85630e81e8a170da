/*
 * Fixes the shared connection view model's type at 0, matching TcpClientConnActivity.
 */
package cn.melbevel.netdebugger.ui.conn

class TcpClientConnViewModel : BaseConnViewModel() {
    override val type: Int
        get() = 0
}
