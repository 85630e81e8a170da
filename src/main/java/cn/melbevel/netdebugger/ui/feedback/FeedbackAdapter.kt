/*
 * Adapter for a list of Feedback rows. Each bind sets the item on the row binding and labels its
 * createTime, formatted to the minute. When the feedback has replies, the row nests a vertical
 * list of them through ReplyFeedbackAdapter.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.melbevel.netdebugger.databinding.FeedbackItemBinding
import java.text.SimpleDateFormat
import java.util.Locale

class FeedbackAdapter(private val list: List<Feedback>) : RecyclerView.Adapter<FeedbackAdapter.ViewHolder>() {
    class ViewHolder(val binding: FeedbackItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.item = item
        // createTime must be non-null, or the !! throws; the pattern gives year-month-day
        // hour:minute, with a new formatter built on each bind.
        holder.binding.tvTime.text =
            "反馈时间：" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(item.createTime!!)
        // rvReplies gets a layout manager and adapter only when replies has at least one entry;
        // for null or empty, nothing is set on it.
        if (!item.replies.isNullOrEmpty()) {
            holder.binding.rvReplies.layoutManager = LinearLayoutManager(holder.binding.root.context)
            holder.binding.rvReplies.adapter = ReplyFeedbackAdapter(item.replies!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(FeedbackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
