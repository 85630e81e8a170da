/*
 * Lists local messages addressed to everyone or to the logged-in user, lets the user mark one or
 * all as read, and opens a message's detail page in a web view. Each emission of localMessages is
 * filtered into the messages list, which refreshes the adapter and recomputes whether the
 * mark-all-read control shows. Changes to that flag redraw the options menu. The adapter reads
 * viewModel.messages directly rather than keeping its own copy.
 */
package cn.melbevel.netdebugger.ui.msg

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.UiUtils
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.LocalMessage
import cn.melbevel.netdebugger.databinding.MessageActivityBinding
import cn.melbevel.netdebugger.databinding.MsgItemBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.WebViewActivity
import cn.melbevel.netdebugger.util.Utils
import java.text.SimpleDateFormat
import java.util.Locale

class MessageActivity : BaseBindingActivity<MessageViewModel, MessageActivityBinding>() {
    override fun getLayoutId() = R.layout.message_activity

    override fun getViewModelClass() = MessageViewModel::class.java

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.viewModel = viewModel
        viewModel.showMarkAllRead.observe(this) {
            invalidateOptionsMenu()
        }
        viewModel.localMessages.observe(this) {
            // Refills the list object already held by messages, so messages must have a non-null
            // initial value or this throws.
            val list = viewModel.messages.value!!
            list.clear()
            it!!.forEach { msg ->
                if (msg.targetUserId.isNullOrBlank() || msg.targetUserId == Utils.getLoginVO()?.userInfo?.id) {
                    list.add(msg)
                }
            }
            // Setting the same list again is what notifies observers after the in-place rebuild.
            viewModel.messages.value = list
        }
        val adapter = Adapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // If the list is null, indexOfFirst yields null, which is not -1, so mark-all-read is
        // shown.
        viewModel.messages.observe(this) {
            adapter.notifyDataSetChanged()

            // 判断所有数据是否已读
            viewModel.showMarkAllRead.value =
                it?.indexOfFirst { msg -> msg.hasRead != true } != -1
        }
        binding.tvMarkAllRead.setOnClickListener {
            viewModel.markAllRead()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the server each time the screen returns to the foreground.
        viewModel.pullFromServer()
    }

    class ViewHolder(val itemBinding: MsgItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        override fun getItemCount(): Int {
            return viewModel.messages.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val msg = viewModel.messages.value!![position]
            holder.itemBinding.msg = msg
            // Every message must carry a createTime, or binding throws.
            holder.itemBinding.tvTime.text = dateFormat.format(msg.createTime!!)

            val layoutParams = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            // The first row gets 6dp on top and the last row 4dp below. In a one-item list only
            // the top margin applies, since position 0 takes the first branch. Every branch sets
            // both margins because recycled holders keep their old values.
            if (position == 0) {
                layoutParams.topMargin = UiUtils.dp2px(6f)
                layoutParams.bottomMargin = 0
            } else if (position == itemCount - 1) {
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = UiUtils.dp2px(4f)
            } else {
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
            }

            holder.itemBinding.root.layoutParams = layoutParams
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = MsgItemBinding.inflate(layoutInflater, parent, false)
            // The click reads itemBinding.msg when tapped, so a recycled holder acts on whichever
            // message it currently shows.
            itemBinding.tvMarkRead.setOnClickListener {
                viewModel.markRead(itemBinding.msg!!.id!!)
            }
            itemBinding.root.setOnClickListener {
                if (itemBinding.msg != null) {
                    // Rows without a detail URL do nothing when tapped.
                    if (!itemBinding.msg!!.detailUrl.isNullOrBlank()) {
                        val intent = Intent(this@MessageActivity, WebViewActivity::class.java)
                        intent.putExtra("title", itemBinding.msg!!.title)
                        intent.putExtra("url", itemBinding.msg!!.detailUrl!!)
                        startActivity(intent)
                    }
                }
            }
            return ViewHolder(itemBinding)
        }
    }
}
