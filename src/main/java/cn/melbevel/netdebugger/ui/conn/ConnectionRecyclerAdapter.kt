/*
 * Shows connections as a list, colours each row by connection type, and passes row clicks and
 * menu-button clicks to one optional listener. The adapter keeps its own copy of the list, which
 * update replaces wholesale. Click handlers are attached once per created row and read whichever
 * connection the row is bound to at that moment.
 */
package cn.melbevel.netdebugger.ui.conn

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.databinding.ConnectionItemBinding

class ConnectionRecyclerAdapter : RecyclerView.Adapter<ConnectionRecyclerAdapter.ViewHolder>() {
    private val data = arrayListOf<Connection>()

    override fun getItemCount(): Int = data.size

    @SuppressLint("NotifyDataSetChanged")
    fun update(data: List<Connection>?) {
        this.data.clear()
        if (!data.isNullOrEmpty()) {
            this.data.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val connection = data[position]
        holder.binding.connection = connection
        val context = holder.binding.root.context
        // Types 0 to 3 map to the four type colours; any other value falls back to white.
        val color = when (connection.type) {
            0 -> ContextCompat.getColor(context, R.color.tcpClient)
            1 -> ContextCompat.getColor(context, R.color.tcpServer)
            2 -> ContextCompat.getColor(context, R.color.udpClient)
            3 -> ContextCompat.getColor(context, R.color.udpServer)
            else -> Color.WHITE
        }
        holder.binding.tvBackground.setDisabledFillColor(color)
        holder.binding.name = if (connection.name.isNotEmpty()) connection.name else "未命名"
        // Applies the binding values now, so the row shows the new connection before it is laid
        // out rather than a frame later.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ConnectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.root.setOnClickListener {
            // The connection is read at click time, so a recycled row reports its current item;
            // onBindViewHolder sets it before the row can be clicked.
            onItemClickListener?.onItemClick(it, binding.connection!!)
        }
        binding.ivMore.setOnClickListener {
            onItemClickListener?.onMenuClick(it, binding.connection!!)
        }
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ConnectionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(v: View, connection: Connection)
        fun onMenuClick(v: View, connection: Connection)
    }
}
