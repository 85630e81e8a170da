/*
 * Pairs an action name with a payload, which defaults to a bare object.
 */
package cn.melbevel.netdebugger.entity

open class ActionEvent(val action: String, val data: Any = Any())
