/*
 * Shows the saved connections as a swipeable, reorderable list, with each row coloured, labelled
 * and given an icon by its connection type. Rows are bound through data binding, and row clicks
 * are passed to onItemClickListener. A swipe deletes the row's record from dataSource. Whenever a
 * swipe or drag ends, updateSort writes each item's list index back as its sort value, so the
 * stored order follows the list order.
 */
package cn.melbevel.netdebugger.ui.main

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper

import cn.wandersnail.widget.recyclerview.BaseItemTouchAdapter
import cn.wandersnail.widget.recyclerview.BaseItemTouchViewHolder
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnection
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean
import cn.melbevel.netdebugger.data.local.source.UsuallyConnectionDataSource
import cn.melbevel.netdebugger.databinding.UsuallyConnectionItemBinding

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UsuallyConnectionRecyclerAdapter(private val dataSource: UsuallyConnectionDataSource) :
    BaseItemTouchAdapter<UsuallyConnectionBean, UsuallyConnectionRecyclerAdapter.ViewHolder>() {
    var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = UsuallyConnectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Relies on binding.item, which onBindViewHolder sets before the row is shown.
        binding.root.setOnClickListener { onItemClickListener?.onItemClick(it, binding.item!!) }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UsuallyConnectionBean, position: Int) {
        holder.binding.item = item
        // Rows whose bean has no connection keep only the item binding and get no colour, label or
        // icon.
        item.connection?.let { config ->
            val color: Int
            val type: String
            // Defaults to the client icon; types 1 and 3 and unknown types switch to the server
            // icon.
            var typeDrawable = R.drawable.ic_client
            when (config.type) {
                0 -> {
                    color = ContextCompat.getColor(holder.binding.root.context, R.color.tcpClient)
                    type = "TCP客户端"
                }

                2 -> {
                    color = ContextCompat.getColor(holder.binding.root.context, R.color.udpClient)
                    type = "UDP客户端"
                }

                1 -> {
                    color = ContextCompat.getColor(holder.binding.root.context, R.color.tcpServer)
                    type = "TCP服务端"
                    typeDrawable = R.drawable.ic_server
                }

                3 -> {
                    color = ContextCompat.getColor(holder.binding.root.context, R.color.udpServer)
                    type = "UDP服务端"
                    typeDrawable = R.drawable.ic_server
                }

                else -> {
                    // Unknown type values fall back to gray with an empty label.
                    color = Color.GRAY
                    type = ""
                    typeDrawable = R.drawable.ic_server
                }
            }
            holder.binding.tvBg.setDisabledFillColor(color)
            holder.binding.tvBg.updateBackground()
            // An empty name is shown as the fallback label instead of a blank.
            holder.binding.name = if (config.name.isNotEmpty()) item.connection.name else "未命名"
            holder.binding.connection = config
            holder.binding.tvType.text = type
            holder.binding.ivType.setImageResource(typeDrawable)
        }
        // Applies the binding changes right away rather than on the next frame, so a recycled row
        // never briefly shows the previous item's data.
        holder.binding.executePendingBindings()
    }

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Reads the bean before calling the base handler. It then deletes that bean's stored record in
     * a coroutine and renumbers the remaining items.
     */
    override fun onItemSwiped(position: Int, direction: Int) {
        val bean = items[position]
        MainScope().launch {
            dataSource.delete(bean.usuallyConnection)
        }
        super.onItemSwiped(position, direction)
        updateSort()
    }

    fun update(data: List<UsuallyConnectionBean>?) {
        // A null list is ignored and leaves the current items in place.
        data?.let { refresh(it) }
    }

    /**
     * Sets each item's sort value to its current index and saves them all in one update. For
     * example, items [A, B, C] get sort values 0, 1 and 2.
     */
    fun updateSort() {
        val configs = ArrayList<UsuallyConnection>()
        items.forEachIndexed { index, bean ->
            bean.usuallyConnection.sort = index
            configs += bean.usuallyConnection
        }
        MainScope().launch {
            dataSource.update(configs)
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(v: View, item: UsuallyConnectionBean)
    }

    inner class ViewHolder(val binding: UsuallyConnectionItemBinding) : BaseItemTouchViewHolder(binding.root) {
        override fun onDrag() {}
        override fun onSwipe() {}
        /**
         * Runs when a drag or swipe gesture finishes, so the new order is saved.
         */
        override fun onClear() {
            updateSort()
        }
    }
}
