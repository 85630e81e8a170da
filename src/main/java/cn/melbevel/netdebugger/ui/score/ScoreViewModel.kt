/*
 * Holds the review screen's state as LiveData and sends the review to the server. init fills the
 * reward label and sets inReview from the config's records. submit maps the display name to a
 * market code, sends the comment text, and on success sets inReview and posts a success event.
 */
package cn.melbevel.netdebugger.ui.score

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.ScoreSubmitConfig
import cn.wandersnail.internal.uicommon.BaseViewModel
import events.EventDispatcher

class ScoreViewModel : BaseViewModel() {
    val reward = MutableLiveData("")
    val inReview = MutableLiveData(false)
    val commentContent = MutableLiveData("")
    val loading = MutableLiveData(false)

    fun init(config: ScoreSubmitConfig) {
        reward.value = "${config.awardVipDays}天VIP时长"
        // A null list counts as not in review. For records whose statuses are [X, PROCESSING],
        // indexOfFirst returns 1, so inReview is true; with no PROCESSING record it returns -1, so
        // false.
        inReview.value = (config.reviewRecords?.indexOfFirst { it.status == "PROCESSING" } ?: -1) != -1
    }

    fun submit(marketName: String) {
        // The names must match the activity's store labels exactly. Three stores share the code
        // oppo, and any other name is sent as unknown.
        val marketCode = when(marketName) {
            "vivo应用商店" -> "vivo"
            "华为应用市场" -> "huawei"
            "一加应用商店" -> "oppo"
            "真我软件商店" -> "oppo"
            "小米应用商店" -> "xiaomi"
            "OPPO软件商店" -> "oppo"
            "荣耀应用市场" -> "honor"
            else -> "unknown"
        }
        loading.value = true
        API.inst().submitScore(marketCode, commentContent.value.toString(), object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Cleared on both success and failure before the result is handled.
                loading.value = false
                if (success) {
                    ToastUtils.showShort("提交成功")
                    inReview.value = true
                    EventDispatcher.getDefault().post("cn.melbevel.netdebugger.ACTION_ON_SCORE_SUBMIT_SUCCESS")
                } else {
                    ToastUtils.showShort("提交失败，${msg}")
                }
            }
        })
    }
}
