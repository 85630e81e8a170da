/*
 * Fixes the shared connection view model's type at 3, matching UdpServerConnActivity.
 */
package cn.melbevel.netdebugger.ui.conn

class UdpServerConnViewModel : BaseConnViewModel() {

    override val type: Int
        get() = 3
}
