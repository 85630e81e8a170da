/*
 * Backs the slide-out personal panel. On resume, when the app is online and no login is required,
 * it fetches a pay count and then sign-in info; once both calls have returned, it runs
 * updateState. updateState reads the cached login, user-detail and offline-license data. It starts
 * a user-info request that sets the VIP state text and posts EventBus broadcasts, and it builds
 * the menu list that it hands to the inner Adapter. Adapter picks each tap's action by item title,
 * so the titles created in updateState must match its when-branches. Network callbacks write
 * signInInfo and payCount, which updateState and the click handlers read.
 */
package cn.melbevel.netdebugger.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.pay.BuyOfflineUseLicenseActivity
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.dialog.DialogEventObserver
import cn.melbevel.netdebugger.MyApp
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.MineFragmentBinding
import cn.melbevel.netdebugger.databinding.MineItemBinding
import cn.melbevel.netdebugger.entity.MineItem
import cn.melbevel.netdebugger.helper.AdHelper
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseBindingFragment
import cn.melbevel.netdebugger.ui.dialog.CustomerServiceDialog
import cn.melbevel.netdebugger.ui.dialog.LoadingDialog
import cn.melbevel.netdebugger.ui.feedback.FeedbackActivity
import cn.melbevel.netdebugger.ui.invite.InputInviteCodeActivity
import cn.melbevel.netdebugger.ui.invite.InviteFriendActivity
import cn.melbevel.netdebugger.util.Utils

import com.bumptech.glide.Glide

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.RewardAdOption

import qrcode.QrCodeUtils

class MineFragment : BaseBindingFragment<MineViewModel, MineFragmentBinding>() {
    /**
     * Holds the latest getSignInfo result. It is null until the first response and again after a
     * response with no result, which hides the sign-in item and makes its tap do nothing.
     */
    private var signInInfo: ContinuousSignInInfo? = null

    /**
     * Built lazily, so requireActivity is only called on the first loading change, after the
     * fragment is attached.
     */
    private val loadDialog by lazy {
        LoadDialog(requireActivity())
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment

    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java

    /**
     * Keeps the last successful pay count. A failed query leaves the previous value, which starts
     * at 0; at 0 the VIP item is shown without its subscriber subtitle.
     */
    private var payCount: Long = 0

    override fun onResume() {
        super.onResume()
        // Nothing is fetched in offline mode or while login is required, so the panel keeps
        // whatever updateState last drew.
        if (!AppConfigHelper.isOfflineMode()) {
            if (!API.inst().isLoginRequired) {
                API.inst().queryPayCount(null, object : RespDataCallback<Long?> {
                    override fun onResponse(
                        success: Boolean,
                        code: Int,
                        msg: String,
                        result: Long?
                    ) {
                        if (success && result != null) {
                            payCount = result
                        }
                        // Sign-in info is requested inside the pay-count callback whether or not
                        // that call succeeded, so updateState always runs after payCount has been
                        // settled.
                        API.inst().getSignInfo(object : RespDataCallback<ContinuousSignInInfo?> {
                            override fun onResponse(
                                success: Boolean,
                                code: Int,
                                msg: String,
                                result: ContinuousSignInInfo?
                            ) {
                                signInInfo = result
                                // The reply may arrive after the fragment is detached or its view
                                // is destroyed; updateState uses binding and requireContext, so it
                                // runs only while both are available.
                                if (isAdded && view != null) {
                                    updateState()
                                }
                            }

                        })
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // 关闭侧滑的"我的"页面
        binding.btnClose.setOnClickListener {
            // Events are posted as plain strings, so a subscriber must compare against exactly
            // this text.
            EventBus.getDefault().post("com.example.netdebugger.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.rvMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.btnLogout.setOnClickListener {
            viewModel.logout()
        }
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed; any value
        // other than true dismisses the dialog.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        // registerForActivityResult has to be called before the fragment starts, and onViewCreated
        // runs before onStart. Each new view registers again and replaces the launcher field.
        buyOfflineUseLicenseLauncher = registerForActivityResult(
            ActivityResultContracts
                .StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the license is read from the API cache rather than from the result
                // intent; if the cache holds none, nothing further happens.
                val license = API.cache().get(OfflineUseLicense::class.java)
                if (license != null) {
                    AppConfigHelper.saveLocalOfflineUseLicense(license)
                    EventBus.getDefault()
                        .post("com.example.netdebugger.ACTION_ON_OFFLINE_USE_LICENSE_PURCHASE_SUCCESS")
                    AlertDialog.Builder(requireActivity())
                        .setTitle("提示")
                        .setMessage("已获得离线使用许可，入口在主页右上角“设置”-“进入离线模式”，切换模式时会退出APP，需手动重启。是否现在进入离线模式？")
                        .setPositiveButton("进入") { _, _ ->
                            AppConfigHelper.setOfflineMode(true)
                            // Offline mode is stored first and the activity is then finished,
                            // which matches the dialog's notice that the app must be restarted by
                            // hand.
                            activity?.finish()
                        }
                        .setNegativeButton("暂不", null)
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }

    /**
     * Stays null until onViewCreated, so the purchase tap checks it before launching.
     */
    private var buyOfflineUseLicenseLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Refreshes the name, avatar, VIP line and menu. Passing isRefresh true forces the user-info
     * request to ask for fresh data even inside the half-hour window.
     */
    fun updateState(isRefresh: Boolean = false) {
        if (AppConfigHelper.isOfflineMode()) {
            return
        }
        val loginInfo = API.cache().get(LoginVO::class.java)
        if (loginInfo != null) {
            loginInfo.userInfo?.let {
                if (it.figureUrl?.isNotEmpty() == true) {
                    Glide.with(requireContext()).load(it.figureUrl).into(binding.ivAvatar)
                }
            }
            if (loginInfo.userInfo?.nickname?.isNotEmpty() == true) {
                viewModel.nickname.value = loginInfo.userInfo?.nickname
            } else {
                // Without a nickname, the bound account marked as the current login supplies the
                // name. An email or username account shows its identifier; any other account shows
                // its own nickname, or the placeholder when that is null.
                val account = loginInfo.boundAccounts?.firstOrNull { it.currentLogin == true }
                if (account != null) {
                    if (account.identityType == "email" || account.identityType == "username") {
                        viewModel.nickname.value = account.identifier
                    } else {
                        viewModel.nickname.value = account.nickname ?: "无昵称"
                    }
                } else {
                    viewModel.nickname.value = "无昵称"
                }
            }
        }
        val vipInfo = API.cache().get(UserDetailInfo::class.java)
        // Remaining VIP time in milliseconds, taken from the cache. With no cached expiration this
        // is 0 minus now, which is negative, so isInTime is false. An expiration one hour ahead
        // gives 3,600,000, so isInTime is true.
        val time = (vipInfo?.vipInfo?.expirationTime?.time ?: 0) - System.currentTimeMillis()
        val isInTime = time > 0
        // If the key was never written, decodeLong returns 0, so now minus 0 exceeds 1,800,000 ms
        // and the first call always refreshes.
        val lastGetUserInfoMs = MyApp.mmkv().decodeLong("last_get_user_info_millis")
        val needRefresh =
            System.currentTimeMillis() - lastGetUserInfoMs > 30 * 60 * 1000 // 超过半个小时再刷新一次
        API.inst().getUserInfo(isRefresh || needRefresh,
            object : RespDataCallback<UserDetailInfo?> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    result: UserDetailInfo?
                ) {
                    // The timestamp is written on any response, successful or not, so the next
                    // forced fetch waits another half hour.
                    if (needRefresh) {
                        MyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                    }
                    if (success) {
                        val expireTime = result?.vipInfo?.expirationTime?.time ?: 0
                        // Shows the non-VIP text when the cached state was expired and payment is
                        // off, or when the fresh expiration has passed. Example: cache expired,
                        // canPay true, fresh expiration tomorrow; both clauses are false, so the
                        // VIP expiry date is shown.
                        if ((!isInTime && !AppConfigHelper.canPay()) || expireTime - System.currentTimeMillis() <= 0) {
                            // When payment and ads are both allowed, the line prompts to buy VIP.
                            // Otherwise it names the login type, and an unrecognized type gives an
                            // empty string.
                            val state = if (AppConfigHelper.canPay() && AppConfigHelper.canAdShow()) {
                                "开通VIP可去广告"
                            } else {
                                when (loginInfo?.loginType) {
                                    "抖音" -> "抖音登录"
                                    "微信" -> "微信登录"
                                    "QQ" -> "QQ登录"
                                    "百度" -> "百度登录"
                                    "微博" -> "微博登录"
                                    "邮箱" -> "邮箱登录"
                                    else -> ""
                                }
                            }
                            viewModel.vipState.value = state
                            binding.tvVipState.setTextColor(Color.parseColor("#80888888"))
                        } else {
                            // SimpleDateFormat.format accepts a Long and treats it as epoch
                            // milliseconds.
                            val text = SimpleDateFormat(
                                "yyyy-MM-dd HH:mm",
                                Locale.ENGLISH
                            ).format(expireTime)
                            viewModel.vipState.value = "VIP于${text}到期"
                            binding.tvVipState.setTextColor(Color.parseColor("#FFBB12"))
                            EventBus.getDefault().post("com.example.netdebugger.ACTION_CLOSE_ALL_ADS")
                        }
                        // Posted after either branch of a successful response; a failure only
                        // closes the panel when login is required.
                        EventBus.getDefault().post("com.example.netdebugger.ACTION_ON_USER_INFO_GOT")
                    } else if (API.inst().isLoginRequired) {
                        EventBus.getDefault()
                            .post("com.example.netdebugger.ACTION_CLOSE_MINE_SLIDE")
                    }
                }
            })
        // The menu is built right away, without waiting for the user-info response, so isInTime
        // and the VIP labels here come from the cached data.
        val list = arrayListOf<MineItem>()
        list.add(MineItem("我的二维码", R.drawable.ic_qr_code))
        // Debug mode shows the payment items even when payments are off in the app config.
        val isPay = AppConfigHelper.canPay() || MyApp.instance.isDebugMode()
        if (isPay && payCount > 0) {
            list.add(
                MineItem(
                    if (isInTime) "续费VIP" else "开通VIP",
                    R.drawable.ic_vip,
                    "已有${formatPayCount(payCount)}人开通"
                )
            )
        } else if (isPay) {
            list.add(MineItem(if (isInTime) "续费VIP" else "开通VIP", R.drawable.ic_vip))
        }
        if (isPay) {
            // A valid license is shown with its expiry date. Its title matches no click branch in
            // Adapter, so tapping it does nothing.
            if (AppConfigHelper.isOfflineUseLicenseValid()) {
                val license = API.cache().get(OfflineUseLicense::class.java)
                val expireTime = license?.expireTime
                val info = if (expireTime != null) {
                    // The Chinese suffix is not an ASCII letter, so SimpleDateFormat copies it as
                    // literal text after the date.
                    SimpleDateFormat("yyyy-MM-dd到期", Locale.CHINA).format(expireTime)
                } else {
                    "已获得"
                }
                list.add(MineItem("离线使用许可", R.drawable.ic_offline, info, false))
            } else {
                list.add(MineItem("购买离线使用许可", R.drawable.ic_offline))
            }
        }
        list.add(MineItem("权益包", R.drawable.ic_benefit_pkg))
        val config = AppConfigHelper.getAppConfig()
        val enableInvitePromotion =
            config?.universal?.inviteCodePromotion == true
        val hasValidOrders = (loginInfo?.hasValidOrders == true) // 有可用订单
        // The sign-in item appears only when the server config enables it, the ad SDK is ready,
        // and the user is either not VIP or has valid orders. A VIP user without valid orders does
        // not see it.
        val enableSignIn = (signInInfo?.config?.enabled ?: false)
                && EasyAds.isReady()
                && ((!isInTime) || hasValidOrders)
        if (enableSignIn) {
            val count = signInInfo?.record?.count ?: 0
            list.add(MineItem("签到送VIP", R.drawable.ic_sign_in, "已连续签到${count}天"))
        }
        if (AppConfigHelper.canPay() && enableInvitePromotion) {
            list.add(MineItem("邀请有奖", R.drawable.ic_invite_friend))
        }
        // Requires isRegInvited to be exactly false, so a missing login or a null flag hides the
        // item.
        if (enableInvitePromotion && Utils.getLoginVO()?.isRegInvited == false) {
            list.add(MineItem("提交邀请码", R.drawable.ic_invite_code))
        }
        // The title comes from a string resource; the click handler compares it with the same
        // resource through activity.getString.
        list.add(MineItem(getString(R.string.feedback), R.drawable.ic_feedback))
        list.add(MineItem("联系我们", R.drawable.ic_kefu))
        list.add(MineItem("注销账号", R.drawable.ic_canncel_user))
        // A new adapter is created on every call instead of the list being updated, and it
        // receives isInTime for the account-cancel warning.
        binding.rvMenu.adapter =
            Adapter(
                requireActivity(),
                list,
                isInTime
            )
    }

    /**
     * Groups digits. A Long never has a fraction, so the .## part never shows; 12345 formats as
     * 12,345 where the locale's grouping separator is a comma.
     */
    private fun formatPayCount(count: Long): String {
        val df = DecimalFormat("#,###.##")
        return df.format(count);
    }


    /**
     * Inner class, so the click handlers can reach the fragment's viewModel, signInInfo, launcher
     * and updateState.
     */
    inner class Adapter(
        private val activity: Activity,
        val list: List<MineItem>,
        private val isVip: Boolean
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.c.setImageResource(item.resId)
            holder.itemBinding.c.setColorFilter(Color.parseColor("#969CB2"))
            // Every row except the last shows a divider.
            holder.itemBinding.showDivider = position != list.size - 1
            // Applies the binding at once, so a recycled row does not draw a frame with the
            // previous item's content.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding =
                MineItemBinding.inflate(activity.layoutInflater, parent, false)
            // The listener is set once per holder and reads binding.item at click time, so it
            // follows whichever row is currently bound to that holder.
            binding.root.setOnClickListener {
                val bindingItem = binding.item!!
                // Actions are chosen by comparing title strings, so changing a title in
                // updateState also requires changing the matching branch here.
                when (bindingItem.title) {
                    "开通VIP", "续费VIP" -> {
                        Utils.goOpenVip(activity)
                    }

                    activity.getString(R.string.feedback) -> {
                        Utils.startActivity(activity, Intent(activity, FeedbackActivity::class.java))
                    }

                    "注销账号" -> {
                        // VIP users get an extra warning that their VIP will be taken back.
                        val content = if (isVip) {
                            "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！"
                        } else {
                            "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                        }
                        DefaultAlertDialog(activity)
                            .setTitle("警告")
                            .setMessage(content)
                            .setPositiveButton("注销") {
                                // A second confirmation is required before cancelAccount runs.
                                DefaultAlertDialog(activity)
                                    .setMessage("请再次确认是否注销账号")
                                    .setPositiveButton("确认注销") {
                                        viewModel.cancelAccount()
                                    }
                                    .setNegativeButton("取消", null)
                                    .show()
                            }
                            .setNegativeButton("取消", null)
                            .show()
                    }

                    "联系我们" -> {
                        CustomerServiceDialog(activity).show()
                    }

                    "签到送VIP" -> {
                        // signInInfo is a mutable property, so a local copy is taken to allow the
                        // null check and the smart cast.
                        val info = signInInfo
                        if (info != null) {
                            handleSignIn(info)
                        }
                    }

                    "邀请有奖" -> {
                        Utils.startActivity(
                            requireContext(),
                            InviteFriendActivity::class.java
                        )
                    }

                    "提交邀请码" -> {
                        Utils.startActivity(
                            requireContext(),
                            InputInviteCodeActivity::class.java
                        )
                    }

                    "我的二维码" -> {
                        // If no token is returned, the tap does nothing.
                        val token = AppConfigHelper.generatePersonalQrCode()
                        if (token != null) {
                            // The QR bitmap is built on the app executor at 70% of the screen
                            // width; for example, 1080 px gives 756 px.
                            MyApp.instance.executor.execute {
                                val qrBitmap = QrCodeUtils.createQRCode(
                                    token,
                                    (UiUtils.getDisplayScreenWidth() * 0.7).toInt(),
                                    null
                                )
                                if (qrBitmap != null) {
                                    // The dialog has to be created on the UI thread, so the work
                                    // is posted back there.
                                    activity.runOnUiThread {
                                        val dialog = PersonalQrCodeDialog(activity, qrBitmap).show()
                                        // A one-shot observer: on dismiss it removes itself and
                                        // forces a user-info refresh through updateState(true).
                                        dialog.registerEventObserver(object : DialogEventObserver {
                                            override fun onDismiss() {
                                                dialog.unregisterEventObserver(this)
                                                updateState(true)
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }

                    "购买离线使用许可" -> {
                        // The launcher is null before onViewCreated, and in that case the tap is
                        // ignored.
                        val launcher = buyOfflineUseLicenseLauncher
                        if (launcher != null) {
                            val intent = Intent(
                                requireContext(),
                                BuyOfflineUseLicenseActivity::class.java
                            )
                            intent.putExtra("pay_tips", getString(R.string.buy_offline_use_license_tips))
                            intent.putExtra("dev_ids", AppConfigHelper.getDevIds())
                            launcher.launch(intent)
                        }
                    }

                    "权益包" -> {
                        Utils.startActivity(requireContext(), BenefitPackageActivity::class.java)
                    }
                }
            }
            return ViewHolder(binding)
        }
    }

    class ViewHolder(val itemBinding: MineItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * If the user has not signed in today, shows the rules and, on confirmation, plays a rewarded
     * ad. Only onRewardArrived sends the sign-in request; skip, load failure or playback error
     * just show a toast.
     */
    private fun handleSignIn(signInInfo: ContinuousSignInInfo) {
        /**
         * A missing lastSignInTime becomes 0, the epoch, which is never today, so the dialog is
         * shown.
         */
        if (DateUtils.isToday(signInInfo.record?.lastSignInTime ?: 0)) {
            ToastUtils.showShort("今日已签到")
            return
        }
        /**
         * The #.## pattern drops trailing zeros, so 7 shows as "7" and 1.5 as "1.5".
         */
        val format = DecimalFormat("#.##")
        DefaultAlertDialog(requireActivity()).setTitle("签到说明")
            .setMessage(
                "通过完整观看视频完成签到，连续签到${signInInfo.config?.signInDays}天可获得${
                format.format(
                    signInInfo.config?.awardVipDays ?: 0
                )
                }天VIP奖励。\n\n" + "注意：中途不能中断，否则重新计数。"
            ).also {
                val lastSignInTime = signInInfo.record?.lastSignInTime ?: 0
                // The "last sign-in" line appears only after an earlier sign-in.
                if (lastSignInTime > 0) {
                    it.setSubMessage("上次签到：${DateUtils.formatDate(lastSignInTime, "yyyy-MM-dd HH:mm")}")
                }
            }
            .setPositiveButton("立即签到") {
                // Ad loading shows a LoadingDialog mask, and the forceShow and ignoreLimit flags
                // are set.
                AdHelper.showReward(requireActivity(),
                    RewardAdOption()
                        .setLoadingMask(LoadingDialog(requireActivity()))
                        .setForceShow(true)
                        .setIgnoreLimit(true)
                        .setListener(object : RewardAdListener {
                            // Each failure path shows a toast and destroys the ad; here the ad may
                            // be null.
                            override fun onLoadFail(ad: IAd?) {
                                ToastUtils.showLong("签到失败，视频拉取失败，请稍后重试")
                                ad?.destroy()
                            }

                            override fun onSkip(ad: IAd) {
                                ToastUtils.showLong("签到失败，未看完视频")
                                ad.destroy()
                            }

                            override fun onVideoError(ad: IAd) {
                                ToastUtils.showLong("签到失败，视频播放失败，请稍后重试")
                                ad.destroy()
                            }

                            override fun onRewardArrived(ad: IAd) {
                                // The sign-in request goes out when the reward arrives. The ad is
                                // destroyed right after the request is sent, without waiting for
                                // the response.
                                API.inst().signIn(object : RespDataCallback<ContinuousSignInResult?> {
                                    override fun onResponse(
                                        success: Boolean,
                                        code: Int,
                                        msg: String,
                                        result: ContinuousSignInResult?
                                    ) {
                                        if (success) {
                                           // Reaching the award resets the streak on the server,
                                           // so updateState(true) refreshes the VIP line and menu;
                                           // a normal sign-in only shows a toast.
                                           if (result?.awarded == true) {
                                               DefaultAlertDialog(requireActivity())
                                                   .setMessage("恭喜你，你已获得VIP天数奖励，签到天数已重置。")
                                                   .setPositiveButton("知道了", null)
                                                   .show()
                                               updateState(true)
                                           } else {
                                               ToastUtils.showShort("签到成功")
                                           }
                                        } else {
                                            ToastUtils.showLong("签到失败，${msg}")
                                        }
                                    }

                                })
                                ad.destroy()
                            }

                            // Empty body: nothing is needed when the ad is created.
                            override fun onCreate(ad: IAd) {
                            }

                        })
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
