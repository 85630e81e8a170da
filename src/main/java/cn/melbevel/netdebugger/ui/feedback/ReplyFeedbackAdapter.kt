/*
 * Adapter for the replies nested under one feedback row. It binds each ReplyFeedback and prefixes
 * its createTime, formatted to the minute, with a reply-time label.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.entity.resp.ReplyFeedback
import cn.melbevel.netdebugger.databinding.ReplyFeedbackItemBinding
import java.text.SimpleDateFormat
import java.util.Locale

class ReplyFeedbackAdapter(private val list: List<ReplyFeedback>) :
    RecyclerView.Adapter<ReplyFeedbackAdapter.ViewHolder>() {
    class ViewHolder(val binding: ReplyFeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.item = item
        // Uses the same pattern as FeedbackAdapter; createTime must be non-null or the !! throws.
        holder.binding.tvTime.text =
            "回复时间：" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(item.createTime!!)
    }

    /**
     * The row is inflated against the parent but not attached, since RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ReplyFeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
