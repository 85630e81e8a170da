/*
 * Holds a title, a resource id and a changeable display value.
 */
package cn.melbevel.netdebugger.entity

class MineItem(val title: String, val resId: Int, var value: String = "")
