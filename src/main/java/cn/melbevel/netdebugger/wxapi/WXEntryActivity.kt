/*
 * Receives WeChat SDK callbacks. onCreate reads the WeiXin app key from the cached app config and
 * passes the launching intent to the SDK, which then calls onReq or onResp on this activity. Only
 * an auth response is posted to the default EventBus.
 */
package cn.melbevel.netdebugger.wxapi

import android.app.Activity
import android.os.Bundle
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.entity.WXAuthResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调页：把授权结果经EventBus交给WeiXinLogin后关闭
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when no config is cached or it has no WeiXin entry; the first entry whose platform
        // is "WeiXin" is used.
        val appId = Api.cache().get(AppUniversal::class.java)?.openPlatformApps?.firstOrNull { it.platform == "WeiXin" }?.appKey
        // Only the callbacks call finish otherwise, so with no key or an unhandled intent the
        // activity closes itself here.
        if (appId.isNullOrEmpty() || !WXAPIFactory.createWXAPI(this, appId, true).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // A null response or another response type is dropped without posting.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            EventBus.getDefault().post(WXAuthResult(resp))
        }
        finish()
    }
}
