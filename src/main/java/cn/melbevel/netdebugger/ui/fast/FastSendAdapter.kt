/*
 * Shows checkable fast-send commands in a RecyclerView and passes row gestures to
 * FastSendViewModel. A data-binding adapter pushes new lists in. Each bound row stores its
 * position in its root view's tag, and the click, long-click, checkbox, send and drag handlers
 * read it back to find the item. Taps and long presses act only outside manage and sort modes.
 */
package cn.melbevel.netdebugger.ui.fast

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.UiUtils
import cn.melbevel.netdebugger.entity.Event
import cn.wandersnail.widget.recyclerview.BaseItemTouchAdapter
import cn.wandersnail.widget.recyclerview.BaseItemTouchViewHolder
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd
import cn.melbevel.netdebugger.databinding.FastSendItemBinding

class FastSendAdapter(
    private val viewModel: FastSendViewModel
) : BaseItemTouchAdapter<CheckableItem<FastSendCmd>, FastSendAdapter.ViewHolder>() {

    /**
     * When this is null, touching a row's sort handle starts no drag.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    companion object {
        @JvmStatic
        @BindingAdapter("fastSendCmds")
        fun updateAdapter(recyclerView: RecyclerView, list: List<CheckableItem<FastSendCmd>>?) {
            list?.let {
                // The cast is unchecked, so the RecyclerView must already hold a FastSendAdapter;
                // a null list is ignored.
                val adapter = recyclerView.adapter as FastSendAdapter
                adapter.refresh(it)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: CheckableItem<FastSendCmd>,
        position: Int
    ) {
        // Listeners are attached once per reused holder, so they look up the current item through
        // this tag.
        holder.binding.root.tag = position
        holder.binding.item = item.data
        holder.binding.chk.isChecked = item.isChecked
        // Checkboxes are locked while sorting; sortMode must hold a value or this throws.
        holder.binding.chk.isEnabled = !viewModel.sortMode.value!!
        holder.binding.viewModel = viewModel
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FastSendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        binding.root.setOnClickListener {
            if (!viewModel.manageMode.value!! && !viewModel.sortMode.value!!) {
                viewModel.showUpdateFastSendCmdEvent.value = Event(items[(it.tag as Int)].data)
            }
        }
        binding.root.setOnLongClickListener {
            if (!viewModel.manageMode.value!! && !viewModel.sortMode.value!!) {
                val item = items[(it.tag as Int)].data
                viewModel.fillDataToWriteInput(item)
            }
            // Returning true consumes the long press.
            true
        }
        binding.chk.setOnCheckedChangeListener { _, isChecked ->
            if (items[(binding.root.tag as Int)].isChecked != isChecked) {
                viewModel.selectOrNot(binding.root.tag as Int)
            }
        }
        return ViewHolder(binding)
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class ViewHolder(val binding: FastSendItemBinding) :
        BaseItemTouchViewHolder(binding.root) {

        init {
            binding.tvSend.setOnClickListener {
                UiUtils.getActivityByContext(it.context)?.let {
                    val item = items[(itemView.tag as Int)].data
                    viewModel.write(item)
                }
            }
            binding.ivSort.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN starts a drag, but every touch on the handle is consumed.
                    itemTouchHelper?.startDrag(this)
                }
                true
            }
        }

        override fun onSwipe() {

        }

        override fun onDrag() {

        }

        override fun onClear() {
            // Persists the current item order through the view model.
            viewModel.saveSort(items)
        }
    }
}
