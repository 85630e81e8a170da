/*
 * Keeps the login screen's state as LiveData flags: which third-party login buttons may appear,
 * whether the user has ticked agreement, and whether the policy and agreement views are shown. QQ,
 * DouYin and BaiDu flags become true only when the caller allows them and the matching SDK class
 * can be loaded at runtime. Viewing requests are posted as plain string events on the default
 * EventBus for whichever subscriber opens the pages.
 */
package cn.wandersnail.internal.uicommon.login

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.uicommon.BaseViewModel

import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel() {
    val supportWeiXin = MutableLiveData<Boolean>()
    val supportQQ = MutableLiveData<Boolean>()
    val supportWeiBo = MutableLiveData<Boolean>()
    val supportDouYin = MutableLiveData<Boolean>()
    val supportBaiDu = MutableLiveData<Boolean>()
    val agree = MutableLiveData<Boolean>()
    val supportEmail = MutableLiveData<Boolean>()
    val showPolicy = MutableLiveData<Boolean>()
    val showAgreement = MutableLiveData<Boolean>()

    /**
     * Only these three start with a value; updateAgree's non-null assertion relies on agree being
     * set here.
     */
    init {
        agree.value = false
        showPolicy.value = false
        showAgreement.value = false
    }

    /**
     * Subscribers registered for String events on the default bus get this action and are expected
     * to open the privacy policy.
     */
    fun sendViewPolicyEvent() {
        EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY")
    }

    fun sendViewAgreementEvent() {
        EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT")
    }

    /**
     * Flips the ticked state each call, false to true and back.
     */
    fun updateAgree() {
        agree.value = !agree.value!!
    }

    fun updateWeiXinSupported(support: Boolean) {
        supportWeiXin.value = try {
            support
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Class.forName throws when the Tencent SDK is absent, so support=true without the SDK still
     * yields false.
     */
    fun updateQQSupported(support: Boolean) {
        supportQQ.value = try {
            Class.forName("com.tencent.tauth.Tencent")
            support
        } catch (e: Throwable) {
            false
        }
    }

    fun updateDouYinSupported(support: Boolean) {
        supportDouYin.value = try {
            Class.forName("com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler")
            support
        } catch (e: Throwable) {
            false
        }
    }

    fun updateBaiDuSupported(support: Boolean) {
        supportBaiDu.value = try {
            Class.forName("com.baidu.api.Baidu")
            support
        } catch (e: Throwable) {
            false
        }
    }

    fun updateWeiBoSupported(support: Boolean) {
        supportWeiBo.value = try {
            support
        } catch (e: Throwable) {
            false
        }
    }
}
