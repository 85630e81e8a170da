/*
 * Shows a list of checkable items in a sized dialog with an optional title. The adapter wraps the
 * given list, and check marks exactly one position and refreshes the rows. Both setTitle overloads
 * show the title and divider only when the text is non-empty, then call updateSize. updateSize
 * works out the height from the row count and whether a title is shown, so the size follows every
 * title change.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.base.interfaces.IText
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.ui.adapter.SingleChoiceListAdapter

class SingleChoiceDialog<T: IText>(activity: Activity, list: List<CheckableItem<T>>) : BaseDialog<SingleChoiceDialog<T>>(activity, R.layout.dialog_single_choice) {
    private var adapter: SingleChoiceListAdapter<T>? = null
    private var lv: ListView? = null
    private var tvTitle: TextView? = null
    private var divider: View? = null

    init {
        adapter = SingleChoiceListAdapter(activity, list)
        lv = view.findViewById(R.id.lv)
        tvTitle = view.findViewById(R.id.tvTitle)
        divider = view.findViewById(R.id.divider)
        lv!!.adapter = adapter
        // An empty title hides the title and divider and sets the first size.
        setTitle("")
    }

    fun check(position: Int) {
        // Every item's flag is rewritten, so a position outside the list leaves no item checked.
        adapter?.items?.forEachIndexed { index, item ->
            item.isChecked = position == index
        }
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        lv!!.onItemClickListener = listener
    }

    fun setTitle(resId: Int) {
        tvTitle?.setText(resId)
        if (tvTitle?.text != null && tvTitle!!.text!!.length > 0) {
            divider?.visibility = View.VISIBLE
            tvTitle?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
            tvTitle?.visibility = View.GONE
        }
        updateSize()
    }

    /**
     * Height is 44dp per row plus 50dp when a title shows, capped at 70% of screen height, and
     * width is 80% of screen width. For example, 5 rows with a title give 5*44+50 = 270dp before
     * the cap.
     */
    fun updateSize() {
        val dp44 = UiUtils.dp2px(44f)
        val contentHeight: Int
        contentHeight = if (tvTitle?.text != null && tvTitle!!.text!!.length > 0) { //有标题的高度需要算上标题的
            dp44 * adapter!!.count + UiUtils.dp2px(50f)
        } else {
            dp44 * adapter!!.count
        }
        val maxHeight = (UiUtils.getDisplayScreenHeight() * 0.7f).toInt()
        val viewHeight = if (contentHeight > maxHeight) maxHeight else contentHeight
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), viewHeight)
    }

    fun setTitle(text: CharSequence) {
        tvTitle?.text = text
        if (tvTitle?.text != null && tvTitle!!.text!!.length > 0) {
            divider?.visibility = View.VISIBLE
            tvTitle?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
            tvTitle?.visibility = View.GONE
        }
        updateSize()
    }
}
