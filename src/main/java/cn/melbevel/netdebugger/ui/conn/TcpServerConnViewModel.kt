/*
 * Fixes the shared connection view model's type at 1, matching TcpServerConnActivity.
 */
package cn.melbevel.netdebugger.ui.conn

class TcpServerConnViewModel : BaseConnViewModel() {
    override val type: Int
        get() = 1
}
