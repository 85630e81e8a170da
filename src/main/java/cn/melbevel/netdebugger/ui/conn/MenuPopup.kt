/*
 * Builds a small rounded white popup that lists menu titles and is sized to its item count. It
 * reports the tapped item to an optional listener, then closes itself. The window and its list are
 * fully set up in the constructor; show only positions the window against an anchor.
 */
package cn.melbevel.netdebugger.ui.conn

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.melbevel.netdebugger.databinding.MenuPopupItemBinding

class MenuPopup(
    context: Context,
    list: MutableList<MenuItem>
) {
    data class MenuItem(val title: String)

    private val popup: PopupWindow
    var listener: OnItemSelectListener? = null

    interface OnItemSelectListener {
        fun onSelected(item: MenuItem)
    }

    init {
        val lv = ListView(context)
        // Zero height plus a transparent divider removes the lines between rows.
        lv.dividerHeight = 0
        lv.divider = ColorDrawable(Color.TRANSPARENT)
        lv.overScrollMode = View.OVER_SCROLL_NEVER
        val height = UiUtils.dp2px(36f)
        val padding = UiUtils.dp2px(5f)
        // Rows are 36dp each, capped at 60% of screen height: 3 items give 108dp, while a long
        // list stops at the cap and scrolls.
        val limitHeight = UiUtils.getDisplayScreenHeight() * 0.6
        var totalHeight = height * list.size
        if (totalHeight > limitHeight) {
            totalHeight = limitHeight.toInt()
        }
        val fl = FrameLayout(context)
        fl.setPadding(0, padding, 0, padding)
        fl.addView(lv)
        // The width is fixed at 100dp; the extra 10dp of height covers the frame's 5dp top and
        // bottom padding.
        popup = PopupWindow(fl, UiUtils.dp2px(100f), UiUtils.dp2px(10f) + totalHeight)
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(4f))
        popup.setBackgroundDrawable(builder.build())
        // Outside touches and focus let the popup close on a tap elsewhere or on the back key.
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        lv.adapter = object : BaseListAdapter<MenuItem>(context, list) {
            override fun createViewHolder(pos: Int): BaseViewHolder<MenuItem> {
                return object : BaseViewHolder<MenuItem>() {
                    private val binding = MenuPopupItemBinding.inflate(LayoutInflater.from(context))
                    override fun createView(): View = binding.root

                    override fun onBind(item: MenuItem, position: Int) {
                        binding.item = item
                    }
                }
            }
        }
        lv.setOnItemClickListener { _, _, i, _ ->
            listener?.onSelected(list[i])
            popup.dismiss()
        }
    }

    fun show(anchor: View) {
        // Placed below the anchor, shifted 70dp left and 14dp up.
        popup.showAsDropDown(anchor, -UiUtils.dp2px(70f), -UiUtils.dp2px(14f))
    }
}
