/*
 * Shows the fast-send commands for one connection, which is looked up by the "id" intent extra.
 * onCreate wires the view model, the adapter and a drag helper, then observes the view model's
 * LiveData. Each cmds emission is wrapped into CheckableItem entries and pushed into
 * getCheckableCmds, whose changes refresh the header buttons. manageMode and sortMode drive button
 * visibility, the sliding edit bar and full adapter redraws. Dialogs for editing, deleting and the
 * fill-to-input notice call back into the view model or close the page.
 */
package cn.melbevel.netdebugger.ui.fast

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.melbevel.netdebugger.entity.EventObserver
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.recyclerview.SimpleItemTouchCallback
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd
import cn.melbevel.netdebugger.databinding.FastSendActivityBinding
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import cn.melbevel.netdebugger.ui.BaseBindingActivity

/**
 * 快速发送页面
 */
class FastSendActivity : BaseBindingActivity<FastSendViewModel, FastSendActivityBinding>() {
    /**
     * Kept so the next toggle can detach this animator's update listener, which stops an older
     * animation from still writing the bottom margin.
     */
    private var toggleAnimator: ValueAnimator? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extra the lookup uses -1. A null result finishes the page before the view model
        // is touched, because everything below assumes connHolder is set.
        val connHolder = ConnectionHolderMgr.get(intent.getIntExtra("id", -1))
        if (connHolder == null) {
            finish()
            return
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        viewModel.connHolder = connHolder
        binding.viewModel = viewModel
        val adapter = FastSendAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        val callback = SimpleItemTouchCallback(adapter)
        // Both built-in gestures are off, so any drag has to be started by the adapter itself
        // through the itemTouchHelper it is handed below.
        callback.isLongPressDragEnabled = false
        callback.isItemViewSwipeEnabled = false
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        adapter.itemTouchHelper = touchHelper
        viewModel.showUpdateFastSendCmdEvent.observe(this, EventObserver { 
            showEditItemDialog(it)
        })
        // Every emission builds fresh wrappers, so earlier check states are dropped. A null list
        // yields an empty list, which hides the sort button through updateMenuItems.
        viewModel.cmds.observe(this) { list ->
            val items = mutableListOf<CheckableItem<FastSendCmd>>()
            list?.forEach { items.add(CheckableItem(it)) }
            viewModel.getCheckableCmds().value = items
            invalidateOptionsMenu()
        }
        viewModel.manageMode.observe(this) {
            updateMenuItems()
            toggleManageView(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.sortMode.observe(this) {
            updateMenuItems()
            adapter.notifyDataSetChanged()
        }
        binding.ivDelete.setOnClickListener {
            if (viewModel.hasItemSelected()) {
                showDeleteConfirmationPrompt()
            } else {
                ToastUtils.showShort(R.string.no_item_selected)
            }
        }
        viewModel.onDataFillToInputBoxEvent.observe(this, EventObserver {
            showDataFilledToWriteInput()
        })
        viewModel.getCheckableCmds().observe(this) {
            updateMenuItems()
        }
        binding.tvAdd.setOnClickListener {
            showEditItemDialog(null)
        }
        binding.tvFinish.setOnClickListener {
            viewModel.manageMode.value = false
            viewModel.sortMode.value = false
            // Leaving either mode also passes false to selectAllOrNot, so selections do not carry
            // into the next manage session.
            viewModel.selectAllOrNot(false)
        }
        binding.tvSort.setOnClickListener {
            viewModel.sortMode.value = true
        }
    }

    /**
     * 数据填充到输入框后显示提示对话框，点击查看则关闭本页面
     */
    private fun showDataFilledToWriteInput() {
        DefaultAlertDialog(this)
            .setMessage(R.string.data_fill_over_warn_msg)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.view) { _ ->
                finish()
            }.show()
    }

    /**
     * 显示删除选中的项目的提示对话框
     */
    private fun showDeleteConfirmationPrompt() {
        DefaultAlertDialog(this)
            .setMessage(R.string.ensure_delete_selected_items)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) {
                viewModel.deleteSelectedItems()
            }.show()
    }

    /**
     * 显示修改和添加一项的对话框
     *
     * @param cmd 如果是修改则传进数据实体，如果是添加则传null
     */
    private fun showEditItemDialog(cmd: FastSendCmd?) {
        EditFastSendCmdDialog(this, viewModel, cmd).show()
    }

    /**
     * 显示/隐藏添加删除的布局
     *
     * @param show 显示/隐藏
     */
    private fun toggleManageView(show: Boolean) {
        toggleAnimator?.removeAllUpdateListeners()
        val params = binding.layoutEdit.layoutParams as LinearLayout.LayoutParams
        // Showing moves the margin to 0. Hiding moves it to minus 60dp, for example 0 to -180 px
        // on a density-3 screen.
        val end = if (show) 0 else -UiUtils.dp2px(60f)
        // Starting from the current margin means a toggle during a running animation continues
        // from where the bar is instead of jumping.
        toggleAnimator = ValueAnimator.ofInt(params.bottomMargin, end).apply {
            addUpdateListener {
                params.bottomMargin = it.animatedValue as Int
                binding.layoutEdit.layoutParams = params
            }
        }
        toggleAnimator?.duration = 200
        // Over 200 ms the bar slightly passes its target before settling back.
        toggleAnimator?.interpolator = OvershootInterpolator(1f)
        toggleAnimator?.start()
    }

    /**
     * 更新菜单按钮
     */
    private fun updateMenuItems() {
        // Add is hidden in either mode. Sort is also hidden when the list is empty. Finish shows
        // only while a mode is active. The !! operators require manageMode, sortMode and the
        // checkable list to hold values already; a null throws.
        binding.tvAdd.visibility = if (viewModel.manageMode.value!!) View.GONE else if (viewModel.sortMode.value!!) View.GONE else View.VISIBLE
        binding.tvSort.visibility = if (viewModel.manageMode.value!!) View.GONE else if (viewModel.sortMode.value!!) View.GONE else if (viewModel.getCheckableCmds().value!!.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvFinish.visibility = if (viewModel.manageMode.value!! || viewModel.sortMode.value!!) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int = R.layout.fast_send_activity

    override fun getViewModelClass(): Class<FastSendViewModel> = FastSendViewModel::class.java
}
