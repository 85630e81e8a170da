/*
 * Builds and sends asynchronous HTTP requests through EasyHttp to baseUrl plus a path. Every
 * request method first calls getRequestConfig, which builds a new header set: headers filled by
 * native code, then the cached login token, encryption key, build version, client id and SIM
 * presence. The native library is loaded when the class is initialized, before any external method
 * can be called. hasSim stores its result in hasSimCard, so the device is usually probed only
 * once.
 */
package cn.wandersnail.internal.api

import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.utils.AppInfoUtil
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Keep stops code shrinking from renaming or removing this class.
 */
@Keep
class SimpleApi(val api: Api, var callTimeout: Int, val cache: Cache) {
    companion object {
        init {
            System.loadLibrary("api-native")
        }
    }
    
    /**
     * Null means not yet determined. It stays null when there is no application or telephony
     * service, so a later call probes again.
     */
    private var hasSimCard: Boolean? = null
    /**
     * While empty, no Encryption header is sent.
     */
    var encryptKey = ""
    /**
     * Joined to each path by plain string concatenation, so exactly one of the two should supply
     * the separating slash.
     */
    internal var baseUrl = ""
    /**
     * Runs before the other headers are added, so a later header with the same name replaces the
     * native value.
     */
    private external fun fillHeaders(map: HashMap<String, String>, versionCode: String, versionName: String, channel: String)
    external fun getDefaultBaseUrl(): String
    external fun getRefreshTokenHeaderName(): String
    private external fun getTokenHeaderName(): String
    private external fun getBuildVersionHeaderName(): String
    private external fun getClientIdHeaderName(): String
    external fun initialize(context: Context, key: String): Boolean
    external fun isInitialized(): Boolean

    /**
     * An exception inside the probe is swallowed and leaves whatever value was set so far,
     * possibly null.
     */
    fun hasSim(): Boolean? {
        val application = api.application
        if (hasSimCard == null && application != null) {
            val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephonyManager != null) {
                try {
                    if (SDK_INT >= Build.VERSION_CODES.O) {
                        // phoneCount is used before API 30 and activeModemCount from API 30 on.
                        // Both give the number of slots to check.
                        val range = if (SDK_INT < Build.VERSION_CODES.R) {
                            0 until telephonyManager.phoneCount
                        } else {
                            0 until telephonyManager.activeModemCount
                        }
                        for (i in range) {
                            // READY SIM互为：5
                            val simState = telephonyManager.getSimState(i)
                            Logger.d("NET-API", "SIM卡${i + 1}状态：$simState")
                            // Any single ready slot is enough. With two slots reporting ABSENT and
                            // READY, the result is true.
                            if (simState == TelephonyManager.SIM_STATE_READY) {
                                hasSimCard = true
                            }
                        }
                        // Reached only when no slot was READY, so false is cached.
                        if (hasSimCard == null) {
                            hasSimCard = false
                        }
                    } else {
                        // READY SIM互为：5
                        hasSimCard = telephonyManager.simState == 5
                        Logger.d("NET-API", "SIM卡状态：${telephonyManager.simState}")
                    }
                } catch (t: Exception) {
                }
            }
        }
        return hasSimCard
    }

    /**
     * The callback gets the value produced by converter once the queued request completes.
     */
    fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.getRequester()
            .setConfiguration(configuration)
            .setUrl(baseUrl + path)
            .setConverter(converter)
            .enqueue(callback)
    }

    /**
     * params become a query string through toGetParams, appended after the path.
     */
    fun <T> get(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.getRequester()
            .setConfiguration(configuration)
            .setUrl(baseUrl + path + toGetParams(params))
            .setConverter(converter)
            .enqueue(callback)
    }
    
    fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.postRequester()
            .setConfiguration(configuration)
            .setUrl(baseUrl + path)
            .setConverter(converter)
            .enqueue(callback)
    }

    /**
     * body is sent unchanged as a JSON request body.
     */
    fun <T> postJsonBody(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.postRequester()
            .setConfiguration(configuration)
            .setUrl(baseUrl + path)
            .setConverter(converter)
            .setJsonBody(body)
            .enqueue(callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> postForm(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.postRequester()
            .setParams(params as MutableMap<String, Any?>)
            .setConfiguration(configuration)
            .setUrl(baseUrl + path)
            .setConverter(converter)
            .enqueue(callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> delete(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.deleteRequester()
            .setParams(params as MutableMap<String, Any?>)
            .setConfiguration(configuration)
            .setUrl(baseUrl + path)
            .setConverter(converter)
            .enqueue(callback)
    }

    fun <T> delete(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.deleteRequester()
            .setConfiguration(configuration)
            .setUrl(baseUrl + path)
            .setConverter(converter)
            .setJsonBody(body)
            .enqueue(callback)
    }

    fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T?>) {
        val configuration = getRequestConfig()
        EasyHttp.deleteRequester()
            .setConfiguration(configuration)
            .setUrl(baseUrl + path)
            .setConverter(converter)
            .enqueue(callback)
    }
    
    /**
     * A new Configuration is built per request, so changes to the token, encryptKey or callTimeout
     * apply to the next call.
     */
    fun getRequestConfig(): Configuration {
        val configuration = Configuration()
        //在这里修改超时时间
        configuration.callTimeout = callTimeout
        // 设置请求头
        val headers = HashMap<String, String>()
        fillHeaders(headers, AppInfoUtil.getVersionCode().toString(), AppInfoUtil.getVersionName(), AppInfoUtil.getChannel())
        //token
        cache.get(LoginVO::class.java)?.run {
            if (!token.isNullOrEmpty()) {
                headers[getTokenHeaderName()] = token!!
            }
        }
        //如果加密了，那么就会有密钥
        if (encryptKey.isNotEmpty()) {
            headers["Encryption"] = encryptKey
        }
        //编译版本号/打包版本号
        val versionCode = AppInfoUtil.getBuildVersion()
        // A build version of zero or below adds no header.
        if (versionCode > 0) {
            headers[getBuildVersionHeaderName()] = versionCode.toString()
        }
        //clientId
        api.getClientId()?.let {
            headers[getClientIdHeaderName()] = it
        }
        //拥有SIM卡
        hasSim()?.let {
            headers["hasSimCard"] = if (it) "true" else "false"
        }
        configuration.headers = headers
        return configuration
    }

    /**
     * Pairs appear in the map's iteration order, with each key and value joined by their string
     * forms. For example, {a=1, b=x} gives "?a=1&b=x", and an empty map gives "?".
     */
    fun toGetParams(params: Map<String, Any>): String {
        val sb = StringBuilder("?")
        for (item in params) {
            // The builder equals "?" only before the first pair, which tells the loop whether a
            // separator is needed.
            if (sb.toString() != "?") {
                sb.append("&")
            }
            sb.append(item.key + "=" + item.value)
        }
        return sb.toString()
    }
}
