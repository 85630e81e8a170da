/*
 * Lists the view model's connections in a RecyclerView, passing each entry and its index to an
 * inflated item binding. Row clicks and long clicks go to the two listener fields. The listeners
 * are read on each event, so the owner may set or replace them at any time.
 */
package cn.melbevel.netdebugger.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.melbevel.netdebugger.databinding.ConnectionItemBinding

import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.OnItemLongClickListener

class ConnectionsAdapter internal constructor(
    private val viewModel: MainViewModel
) : RecyclerView.Adapter<ConnectionsAdapter.ConnectionsViewHolder>(){
    var onItemClickListener: OnItemClickListener? = null
    var onItemLongClickListener: OnItemLongClickListener? = null
    override fun getItemCount(): Int {
        // A null list value counts as empty, so no rows are bound until the LiveData holds a list.
        return viewModel.connections.value?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConnectionsViewHolder {
        with(
            ConnectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) {
            // Reads the binding's position variable at click time, so it gives the index from the
            // latest bind rather than one fixed when the row was created.
            root.setOnClickListener {
                onItemClickListener?.onItemClick(it,position!!)
            }
            root.setOnLongClickListener {
                onItemLongClickListener?.onItemLongClick(it,position!!)
                // Returning true consumes the long press, so it is not also delivered as a plain
                // click.
                true
            }
            return ConnectionsViewHolder(this)
        }
    }

    override fun onBindViewHolder(
        holder: ConnectionsViewHolder,
        position: Int
    ) {
        val connection = viewModel.connections.value!![position]
        with(holder.binding) {
            this.connection = connection
            this.position = position
            executePendingBindings()
        }
    }

    class ConnectionsViewHolder(val binding: ConnectionItemBinding)
        : RecyclerView.ViewHolder(binding.root)
}
