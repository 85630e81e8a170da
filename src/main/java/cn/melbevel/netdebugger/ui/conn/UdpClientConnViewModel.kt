/*
 * Fixes the shared connection view model's type at 2, matching UdpClientConnActivity.
 */
package cn.melbevel.netdebugger.ui.conn

class UdpClientConnViewModel : BaseConnViewModel() {
    override val type: Int
        get() = 2
}
