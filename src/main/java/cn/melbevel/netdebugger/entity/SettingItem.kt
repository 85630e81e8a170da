/*
 * Holds one row of a settings list: a label, a value, display flags and an end image, plus an
 * optional title mark and attached data. Rows sort by label.
 */
package cn.melbevel.netdebugger.entity

class SettingItem @JvmOverloads constructor(
    val content: String = "",
    var value: String = "",
    /** 是否显示箭头 */
    val showArrow: Boolean = false,
    val showSw: Boolean = false,
    var swOn: Boolean = false,
    val endImageRes: Int = 0
) : Comparable<SettingItem> {
    var isTitle = false
        private set
    private var data: Any? = null

    fun getData(): Any? {
        return data
    }

    /**
     * Both makeItTitle and setData return this, so they can be chained onto the constructor.
     */
    fun makeItTitle(): SettingItem {
        isTitle = true
        return this
    }

    fun setData(data: Any): SettingItem {
        this.data = data
        return this
    }

    override fun compareTo(other: SettingItem): Int {
        return content.compareTo(other.content)
    }
}
