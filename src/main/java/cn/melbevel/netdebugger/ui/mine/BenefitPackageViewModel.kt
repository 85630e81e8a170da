/*
 * Holds the benefit-package list and one loading flag for the screen, and uses the API singleton
 * to query, consume and transfer packages. The list is fetched when the lifecycle owner is
 * created. It is fetched again after each successful consume or transfer, so the list is never
 * edited locally. Every request sets loading to true, and its callback sets it back to false
 * first. Failures are only reported through a toast of the server message.
 */
package cn.melbevel.netdebugger.ui.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.BenefitPackage
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.helper.AppConfigHelper

/**
 * 权益包
 *
 */
class BenefitPackageViewModel : BaseViewModel() {
    /**
     * 权益包列表
     */
    val list: MutableLiveData<List<BenefitPackage>> = MutableLiveData(emptyList())
    /**
     * All three requests share this flag. After a successful consume it goes true, then false,
     * then true again when the refresh starts, and finally false when the list reply arrives.
     */
    val loading = MutableLiveData(false)

    /**
     * 消耗权益包
     */
    fun consume(benefitPackage: BenefitPackage) {
        loading.value = true
        // The same device id value goes with the consume call and is reused for the offline
        // license request below.
        val devId = AppConfigHelper.getDevIds()
        // The package id must be non-null, or the !! throws before any request is sent.
        API.inst().consumeBenefitPackage(
            benefitPackage.id!!,
            devId,
            object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    loading.value = false
                    // Type 1 also refreshes the user info, and type 2 also fetches and stores the
                    // offline license. Any other type only reloads the list.
                    if (success) {
                        ToastUtils.showShort("使用成功")
                        // 刷新权益包列表
                        loadData()
                        // 刷新用户详情
                        if (benefitPackage.type == 1) {
                            API.inst().getUserInfo(true, null)
                        }
                        // 刷新离线证书
                        else if (benefitPackage.type == 2) {
                            API.inst()
                                .getOfflineUseLicense(devId,
                                    object :
                                        RespDataCallback<OfflineUseLicense> {
                                        override fun onResponse(
                                            success: Boolean,
                                            code: Int,
                                            msg: String,
                                            data: OfflineUseLicense?
                                        ) {
                                            // A failed or null license reply is ignored, so the
                                            // stored license stays unchanged.
                                            if (data != null) {
                                                AppConfigHelper.saveLocalOfflineUseLicense(data)
                                            }
                                        }
                                    })
                        }
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            })
    }

    /**
     * 查询权益包
     */
    fun loadData() {
        loading.value = true
        API.inst().queryBenefitPackage(object : RespDataCallback<List<BenefitPackage>> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: List<BenefitPackage>?
            ) {
                loading.value = false
                if (success) {
                    // The whole list is replaced with the server payload, and a failure keeps the
                    // previous list.
                    list.value = data
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    /**
     * This runs when the owning lifecycle is created, so the first list load needs no explicit
     * call.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loadData()
    }

    /**
     * 转让权益包
     * @param benefitPackage 权益包
     * @param targetUserId 目标用户ID
     */
    fun transfer(benefitPackage: BenefitPackage, targetUserId: String) {
        loading.value = true
        API.inst().transferBenefitPackage(
            benefitPackage.id!!,
            targetUserId,
            object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    loading.value = false
                    if (success) {
                        // The list is fetched again rather than the item being removed locally.
                        loadData()
                        ToastUtils.showShort("赠送成功")
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            })
    }
}
