/*
 * Wraps a plain string so getText returns it unchanged.
 */
package cn.melbevel.netdebugger.entity

import cn.wandersnail.commons.base.interfaces.IText

class StringValue(val value: String) : IText {
    override fun getText(): String {
        return value
    }
}
