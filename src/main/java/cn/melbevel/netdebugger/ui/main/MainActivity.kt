/*
 * The app's home screen. It offers entry buttons for the TCP/UDP server and client setup screens
 * and for file transfer, and a draggable list of frequently used connections that reopen the
 * matching communication screen. A side drawer hosts MineFragment and opens only from the avatar,
 * and an ad container tries a native ad first and falls back to a banner. The canFinish,
 * loadingInstlAd and instlAd fields coordinate interstitial loading with the back key, and
 * waitingShowInstl and waitShowInstl decide in onResume whether an interstitial is attempted.
 * String actions received over EventBus refresh the avatar, drop ads, open policy pages or re-sort
 * the list, and onDestroy releases the ads, unregisters and then ends the process.
 */
package cn.melbevel.netdebugger.ui.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.databinding.BindingAdapter
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.helper.PermissionsRequester2
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.recyclerview.SimpleItemTouchCallback
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean
import cn.melbevel.netdebugger.databinding.MainActivityBinding
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.WebViewActivity
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import cn.melbevel.netdebugger.ui.comm.TcpServerActivity
import cn.melbevel.netdebugger.ui.comm.UdpClientActivity
import cn.melbevel.netdebugger.ui.comm.UdpServerActivity
import cn.melbevel.netdebugger.ui.conn.TcpClientConnActivity
import cn.melbevel.netdebugger.ui.conn.TcpServerConnActivity
import cn.melbevel.netdebugger.ui.conn.UdpClientConnActivity
import cn.melbevel.netdebugger.ui.conn.UdpServerConnActivity
import cn.melbevel.netdebugger.ui.dialog.HighRecommendAppDialog
import cn.melbevel.netdebugger.ui.dialog.RecommendAppDialog
import cn.melbevel.netdebugger.ui.setting.SettingsActivity
import cn.melbevel.netdebugger.ui.trans.TransFileActivity
import cn.melbevel.netdebugger.util.Utils
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import kotlin.system.exitProcess

/**
 * The base class supplies binding and viewModel from the two type arguments and getLayoutId, and
 * both are used from onCreate onward.
 */
class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    /**
     * Kept so destroyBannerAd can release it; the banner is only shown after native ad loading
     * fails.
     */
    private var bannerAd: BannerAd? = null
    /**
     * Non-null from the load callback until dismissal or failure, and while it is non-null
     * showInstlAd starts no new load.
     */
    private var instlAd: InstlAd? = null

    /**
     * 是否正在加载广告
     */
    private var loadingInstlAd = false
    /**
     * Registered in onCreate and handed to Utils.goLogin, so it stays null until onCreate has run.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Destroyed before each new native load, on the close-all-ads event and in onDestroy.
     */
    private var nativeAd: NativeAd? = null

    /**
     * 是否待显示插屏广告
     */
    var waitShowInstl = false
    /**
     * Three states: null until the first onResume, which only sets it to true, so the first resume
     * after launch never attempts an interstitial and later resumes do.
     */
    private var waitingShowInstl: Boolean? = null
    /**
     * Created lazily on its first use in onCreate's permission check, after the activity exists.
     */
    private val permissionsRequester: PermissionsRequester2 by lazy {
        PermissionsRequester2(this)
    }
    /**
     * False while an interstitial load is pending, and onBackPressed ignores the back key entirely
     * in that state.
     */
    private var canFinish = true
    /**
     * One instance for the activity's lifetime, placed into slideLayout in onCreate and refreshed
     * via updateState before the drawer opens.
     */
    private val mineFragment = MineFragment()

    override fun getLayoutId(): Int = R.layout.main_activity

    // Loads the 'app-native' library when the activity is created.
    init {
        System.loadLibrary("app-native")
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    /**
     * Also clears any native ad view, because both ad kinds share adContainer; calling it again
     * only empties an already empty container.
     */
    private fun destroyBannerAd() {
        binding.adContainer.removeAllViews()
        binding.adContainer.visibility = View.GONE
        bannerAd?.destroy()
        bannerAd = null
    }

    /**
     * Logged in means the API reports no login is required; updateAvatar, the avatar click and the
     * prompt text all branch on this.
     */
    private fun isLoggedIn(): Boolean = !Api.instance().isLoginRequired

    /**
     * The container becomes visible only when the callback delivers a non-null ad, and dismissal
     * or load failure tear it down again.
     */
    private fun loadBannerAd() {
        InstlAdLoader.loadBanner(this, binding.adContainer, false, 5000, {
            bannerAd = it.ad
            if (bannerAd != null) {
                binding.adContainer.visibility = View.VISIBLE
            }
        }, object : AdStateListener {
            override fun onClicked() {}
            override fun onDismiss() {
                destroyBannerAd()
            }

            override fun onLoadFail() {
                destroyBannerAd()
            }

            override fun onShow() {}
        }, MyApplication.instance.adProvider?.getLatestShowAdPlatform())
    }

    /**
     * Returns early when the container already holds a view, so a second ad is never stacked. The
     * width is the screen width less 8 dp, e.g. 1080 px at density 3 gives 1080 - 24 = 1056 px.
     */
    private fun loadNativeAd() {
        if (binding.adContainer.childCount > 0) {
            return
        }
        nativeAd?.destroy()
        val w = UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f)
        InstlAdLoader.loadNativeAd(this, w, false, 1, 5000, {
            nativeAd = it.ad
        }, object : NativeAd.Listener {
            // Showing happens on caching, not in onLoad, which is left empty.
            override fun onCached(ad: NativeAd.Ad) {
                binding.adContainer.visibility = View.VISIBLE
                nativeAd?.show(binding.adContainer, ad)
            }

            // Click and close only remove the view; the NativeAd object itself is released later,
            // in onDestroy or on the close-all-ads event.
            override fun onClicked(adView: View) {
                binding.adContainer.removeAllViews()
                binding.adContainer.visibility = View.GONE
            }

            override fun onClosed(adView: View) {
                binding.adContainer.removeAllViews()
                binding.adContainer.visibility = View.GONE
            }

            // The banner is the fallback, so a container can hold either ad type but not both.
            override fun onFail() {
                loadBannerAd()
            }

            override fun onLoad(ads: List<NativeAd.Ad>) {}
            // After 500 ms the container is measured with unspecified specs to get its natural
            // height, then capped at 1.1 times the screen width. For a 1080 px screen the cap is
            // 1188 px, so a 1400 px ad is cut to 1188 px. Reassigning layoutParams makes the new
            // height take effect.
            override fun onShow(adView: View) {
                binding.adContainer.postDelayed({
                    binding.adContainer.measure(0, 0)
                    if (binding.adContainer.measuredHeight > UiUtils.getDisplayScreenWidth() * 1.1) {
                        binding.adContainer.layoutParams.height =
                            (UiUtils.getDisplayScreenWidth() * 1.1).toInt()
                        binding.adContainer.layoutParams =
                            binding.adContainer.layoutParams
                    }
                }, 500L)
            }

        }, MyApplication.instance.adProvider?.getLatestShowAdPlatform())
    }

    /**
     * 显示插屏
     */
    private fun showInstlAd(force: Boolean) {
        val last = MyApplication.mmkv().decodeLong("last_file_main_inst_ad_showing_millis")
        if (force || System.currentTimeMillis() - last > 6 * 3600_000L) {
            if (instlAd == null && !loadingInstlAd) {
                // Blocks the back key until an ad callback or the timer below restores it.
                canFinish = false
                loadingInstlAd = true
                // Restores both flags after 5000 ms even if the load never reports back, so the
                // back key can't stay blocked.
                binding.adContainer.postDelayed({
                    canFinish = true
                    loadingInstlAd = false
                }, 5000L)
                InstlAdLoader.loadInstlAd(
                    this,
                    false,
                    useOpenApp = true,
                    cachePreload = false,
                    4000,
                    {
                        instlAd = it.ad
                        loadingInstlAd = false
                    },
                    object : AdStateListener {
                        override fun onClicked() {
                            canFinish = true
                        }

                        // Clearing instlAd here lets a later showInstlAd call load a fresh ad.
                        override fun onDismiss() {
                            canFinish = true
                            instlAd?.destroy()
                            instlAd = null
                        }

                        // Only instlAd is cleared; loadingInstlAd is reset by the 5000 ms timer.
                        override fun onLoadFail() {
                            canFinish = true
                            instlAd = null
                        }

                        // Records the show time that the 6-hour check in showInstlAd compares
                        // against.
                        override fun onShow() {
                            canFinish = true
                            MyApplication.mmkv().encode(
                                "last_file_main_inst_ad_showing_millis",
                                System.currentTimeMillis()
                            )
                        }
                    }, MyApplication.instance.adProvider?.getLatestShowAdPlatform()
                )
            }
        }
    }

    /**
     * When logged in, the prompt shows only if ads can show and payment is allowed; otherwise the
     * double negation reduces to canAdShow(). The avatar image is replaced only for a non-empty
     * figureUrl, and the nickname may be set to null. The two prompt strings are exactly what
     * tvPrompt's click handler matches, so both places must change together.
     */
    internal fun updateAvatar() {
        viewModel.showLoginPrompt.value = if (isLoggedIn()) {
            AppConfigHelper.canAdShow() && AppConfigHelper.canPay()
        } else {
            !(!AppConfigHelper.canAdShow())
        }
        if (isLoggedIn()) {
            val info = Api.cache().get(LoginVO::class.java)
            if (info?.userInfo?.figureUrl?.isNotEmpty() == true) {
                val glide = Glide.with(this)
                glide.load(info?.userInfo?.figureUrl).into(binding.ivAvatar)
            }
            viewModel.nickname.value = info?.userInfo?.nickname
            viewModel.loginPromptText.value = "开通VIP去广告"
        } else {
            binding.ivAvatar.setImageResource(R.drawable.default_avatar)
            viewModel.nickname.value = AppInfoUtil.getAppName(this).toString()
            viewModel.loginPromptText.value = "登录去广告"
        }
    }

    /**
     * Once the drawer is closed, the back key leaves directly only if there are no recommended
     * apps, or ads or personalised ads are off. Otherwise the first highly recommended app that
     * has a detail gets its own dialog, and failing that a list dialog is shown. In both dialog
     * paths super is not called, so only the dialog callbacks finish the activity.
     */
    override fun onBackPressed() {
        if (canFinish) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                val recommendApps = AppConfigHelper.getAppConfig()?.universal?.recommendApps
                if (recommendApps.isNullOrEmpty() || !(MyApplication.instance.canAdShow() && PrivacyMgr.isPersonalAdsEnabled())) {
                    super.onBackPressed()
                } else {
                    var recommendApp: RecommendApp? = null
                    for (app in recommendApps) {
                        if (app.highlyRecommended == true && app.detail != null) {
                            recommendApp = app
                            break
                        }
                    }
                    if (recommendApp != null) {
                        HighRecommendAppDialog(this, recommendApp, object : HighRecommendAppDialog.Callback {
                            override fun onIgnore(): Boolean {
                                finish()
                                return true
                            }

                            override fun onViewDetail(): Boolean {
                                // Needs pkgName, markets and detailUrl to be non-null; the
                                // selection loop only checked detail.
                                MarketUtil.navigateToAppMarket(this@MainActivity, recommendApp.pkgName!!, recommendApp.markets!!, recommendApp.detailUrl!!)
                                finish()
                                return true
                            }

                        }).show()
                    } else {
                        RecommendAppDialog(this, recommendApps).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the layout's data binding, including the usuallyConnections adapter below, access
        // to the view model.
        binding.viewModel = viewModel
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Utils.checkAppUpdateAndPrompt(
            AppUpdateDialog(
                this, AppConfigHelper.getNewestApkInfo()
            ),
            false
        )
        // Each entry button opens the setup screen for one mode; the saved-connection list below
        // goes straight to the communication screens instead.
        binding.tvTcpServer.setOnClickListener {
            Utils.startActivity(
                this,
                Intent(this, TcpServerConnActivity::class.java)
            )
        }
        binding.tvTcpClient.setOnClickListener {
            Utils.startActivity(
                this,
                Intent(this, TcpClientConnActivity::class.java)
            )
        }
        binding.tvUdpServer.setOnClickListener {
            Utils.startActivity(
                this,
                Intent(this, UdpServerConnActivity::class.java)
            )
        }
        binding.tvUdpClient.setOnClickListener {
            Utils.startActivity(
                this,
                Intent(this, UdpClientConnActivity::class.java)
            )
        }
        binding.tvTrans.setOnClickListener {
            Utils.startActivity(this, Intent(this, TransFileActivity::class.java))
        }
        binding.ivSettings.setOnClickListener {
            Utils.startActivity(this, Intent(this, SettingsActivity::class.java))
        }
        // Makes the drawer panel span the full screen width; reassigning layoutParams applies the
        // change.
        binding.slideLayout.layoutParams.width = UiUtils.getDisplayScreenWidth()
        binding.slideLayout.layoutParams = binding.slideLayout.layoutParams
        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the transaction proceed even if state was already saved.
        transaction.replace(R.id.slideLayout, mineFragment)
        transaction.commitAllowingStateLoss()
        // Locked closed, so the drawer can't be swiped open; only the avatar click opens it
        // through openDrawer.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Must be registered during onCreate, before the activity starts. The result code is
        // ignored: user info is always re-fetched, and the timestamp, the VIP ad close and the
        // avatar refresh happen whether or not the call succeeded.
        loginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {
                    override fun onResponse(
                        success: Boolean,
                        code: Int,
                        msg: String,
                        data: UserDetailInfo?
                    ) {
                        MyApplication.mmkv()
                            .encode("last_get_user_info_millis", System.currentTimeMillis())
                        if (Utils.isVip()) {
                            EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_CLOSE_ALL_ADS")
                        }
                        updateAvatar()
                    }

                })
            }
        // Logged-in users get the refreshed drawer, and others are sent to login through the
        // launcher, whose result updates the avatar.
        binding.layoutAvatar.setOnClickListener {
            if (isLoggedIn()) {
                mineFragment.updateState()
                binding.drawerLayout.openDrawer(Gravity.START)
            } else {
                Utils.goLogin(this, loginLauncher)
            }
        }
        // Matches the text updateAvatar set, so any other value does nothing.
        binding.tvPrompt.setOnClickListener {
            when (viewModel.loginPromptText.value) {
                "登录去广告" -> Utils.goLogin(this, loginLauncher)
                "开通VIP去广告" -> Utils.startActivity(
                    this,
                    Intent(this@MainActivity, OpenVipActivity::class.java)
                )
            }
        }
        // Items without a connection are ignored. activeTime is set before the connection goes
        // into the extra, so the opened screen gets the new time. Types 0 to 3 choose TCP client,
        // TCP server, UDP client or UDP server, and any other type opens nothing.
        val adapter = UsuallyConnectionRecyclerAdapter(viewModel.usuallyConnectionDataSource)
        adapter.onItemClickListener = object :
            UsuallyConnectionRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(v: View, item: UsuallyConnectionBean) {
                val connection = item.connection ?: return
                connection.activeTime = System.currentTimeMillis()
                when (connection.type) {
                    0 -> startActivity(
                        Intent(
                            this@MainActivity,
                            TcpClientActivity::class.java
                        ).putExtra("connection", connection)
                    )
                    1 -> startActivity(
                        Intent(
                            this@MainActivity,
                            TcpServerActivity::class.java
                        ).putExtra("connection", connection)
                    )
                    2 -> startActivity(
                        Intent(
                            this@MainActivity,
                            UdpClientActivity::class.java
                        ).putExtra("connection", connection)
                    )
                    3 -> startActivity(
                        Intent(
                            this@MainActivity,
                            UdpServerActivity::class.java
                        ).putExtra("connection", connection)
                    )
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        // Long-press drag and swipe are both enabled, and the adapter keeps the helper so it can
        // start drags itself.
        val callback = SimpleItemTouchCallback(adapter)
        callback.setLongPressDragEnabled(true)
        callback.isItemViewSwipeEnabled = true
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding.recyclerView)
        adapter.itemTouchHelper = helper

        // 申请权限
        val last = MyApplication.mmkv().decodeLong("deny_storage_permission_time")
        val permissions = mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DateUtils.isSame(Calendar.DAY_OF_MONTH, System.currentTimeMillis(), last) &&
            !permissionsRequester.hasPermissions(permissions)
        ) {
            permissionsRequester.setCallback { deniedPermissions ->
                if (deniedPermissions.isNotEmpty()) {
                    MyApplication.mmkv()
                        .encode("deny_storage_permission_time", System.currentTimeMillis())
                }
            }
            // 显示提示弹框
            DefaultAlertDialog(this).setTitle("权限申请")
                .setMessage("为了实现存储应用运行日志、通信日志、日志导出到手机等存储相关功能，请授予应用存储权限。")
                .setNegativeButton("拒绝") {
                    MyApplication.mmkv()
                        .encode("deny_storage_permission_time", System.currentTimeMillis())
                }
                .setPositiveButton("立即授权") {
                    permissionsRequester.checkAndRequest(mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
                .setCancelable(false).show()
        }
        // The native ad loads last, after the rest of the screen is set up.
        loadNativeAd()
        Api.instance().uploadDeviceInfo(this)
    }

    /**
     * Ads are released and EventBus unregistered before super, then exitProcess(0) ends the whole
     * process, so nothing in the app outlives this activity.
     */
    override fun onDestroy() {
        instlAd?.destroy()
        destroyBannerAd()
        nativeAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        exitProcess(0)
    }

    /**
     * Actions are plain strings. The first group closes the drawer and refreshes the avatar, and
     * close-all-ads drops the banner and native ad but not a pending interstitial.
     */
    @Subscribe
    fun onEvent(action: String) {
        when (action) {
            "cn.melbevel.netdebugger.ACTION_ON_USER_INFO_GOT",
            "cn.melbevel.netdebugger.ACTION_CLOSE_MINE_SLIDE",
            "cn.melbevel.netdebugger.ACTION_ON_LOGIN_REQUIRED" -> {
                binding.drawerLayout.closeDrawer(
                    GravityCompat.START
                )
                updateAvatar()
            }
            "cn.melbevel.netdebugger.ACTION_CLOSE_ALL_ADS" -> {
                destroyBannerAd()
                nativeAd?.destroy()
            }
            "cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY" -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("title", "隐私政策")
                intent.putExtra("url", AppConfigHelper.getPolicyUrl())
                startActivity(intent)
            }
            "cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT" -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", AppConfigHelper.getUserAgreementUrl())
                startActivity(intent)
            }
            "cn.melbevel.netdebugger.ACTION_SORT_USUALLY_CONNECTION_LIST" -> {
                (binding.recyclerView.adapter as? UsuallyConnectionRecyclerAdapter)?.updateSort()
            }
        }
    }

    /**
     * The first resume only arms waitingShowInstl. Later resumes attempt an interstitial, forced
     * if waitShowInstl was set and otherwise subject to the 6-hour limit. VIP users then broadcast
     * close-all-ads, which this activity also receives.
     */
    override fun onResume() {
        super.onResume()
        if (waitingShowInstl == true) {
            if (waitShowInstl) {
                waitShowInstl = false
                showInstlAd(true)
            } else {
                showInstlAd(false)
            }
        } else if (waitingShowInstl == null) {
            waitingShowInstl = true
        }
        updateAvatar()
        if (Utils.isVip()) {
            EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_CLOSE_ALL_ADS")
        }
    }

    /**
     * Bound to the layout's usuallyConnections attribute; the list is dropped if the
     * RecyclerView's adapter is not a UsuallyConnectionRecyclerAdapter, and null data is passed
     * through to update as is.
     */
    companion object {
        @BindingAdapter(value = ["usuallyConnections"], requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, data: List<UsuallyConnectionBean>?) {
            (recyclerView.adapter as? UsuallyConnectionRecyclerAdapter)?.update(data)
        }
    }
}
