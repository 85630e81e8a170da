/*
 * Shows the signed-in user's panel: avatar, nickname, VIP status and a menu of actions. On each
 * resume, when login is not required, it fetches the paid-user count and then calls updateState.
 * updateState reads the cached login and user details, asks Api for user info, writes the results
 * into MineViewModel's LiveData, and posts EventBus string events. It then rebuilds the menu
 * adapter, whose row clicks are routed by matching the row title. Logout and account cancellation
 * go through MineViewModel, whose loading LiveData shows and hides the load dialog.
 */
package cn.melbevel.netdebugger.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.MineFragmentBinding
import cn.melbevel.netdebugger.databinding.MineItemBinding
import cn.melbevel.netdebugger.entity.MineItem
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseBindingFragment
import cn.melbevel.netdebugger.ui.dialog.CustomerServiceDialog
import cn.melbevel.netdebugger.ui.feedback.FeedbackActivity
import cn.melbevel.netdebugger.util.Utils
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class MineFragment: BaseBindingFragment<MineViewModel, MineFragmentBinding>() {

    /**
     * Paid-user count shown in the VIP row subtitle; it stays 0 until queryPayCount succeeds, and
     * then the row has no subtitle.
     */
    private var payCount: Long = 0L
    /**
     * Lazy, so the dialog is built only on first use, once the fragment is attached to an
     * activity.
     */
    private val loadDialog by lazy { LoadDialog(requireActivity()) }

    override fun onResume() {
        super.onResume()
        // When login is required nothing is queried, and updateState is not called from here.
        if (!Api.instance().isLoginRequired) {
            Api.instance().queryPayCount(
                null,
                object : RespDataCallback<Long> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, data: Long?) {
                        if (success && data != null) {
                            payCount = data
                        }
                        // The response can arrive after the view is destroyed, and updateState
                        // touches binding, so it runs only while a view exists; it also runs when
                        // the count query fails.
                        if (view != null) {
                            updateState()
                        }
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.btnClose.setOnClickListener {
            EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_CLOSE_MINE_SLIDE")
        }
        binding.rvMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.btnLogout.setOnClickListener { viewModel.logout() }
        // Bound to viewLifecycleOwner, so the dialog reacts only while the view exists; any
        // non-true value, including null, dismisses it.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
    }

    /**
     * isVip is captured when the adapter is built and decides the wording of the cancellation
     * warning.
     */
    private inner class Adapter(private val activity: Activity, val list: List<MineItem>, private val isVip: Boolean): RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.setItem(item)
            holder.itemBinding.ivIcon.setImageResource(item.resId)
            // The divider is hidden only under the last row, e.g. with 4 items, position 3.
            holder.itemBinding.setShowDivider(position != list.lastIndex)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = MineItemBinding.inflate(activity.layoutInflater, parent, false).apply {
                root.setOnClickListener {
                    // item is set in onBindViewHolder before a row can be clicked. The action is
                    // chosen by comparing this title with the literals used in updateState, so
                    // renaming a title there must be matched here.
                    val title = item!!.title
                    if (title == "开通VIP" || title == "续费VIP") {
                        Utils.startActivity(activity, Intent(activity, OpenVipActivity::class.java))
                    } else if (title == activity.getString(R.string.feedback)) {
                        Utils.startActivity(activity, Intent(activity, FeedbackActivity::class.java))
                    } else if (title == "注销账号") {
                        val content = if (isVip) "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！" else "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                        // Cancellation needs two confirmations: the first dialog opens a second,
                        // and only the second's positive button calls cancelAccount.
                        DefaultAlertDialog(activity)
                            .setTitle("警告")
                            .setMessage(content)
                            .setPositiveButton("注销") {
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
                    }else if (title == "联系我们") {
                        CustomerServiceDialog(activity).show()
                    }
                }
            }
            return ViewHolder(itemBinding)
        }
    }

    private class ViewHolder(val itemBinding: MineItemBinding): RecyclerView.ViewHolder(itemBinding.root)

    /**
     * The menu below is built from the cached VIP state, not from the getUserInfo response, so it
     * can lag behind the status text until the next call.
     */
    fun updateState() {
        val loginVO = Api.cache().get(LoginVO::class.java)
        if (loginVO != null) {
            val userInfo = loginVO.userInfo
            if (userInfo != null) {
                // The avatar loads only for a non-empty URL; otherwise the image view keeps
                // whatever it already shows.
                val hasFigure = !userInfo.figureUrl.isNullOrEmpty()
                if (hasFigure) {
                    Glide.with(requireContext()).load(userInfo.figureUrl).into(binding.ivAvatar)
                }
                viewModel.nickname.value = userInfo.nickname
            }
        }
        val userDetailInfo = Api.cache().get(UserDetailInfo::class.java)
        /**
         * A missing cache entry, VIP info or expiry gives 0, which makes isVip false.
         */
        val time = userDetailInfo?.vipInfo?.expirationTime?.time ?: 0L
        val isVip = time - System.currentTimeMillis() > 0
        /**
         * MMKV's decodeLong returns 0 for a missing key, so the first run always counts as stale
         * and refreshes.
         */
        val lastGetUserInfo = MyApplication.mmkv().decodeLong("last_get_user_info_millis")
        // force a refresh from the server when the cached user info is older than 30 minutes
        val shouldRefresh = System.currentTimeMillis() - lastGetUserInfo > 1000 * 60 * 30
        Api.instance().getUserInfo(shouldRefresh, object : RespDataCallback<UserDetailInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
                // The timestamp is stored on any response, success or failure, so a failed refresh
                // still delays the next one by 30 minutes.
                if (shouldRefresh) {
                    MyApplication.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                }
                if (success) {
                    val time2 = data?.vipInfo?.expirationTime?.time ?: 0L
                    // The expiry is shown only if the server's expiry is in the future and the
                    // user was VIP in the cache or payment is enabled. For example, cached time 0
                    // with canPay false hides a valid server VIP.
                    if ((isVip || AppConfigHelper.canPay()) && time2 - System.currentTimeMillis() > 0) {
                        viewModel.vipState.value = "VIP于" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date(time2)) + "到期"
                        binding.tvVipState.setTextColor(Color.parseColor("#FFBB12"))
                        EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_CLOSE_ALL_ADS")
                    } else {
                        // When payment and ads are both enabled the text promotes VIP; otherwise
                        // it names the login type, or is empty for an unknown or null type.
                        viewModel.vipState.value = if (AppConfigHelper.canPay() && AppConfigHelper.canAdShow()) "开通VIP可去广告" else when(loginVO?.loginType) {
                            "QQ" -> "QQ登录"
                            "微信" -> "微信登录"
                            "微博" -> "微博登录"
                            "抖音" -> "抖音登录"
                            "百度" -> "百度登录"
                            "邮箱" -> "邮箱登录"
                            else -> ""
                        }
                        binding.tvVipState.setTextColor(Color.parseColor("#80888888"))
                    }
                    EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_ON_USER_INFO_GOT")
                } else {
                    // A failure while login is required closes the panel; other failures leave the
                    // text unchanged.
                    if (Api.instance().isLoginRequired) {
                        EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_CLOSE_MINE_SLIDE")
                    }
                }
            }
        })
        val list = mutableListOf<MineItem>()
        if (AppConfigHelper.canPay()) {
            // Both branches choose the same title from isVip; they differ only in whether the
            // count subtitle is added.
            if (payCount > 0) {
                val str = if (!isVip) "开通VIP" else "续费VIP"
                list.add(MineItem(str, R.drawable.ic_vip, "已有${payCount}人开通"))
            } else {
                val str = if (isVip) "续费VIP" else "开通VIP"
                list.add(MineItem(str, R.drawable.ic_vip))
            }
        }
        list.add(MineItem(getString(R.string.feedback), R.drawable.ic_feedback))
        list.add(MineItem("联系我们", R.drawable.ic_kefu))
        list.add(MineItem("注销账号", R.drawable.ic_canncel_user))
        /**
         * A new adapter is set on every call, replacing the previous list.
         */
        binding.rvMenu.adapter = Adapter(requireActivity(), list, isVip)
    }
}
