/*
 * Receives the outcome of one sign-in: app not installed, cancelled, an error with a code and
 * optional detail, or a per-platform success that carries the request entity. AbstractLogin
 * delivers each of these on the main thread.
 */
package cn.wandersnail.internal.uicommon.login

import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

/**
 * 第三方登录结果回调
 */
interface LoginCallback {
    fun onAppNotInstall(msg: String)

    fun onCancel()

    fun onError(errorCode: Int, errorDetail: String?)

    fun onQQSuccess(req: TencentLoginReq)

    fun onWeiXinSuccess(req: TencentLoginReq)

    fun onWeiBoSuccess(req: WeiBoLoginReq)

    fun onDouYinSuccess(req: DouYinLoginReq)

    fun onBaiDuSuccess(req: BaiDuLoginReq)
}
