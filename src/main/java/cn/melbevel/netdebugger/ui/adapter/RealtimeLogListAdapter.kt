/*
 * Shows timestamped, colored log lines in a list, one row per Item, with the time printed to the
 * millisecond and followed by '>'. Bulk add and clear change the backing item list while holding
 * the adapter's monitor, and refresh the view only after the lock is released. Callers can clear
 * without a refresh and then refill, so the list redraws once.
 */
package cn.melbevel.netdebugger.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.melbevel.netdebugger.R
import java.text.SimpleDateFormat
import java.util.Locale

class RealtimeLogListAdapter(context: Context) : BaseListAdapter<RealtimeLogListAdapter.Item>(context) {
    override fun createViewHolder(position: Int): BaseViewHolder<Item> {
        return object :BaseViewHolder<Item>(){
            private var tvTime: TextView? = null
            private var tvContent: TextView? = null

            override fun onBind(item: Item, position: Int) {
                // The Long is formatted as epoch milliseconds in the default time zone, and a new
                // formatter is built on every bind.
                tvTime?.text = "${SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time)}>"
                tvContent?.setTextColor(item.color)
                tvContent?.text = item.content
            }

            override fun createView(): View {
                val view = View.inflate(context, R.layout.log_detail_item, null)
                tvTime = view.findViewById(R.id.tvTime)
                tvContent = view.findViewById(R.id.tvContent)
                return view
            }
        }
    }

    fun addAll(collection: Collection<Item>) {
        synchronized(this){
            items.addAll(collection)
        }
        notifyDataSetChanged()
    }

    /**
     * With notify false the list goes empty without a redraw, so a following addAll can refill it
     * behind a single refresh.
     */
    fun clear(notify: Boolean) {
        synchronized(this) {
            items.clear()
        }
        if (notify){
            notifyDataSetChanged()
        }
    }

    /**
     * 日志条目
     */
    data class Item(val time: Long, val content: String, val color: Int)
}
