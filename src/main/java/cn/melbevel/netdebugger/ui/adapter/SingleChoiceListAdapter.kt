/*
 * Renders a radio-style single-choice list in which each row shows the wrapped value's text and a
 * radio button mirroring the item's checked flag. A divider separates rows and is hidden on the
 * last one.
 */
package cn.melbevel.netdebugger.ui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.base.interfaces.IText
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.melbevel.netdebugger.R

class SingleChoiceListAdapter<T : IText?>(context: Context, list: List<CheckableItem<T>>) : BaseListAdapter<CheckableItem<T>>(context, list) {
    override fun createViewHolder(position: Int): BaseViewHolder<CheckableItem<T>> {
        return object :BaseViewHolder<CheckableItem<T>>(){
            private var tvValue: TextView? = null
            private var rbSelect: RadioButton? = null
            private var divider: View? = null

            override fun onBind(item: CheckableItem<T>, position: Int) {
                // The wrapped data may be null, and then the row's text is set to null.
                tvValue?.text = item.data?.text
                // The radio button only reflects the stored flag, so changing the selection means
                // updating the items and refreshing.
                rbSelect?.isChecked = item.isChecked()
                // Example: with count 5, only position 4 hides its divider, and INVISIBLE keeps
                // that row the same height as the others.
                divider?.visibility = if (position == count - 1) View.INVISIBLE else View.VISIBLE
            }

            override fun createView(): View {
                val view = View.inflate(context, R.layout.choice_item, null)
                tvValue = view.findViewById(R.id.tvValue)
                rbSelect = view.findViewById(R.id.rbSelect)
                divider = view.findViewById(R.id.divider)
                return view
            }
        }
    }
}
