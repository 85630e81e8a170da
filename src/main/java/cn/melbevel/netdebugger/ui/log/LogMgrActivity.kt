/*
 * Shows the log dates recorded for one connection, and lets the user delete, export or share the
 * selected dates in a manager mode. onCreate reads the connection id, prepares the view model and
 * only starts watching its date list after the prepared event fires. Manager mode is a LiveData
 * flag: it redraws the menu, slides the edit bar in or out and relabels the action button. Export
 * and share set waitingAdShow, and showInstlAd (called directly or from onResume) may then load an
 * interstitial ad while canBack blocks the back key.
 */
package cn.melbevel.netdebugger.ui.log

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.melbevel.netdebugger.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.LogMgrActivityBinding
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils

class LogMgrActivity : BaseBindingActivity<LogMgrViewModel, LogMgrActivityBinding>() {
    /**
     * Created on first use, so the dialog is only built once the loading flag is observed as true.
     */
    private val loadDialog by lazy { LoadDialog(this) }
    private var toggleAnimator: ValueAnimator? = null
    private var instlAd: InstlAd? = null
    /**
     * False while an interstitial is loading, so onBackPressed ignores the key. The ad callbacks
     * or a 3 second timer set it back to true.
     */
    private var canBack = true
    private var loadingInstlAd = false
    /**
     * Set by export and share to ask for one ad. showInstlAd clears it as soon as a load starts.
     */
    var waitingAdShow = false

    /**
     * The dialog can't be cancelled, so the callback runs only through one of the two buttons:
     * false to drop timestamps, true to keep them.
     */
    private fun alertTimeStamp(callback: (timeStamp: Boolean) -> Unit) {
        DefaultAlertDialog(this)
            .setMessage("日志是否保留时间戳？")
            .setNegativeButton("去掉") { callback(false) }
            .setPositiveButton("保留") { callback(true) }
            .setCancelable(false)
            .show()
    }

    /**
     * DailyLogActivity receives the date under "DATE" and the connection under "id".
     */
    private fun navigation(connId: Int, date: String) {
        val intent = Intent(this, DailyLogActivity::class.java)
        intent.putExtra("DATE", date)
        intent.putExtra("id", connId)
        Utils.startActivity(this, intent)
    }

    private fun showDeleteConfirmationPrompt() {
        DefaultAlertDialog(this)
            .setMessage(R.string.ensure_delete_selected_items)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { viewModel.deleteSelectedItems() }
            .show()
    }

    /**
     * Loads only when an ad was requested, none is held and none is loading. instlAd is not
     * cleared after destroy, so once an ad has loaded, later calls do nothing.
     */
    internal fun showInstlAd() {
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            //3秒后恢复
            binding.lv.postDelayed({ canBack = true }, 3000)
            // The ad shows automatically when loaded. The 2000 is passed to the loader as given.
            InstlAdLoader.loadInstlAd(this, autoShow = true, useOpenApp = true, cachePreload = false, 2000,
                onLoaded = {
                    instlAd = it.ad
                    loadingInstlAd = false
                }, callback = object : AdStateListener {
                    override fun onShow() {
                        canBack = true
                    }

                    override fun onClicked() {
                        canBack = true
                    }

                    override fun onDismiss() {
                        canBack = true
                        instlAd?.destroy()
                    }

                    override fun onLoadFail() {
                        canBack = true
                    }
                },
                MyApplication.instance.adProvider?.getLatestShowAdPlatform()
            )
        }
    }

    /**
     * Slides the edit bar by animating its bottom margin from the current value to 0 (shown) or
     * -60dp (hidden). For example, at density 3 it runs from -180px to 0 over 200ms and overshoots
     * slightly.
     */
    private fun toggleManageView(open: Boolean) {
        // Removes the listeners of any earlier animator so it no longer writes the margin. Each
        // new run starts from wherever the old one left the margin.
        toggleAnimator?.removeAllUpdateListeners()
        val params = binding.layoutEdit.layoutParams as LinearLayout.LayoutParams
        toggleAnimator = ValueAnimator.ofInt(params.bottomMargin, if (open) 0 else -UiUtils.dp2px(60f)).apply {
            addUpdateListener {
                params.bottomMargin = it.animatedValue as Int
                binding.layoutEdit.layoutParams = params
            }
            duration = 200
            interpolator = OvershootInterpolator(1f)
            start()
        }
    }

    /**
     * Back first leaves manager mode. Only outside manager mode does it close the screen, and then
     * only when canBack is true.
     */
    override fun onBackPressed() {
        if (viewModel.managerMode.value == true) {
            viewModel.managerMode.value = false
        } else {
            if (canBack) {
                super.onBackPressed()
            }
        }
    }

    override fun getViewModelClass() = LogMgrViewModel::class.java

    override fun getLayoutId() = R.layout.log_mgr_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.viewModel = viewModel

        // A missing or non-positive id closes the screen before anything is prepared.
        val connId = intent.getIntExtra("id", -1)
        if (connId <= 0) {
            finish()
            return
        }
        viewModel.prepare(connId)

        binding.lv.adapter = LogDateListAdapter(this, viewModel)
        binding.lv.setOnItemClickListener { _, _, position, _ ->
            if (viewModel.managerMode.value == true) {
                viewModel.selectOrNot(position)
            } else {
                // In normal mode a tap opens that date's log. The position indexes the same list
                // the adapter shows.
                navigation(connId, viewModel.logCheckableDates.value!![position].data!!)
            }
        }

        viewModel.loading.observe(this) {
            if (it == true) loadDialog.show() else loadDialog.dismiss()
        }

        viewModel.managerMode.observe(this) {
            invalidateOptionsMenu()
            toggleManageView(it)
        }

        // logDates is observed only after preparation. Each emission rebuilds the checkable list
        // with every item unchecked, and null gives an empty list.
        viewModel.onPrepared.observe(this, EventObserver {
            viewModel.logDates.observe(this) { value ->
                val list = arrayListOf<CheckableItem<String>>()
                value?.forEach {
                    list.add(CheckableItem(it))
                }
                viewModel.logCheckableDates.value = list
                invalidateOptionsMenu()
            }
        })
        binding.ivDelete.setOnClickListener {
            if (viewModel.hasItemSelected()) {
                showDeleteConfirmationPrompt()
            } else {
                ToastUtils.showShort(R.string.no_item_selected)
            }
        }
        binding.ivExport.setOnClickListener {
            if (viewModel.hasItemSelected()) {
                alertTimeStamp {
                    // The ad request is made before the export starts, and the export runs whether
                    // or not an ad loads.
                    waitingAdShow = true
                    showInstlAd()
                    viewModel.exportSelected(this, it)
                }
            } else {
                ToastUtils.showShort(R.string.no_item_selected)
            }
        }
        binding.ivShare.setOnClickListener {
            if (viewModel.hasItemSelected()) {
                alertTimeStamp {
                    // showInstlAd is not called here. The request waits until onResume, after the
                    // share screen returns.
                    waitingAdShow = true
                    viewModel.share(this, it)
                }
            } else {
                ToastUtils.showShort(R.string.no_item_selected)
            }
        }
        binding.tvAction.setOnClickListener {
            // Flips manager mode and clears every selection, so each mode starts with nothing
            // checked.
            viewModel.managerMode.value = !viewModel.managerMode.value!!
            viewModel.selectAllOrNot(false)
        }
        viewModel.logCheckableDates.observe(this) {
            binding.tvAction.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // A second managerMode observer. Both run on each change, so the label follows the mode.
        viewModel.managerMode.observe(this) {
            binding.tvAction.setText(if (it) R.string.cancel else R.string.manager)
        }
    }

    override fun onDestroy() {
        // Releases any held ad before the activity is torn down.
        instlAd?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Serves an ad requested by share once the user comes back to this screen.
        showInstlAd()
    }
}
