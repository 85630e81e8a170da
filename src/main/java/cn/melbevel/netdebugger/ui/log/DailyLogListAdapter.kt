/*
 * Fills the log list with CommLog rows, one row per entry. Each row shows the entry's time of day
 * and its content in the entry's own text colour. A data-binding attribute, "dailyLogs", hands a
 * new list to the adapter the activity has already set on the ListView.
 */
package cn.melbevel.netdebugger.ui.log

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.CommLog
import java.text.SimpleDateFormat
import java.util.Locale

class DailyLogListAdapter(context: Context) : BaseListAdapter<CommLog>(context) {
    /**
     * Each holder inflates its row once and keeps the two TextViews, so onBind only sets text and
     * colour.
     */
    override fun createViewHolder(position: Int) = object : BaseViewHolder<CommLog>() {
        private var tvTime: TextView? = null
        private var tvContent: TextView? = null
        override fun createView(): View {
            val view = View.inflate(context, R.layout.item_log_detail, null)
            tvTime = view.findViewById(R.id.tvTime)
            tvContent = view.findViewById(R.id.tvContent)
            return view
        }

        override fun onBind(item: CommLog, position: Int) {
            // The pattern keeps only the time of day with milliseconds, so 14:03:07 and 250 ms
            // prints "14:03:07.250>". Locale.ENGLISH keeps the digits in ASCII.
            tvTime?.text = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.createTime) + ">"
            tvContent?.setTextColor(item.color)
            tvContent?.text = item.content
        }
    }

    /**
     * updateAdapter casts the list's current adapter, so it throws if the ListView has no adapter
     * or has a different type of adapter when the binding fires.
     */
    companion object {
        /**
         * 刷新显示数据
         *
         * @param listView listView
         * @param list     数据
         */
        @JvmStatic
        @BindingAdapter("dailyLogs")
        fun updateAdapter(listView: ListView, list: List<CommLog>) {
            (listView.adapter as DailyLogListAdapter).refresh(list)
        }
    }
}
