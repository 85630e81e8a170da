/*
 * Generic RecyclerView adapter that owns an in-memory list and pairs each change to it with the
 * matching notify call, so the view stays in step. Subclasses supply createHolder and bindData;
 * onBindViewHolder feeds bindData the item at the bound position. Click and long-click listeners
 * are wired once, when each holder is created.
 */
package cn.wandersnail.internal.uicommon

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(protected val context: Context) :
    RecyclerView.Adapter<VH>() {

    /**
     * getDataList hands out this same list, not a copy, so edits made through it skip
     * notification.
     */
    protected val data = arrayListOf<T>()
    var itemClickListener: OnItemClickListener<T>? = null
    var itemLongClickListener: OnItemLongClickListener<T>? = null

    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH
    abstract fun bindData(holder: VH, position: Int, item: T)

    fun remove(item: T) {
        // Matches by equals and removes only the first match; an item not in the list is ignored.
        val index = data.indexOfFirst { it == item }
        if (index != -1) {
            remove(index)
        }
    }

    fun remove(position: Int) {
        // An out-of-range position throws from ArrayList before any notification is sent.
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    fun add(position: Int, item: T) {
        data.add(position, item)
        notifyItemInserted(position)
    }

    fun add(item: T) {
        data.add(item)
        // With 3 items already present, the new item lands at index 3, so 3 is notified.
        notifyItemInserted(data.size - 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun append(items: List<T>) {
        data.addAll(items)
        // Inserts at the end but refreshes every row rather than a ranged insert.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun prepend(items: List<T>) {
        data.addAll(0, items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        data.clear()
        // A null or empty list leaves the adapter cleared and showing nothing.
        if (!list.isNullOrEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T {
        return data[position]
    }

    fun getDataList(): List<T> {
        return data
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindData(holder, position, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = createHolder(parent, viewType)
        // Listeners are checked only here, so one assigned after holders exist is not attached to
        // them.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                // adapterPosition is read at click time, so the item still matches after inserts or
                // removals.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener?.onItemClick(holder.itemView, position, getItem(position))
                }
            }
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemLongClickListener?.onItemLongClick(holder.itemView, position, getItem(position))
                }
                // Returning true consumes the long press so no click fires after it.
                true
            }
        }
        return holder
    }

    fun interface OnItemClickListener<T> {
        fun onItemClick(itemView: View, position: Int, item: T)
    }

    fun interface OnItemLongClickListener<T> {
        fun onItemLongClick(itemView: View, position: Int, item: T)
    }

    /**
     * 通知item内容变化
     */
    fun update(item: T) {
        // Finds the item by equals, then stores the passed instance there; an item with no equal
        // in the list triggers no refresh.
        val index = data.indexOfFirst { it == item }
        if (index != -1) {
            data[index] = item
            notifyItemChanged(index)
        }
    }
}
