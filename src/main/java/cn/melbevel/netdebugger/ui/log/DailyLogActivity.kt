/*
 * Shows one day's communication logs for a single connection and lets the user export or share
 * them. The date and connection id come from the launching intent, and the view model loads the
 * logs while its loading flag drives a load dialog. Export and share both first ask whether to
 * keep timestamps, then set waitingAdShow so that showInstlAd loads one interstitial ad. While
 * that ad is loading, back presses are ignored until an ad state callback or a 3-second timer
 * re-enables them.
 */
package cn.melbevel.netdebugger.ui.log

import android.os.Bundle
import android.text.TextUtils
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.DailyLogActivityBinding
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity

class DailyLogActivity : BaseBindingActivity<DailyLogViewModel, DailyLogActivityBinding>() {
    private val loadDialog by lazy { LoadDialog(this) }
    internal var waitingAdShow = false

    /**
     * The dialog cannot be cancelled, so it closes only through a button: "去掉" passes false and
     * "保留" passes true.
     */
    private fun alertTimeStamp(callback: (show: Boolean) -> Unit) {
        DefaultAlertDialog(this)
            .setMessage("日志是否保留时间戳？")
            .setNegativeButton("去掉") { callback(false) }
            .setPositiveButton("保留") { callback(true) }
            .setCancelable(false)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
        val date = intent.getStringExtra(EXTRA_DATE)
        // A missing "id" extra reads as -1, so a missing id, an id of 0 or less, or a null or
        // empty date closes the screen at once.
        val connId = intent.getIntExtra("id", -1)
        if (TextUtils.isEmpty(date) || connId <= 0) {
            finish()
        } else {
            // The isEmpty check has already ruled out null here, so the assertion holds.
            viewModel.date = date!!
            viewModel.connId = connId
            binding.viewModel = viewModel
            binding.tvDate.text = date
            // The adapter must be set before loadLogs, since the "dailyLogs" binding adapter casts
            // listView.adapter to DailyLogListAdapter.
            binding.listView.adapter = DailyLogListAdapter(this)
            viewModel.loadLogs()
            viewModel.loading.observe(this) {
                if (it == true) {
                    loadDialog.show()
                } else {
                    loadDialog.dismiss()
                }
            }
            binding.btnExport.setOnClickListener {
                alertTimeStamp { showTimeStamp ->
                    waitingAdShow = true
                    // Export requests the ad right away, before handing the timestamp choice to
                    // the view model.
                    showInstlAd()
                    viewModel.handleSelectResult(this, showTimeStamp)
                }
            }
            binding.btnShare.setOnClickListener {
                // Share only raises the flag; the ad is attempted on the next onResume, which
                // calls showInstlAd.
                alertTimeStamp {
                    waitingAdShow = true
                    viewModel.share(it)
                }
            }
        }
    }

    companion object {
        const val EXTRA_DATE = "DATE"
    }

    private var instlAd: InstlAd? = null
    /**
     * Set from the moment a load starts until onLoaded runs; it blocks a second, parallel load.
     */
    private var loadingInstlAd = false

    internal fun showInstlAd() {
        // Loading needs a pending request, no held ad and no load in progress. Since instlAd is
        // not set back to null, nothing more loads once one ad has arrived.
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            // The flag is cleared first, so a later onResume does not start another load.
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            // Allow going back again even if the ad never reports a state
            binding.listView.postDelayed({
                canBack = true
            }, 3000)
            // Loading gives up after 2000 ms, and the 3000 ms timer above covers the case where no
            // callback arrives.
            InstlAdLoader.loadInstlAd(this, true, useOpenApp = true, cachePreload = false, timeoutMillis = 2000, onLoaded = {
                instlAd = it.ad
                loadingInstlAd = false
            }, callback = object : AdStateListener {
                override fun onShow() {
                    canBack = true
                }

                override fun onLoadFail() {
                    canBack = true
                }

                override fun onClicked() {
                    canBack = true
                }

                // Every listener callback, including dismiss, re-enables back; dismiss also frees
                // the ad.
                override fun onDismiss() {
                    canBack = true
                    instlAd?.destroy()
                }

            }, latestShowAdPlatform = MyApplication.instance.adProvider?.latestShowAdPlatform)
        }
    }

    /**
     * While this is false, onBackPressed swallows the press instead of finishing.
     */
    private var canBack = true
    override fun onBackPressed() {
        if (canBack) {
            super.onBackPressed()
        }
    }

    override fun getViewModelClass(): Class<DailyLogViewModel> {
        return DailyLogViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.daily_log_activity
    }

    override fun onDestroy() {
        // The ad is freed before the activity goes away.
        instlAd?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        showInstlAd()
    }
}
