/*
 * Receives the Douyin SDK's authorization callback: onCreate hands the launching intent to the SDK
 * handler with this activity as listener. An authorization response is wrapped in DouYinAuthResult
 * and posted on the default EventBus, where DouYinLogin subscribes, and then the activity
 * finishes.
 */
package cn.wandersnail.internal.uicommon.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.wandersnail.internal.entity.DouYinAuthResult

import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory

import org.greenrobot.eventbus.EventBus

class DouYinEntryActivity : Activity(), IApiEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DouYinOpenApiFactory.create(this).handleIntent(intent, this)
    }
    
    /**
     * A malformed intent closes the activity without posting any event, so no subscriber receives
     * a result.
     */
    override fun onErrorIntent(intent: Intent?) {
        finish()
    }

    override fun onReq(req: BaseReq?) {
        
    }

    override fun onResp(resp: BaseResp?) {
        // 发送事件，授权回调处理（类型2为授权响应）
        if (resp != null && resp.getType() == 2) {
            EventBus.getDefault().post(DouYinAuthResult(resp as Authorization.Response))
            finish()
        }
    }
}
