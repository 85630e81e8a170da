/*
 * Wraps a Socket for text display, shown as the remote host address and the remote port joined by
 * a colon.
 */
package cn.melbevel.netdebugger.entity

import cn.wandersnail.commons.base.interfaces.IText
import java.net.Socket

data class SocketItem(
    var socket: Socket,
) : IText {
    override fun toString(): String {
        return "${socket.inetAddress.hostAddress}:${socket.port}"
    }

    override fun getText(): String {
        return toString()
    }
}
