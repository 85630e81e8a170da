/*
 * Binds a ListView of log dates, each wrapped with a checked flag, to rows inflated from the log
 * date item layout. The static "logDates" binding adapter pushes a new list into the adapter that
 * must already be attached to the ListView. Each row gets the shared LogMgrViewModel and its date,
 * and shows its check state through the select icon's selection and tint.
 */
package cn.melbevel.netdebugger.ui.log

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.LogDateItemBinding
import cn.melbevel.netdebugger.util.Utils
import kotlin.jvm.JvmStatic

class LogDateListAdapter(context: Context, private val viewModel: LogMgrViewModel) :
    BaseListAdapter<CheckableItem<String>>(context) {

    companion object {
        /**
         * The cast needs a LogDateListAdapter to be set on the ListView before the binding fires,
         * otherwise it throws.
         */
        @BindingAdapter("logDates")
        @JvmStatic
        fun updateAdapter(
            listView: ListView,
            list: List<CheckableItem<String>>
        ) {
            (listView.adapter as LogDateListAdapter).refresh(list)
        }
    }

    override fun createViewHolder(position: Int): BaseViewHolder<CheckableItem<String>> {
        return object : BaseViewHolder<CheckableItem<String>>() {
            /**
             * Inflated once per holder, so the same binding is reused each time the row is
             * rebound.
             */
            private val binding = LogDateItemBinding.inflate(LayoutInflater.from(context))

            override fun createView(): View = binding.root

            override fun onBind(item: CheckableItem<String>, position: Int) {
                binding.viewModel = viewModel
                binding.date = item.data
                binding.ivSelect.isSelected = item.isChecked
                // Checked rows are tinted with the theme's primary colour and unchecked rows light
                // grey.
                if (item.isChecked) {
                    binding.ivSelect.setColorFilter(
                        Utils.getColorByAttrId(
                            context,
                            R.attr.colorPrimary
                        )
                    )
                } else {
                    binding.ivSelect.setColorFilter(Color.LTGRAY)
                }
                // Applies the new variables right away so a reused row does not briefly show the
                // previous date.
                binding.executePendingBindings()
            }
        }
    }
}
