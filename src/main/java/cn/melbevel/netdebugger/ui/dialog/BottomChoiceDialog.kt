/*
 * Shows a list of strings in a sheet anchored to the bottom of the screen that animates in from
 * below. Tapping a row forwards the click to the caller's listener and then closes the dialog. The
 * sheet's height is derived from the item count, and the inner adapter builds each row as a
 * centered TextView at a fixed 44dp height.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.melbevel.netdebugger.R

/**
 * 简单的底部选择对话框
 *
 */
class BottomChoiceDialog(
    activity: Activity,
    items: List<String>,
    listener: AdapterView.OnItemClickListener
) : BaseDialog<BottomChoiceDialog>(activity, R.layout.listview) {

    private class Adapter(context: Context, list: List<String>) :
        BaseListAdapter<String>(context, list) {
        override fun createViewHolder(position: Int): BaseViewHolder<String> {
            return object : BaseViewHolder<String>() {
                /**
                 * Set in createView and read in onBind, so each holder fills the TextView it
                 * created itself.
                 */
                private var tv: TextView? = null
                override fun createView(): View {
                    tv = TextView(context)
                    tv!!.minHeight = UiUtils.dp2px(44f)
                    // Keep this 44dp row height in step with the per-item height used to size the
                    // dialog in init.
                    tv!!.layoutParams = AbsListView.LayoutParams(-1, UiUtils.dp2px(44f))
                    tv!!.gravity = Gravity.CENTER
                    tv!!.setBackgroundResource(R.drawable.list_item_bg)
                    return tv!!
                }

                override fun onBind(item: String, position: Int) {
                    tv?.text = item
                }
            }
        }
    }

    init {
        val height = items.size * UiUtils.dp2px(44f)
        // Adds one pixel per item on top of the row heights; e.g. if 44dp is 132px, 3 items give
        // 396 + 3 = 399px.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, height + items.size)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        val padding = UiUtils.dp2px(0f)
        setPadding(padding, 0, padding, padding)
        val lv = view.findViewById<ListView>(R.id.lv)
        // Forwards the click first and dismisses afterwards, so the listener runs while the dialog
        // is still showing.
        lv.setOnItemClickListener { parent, view1, position, id ->
            listener.onItemClick(parent, view1, position, id)
            dismiss()
        }
        val drawableBuilder = SolidDrawableBuilder()
        drawableBuilder.apply {
            setNormalColor(0xFFFFFFFF.toInt())
            round(UiUtils.dp2pxF(6f))
            // round sets all four corners, then the two bottom corners are reset to zero, leaving
            // only the top corners rounded over the white fill.
            roundRightBottom(0f, 0f)
            roundLeftBottom(0f, 0f)
        }
        this.view.background = drawableBuilder.build()
        lv.adapter = Adapter(context, items)
    }
}
