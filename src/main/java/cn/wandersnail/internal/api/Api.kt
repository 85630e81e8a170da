/*
 * Api is a process-wide singleton that combines three jobs: app-server calls through SimpleApi,
 * best-effort client IP and address lookup through several IPGeo providers, and an encrypted
 * request/response channel. initialize records the first-run time, sets up SimpleApi, then
 * prepares the session key: it uses the key in the cached AppUniversal if one exists, and always
 * fetches a fresh one from /encriptionkey. decryptRsaPublicKey turns the AES-protected RSA public
 * key into a random 16-character AES session key and an RSA-encrypted copy of it (encryptKey),
 * which SimpleApi receives. postBySecretBody and deleteBySecretBody encrypt request bodies with
 * that key, and getSecretRespBodyCallback decrypts responses flagged by the Encrypted header.
 * Endpoint methods hand their results to the Callback or SimpleCallback adapters, and some of them
 * store login, user or config data in the shared Cache.
 */
package cn.wandersnail.internal.api

import adapter.DateAdapter
import android.app.Application
import android.content.Context
import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.callback.NetCallback
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.EmailLoginReq
import cn.wandersnail.internal.api.entity.req.EmailRegisterReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq
import cn.wandersnail.internal.api.entity.resp.AphorismEn
import cn.wandersnail.internal.api.entity.resp.AphorismEnResp
import cn.wandersnail.internal.api.entity.resp.AppConfigResp
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.api.entity.resp.AppGoodsResp
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.BirthdayFlower
import cn.wandersnail.internal.api.entity.resp.BirthdayFlowerResp
import cn.wandersnail.internal.api.entity.resp.BirthdayPassword
import cn.wandersnail.internal.api.entity.resp.BirthdayPasswordResp
import cn.wandersnail.internal.api.entity.resp.CalendarResp
import cn.wandersnail.internal.api.entity.resp.CalendarVO
import cn.wandersnail.internal.api.entity.resp.DataResp
import cn.wandersnail.internal.api.entity.resp.DouYinAccessToken
import cn.wandersnail.internal.api.entity.resp.DouYinAccessTokenResp
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.api.entity.resp.FeedbackResp
import cn.wandersnail.internal.api.entity.resp.Goods
import cn.wandersnail.internal.api.entity.resp.GoodsInfoResp
import cn.wandersnail.internal.api.entity.resp.IcpInfo
import cn.wandersnail.internal.api.entity.resp.IcpInfoResp
import cn.wandersnail.internal.api.entity.resp.Idiom
import cn.wandersnail.internal.api.entity.resp.IdiomResp
import cn.wandersnail.internal.api.entity.resp.LoginResp
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.LongResp
import cn.wandersnail.internal.api.entity.resp.MapResp
import cn.wandersnail.internal.api.entity.resp.Message
import cn.wandersnail.internal.api.entity.resp.MessageResp
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.OrderResp
import cn.wandersnail.internal.api.entity.resp.PhoneNumState
import cn.wandersnail.internal.api.entity.resp.PhoneNumStateResp
import cn.wandersnail.internal.api.entity.resp.PhoneWebTool
import cn.wandersnail.internal.api.entity.resp.PhoneWebToolResp
import cn.wandersnail.internal.api.entity.resp.Resp
import cn.wandersnail.internal.api.entity.resp.RiddleBrain
import cn.wandersnail.internal.api.entity.resp.RiddleBrainResp
import cn.wandersnail.internal.api.entity.resp.StringResp
import cn.wandersnail.internal.api.entity.resp.UserConsumables
import cn.wandersnail.internal.api.entity.resp.UserConsumablesResp
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.UserInfoResp
import cn.wandersnail.internal.api.entity.resp.WXAccessToken
import cn.wandersnail.internal.api.entity.resp.WXAccessTokenResp
import cn.wandersnail.internal.api.entity.resp.XieHouYu
import cn.wandersnail.internal.api.entity.resp.XieHouYuResp
import cn.wandersnail.internal.api.entity.resp.ZodiacPairing
import cn.wandersnail.internal.api.entity.resp.ZodiacPairingResp
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.SecretUtil
import cn.wandersnail.internal.utils.SysInfoUtil
import com.talberix.ipgeo.IPGeo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import config.InitConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Date

/**
 * 使用前请先调用`initialize`方法进行初始化，后续使用`instance()`获取`Api`实例
 */
class Api {
    companion object {
        /**
         * The custom getter creates the Api on first read, with a second check inside the lock, so
         * the backing field is filled by whichever caller reads it first.
         */
        private var instance: Api? = null
            get() {
                if (field == null) {
                    synchronized(Api::class) {
                        if (field == null) {
                            field = Api()
                        }
                    }
                }
                return field
            }

        /**
         * The `!!` cannot fail, because reading `instance` runs the creating getter. Network setup
         * still needs initialize, though: a fresh Api has no Application, base URL or key.
         */
        fun instance(): Api {
            return instance!!
        }

        fun simpleApi(): SimpleApi {
            return instance().simpleApi
        }

        fun gson(): Gson {
            return instance().gson
        }

        fun cache(): Cache {
            return instance().cache
        }
    }

    /**
     * Both request bodies and decrypted responses go through this Gson, so Date fields use the
     * pattern set here and the DateAdapter.
     */
    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(Date::class.java, DateAdapter())
        .create()
    /**
     * A Cache shared with SimpleApi. It is looked up by class (AppUniversal, LoginVO,
     * UserDetailInfo), so each type holds at most one cached value at a time.
     */
    internal val cache = Cache()
    /**
     * decryptRsaPublicKey pushes encryptKey into this instance on success and blanks it on
     * failure.
     */
    private val simpleApi = SimpleApi(this, 20, cache)
    var application: Application? = null
        private set
    private var initDataProvider: InitConfig? = null
    private val ipGeo = IPGeo()
    /**
     * Counts how many times tryGetEncryptionKeyKey has asked for a key. Once three fetches have
     * been made, later requests are dropped until a successful decrypt resets the count to zero.
     */
    private var tryGetEncryptionTimes = 0
    /**
     * IP定位获取的地址
     */
    var ipGeoAddress = ""
        private set
    /**
     * 客户端IP
     */
    var ipAddress = ""
        private set
    /**
     * IP定位地址中的省份
     */
    var ipGeoProvince = ""
        private set
    /**
     * IP定位地址中的城市
     */
    var ipGeoCity = ""
        private set
    /**
     * aesKey is the random session key and aesIv is aesKey reversed. encryptKey is aesKey
     * encrypted with rsaPublicKey. All four are set in decryptRsaPublicKey and cleared together
     * when it fails, so isPrepared only sees a complete set or an empty one.
     */
    private var aesKey = ""
    private var encryptKey = ""
    private var aesIv = ""
    private var rsaPublicKey = ""
    /**
     * Caches the first 32-character value from SysInfoUtil.getClientId; getClientId reads it.
     */
    private var clientId = ""

    /**
     * The lookups start as soon as the singleton is built, which can be before initialize, and
     * each answers asynchronously. For IP, province and city the first usable answer wins.
     * Addresses from every provider are merged by appendIpGeoAddress.
     */
    init {
        // Once a public IP is known, handleIpGeoAddress also runs the lookups that need an IP and
        // checks the MMKV cache for that IP.
        ipGeo.getClientIp {
            if (it != null) {
                setClientIp(it)
                // 已经有公网IP的话，再用该IP进行地址定位
                handleIpGeoAddress(it)
            }
        }
        // These three lookups need no IP in advance. Each one also reports the IP it saw, so any
        // of them can be the first to set ipAddress.
        ipGeo.getGeoCip(object : IPGeo.SimpleCallback {
            override fun onResult(ip: String?, address: String?) {
                setClientIp(ip)
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getGeoPconline("", object : IPGeo.FullCallback {
            override fun onResult(ip: String?, province: String?, city: String?, address: String?) {
                setClientIp(ip)
                appendIpGeoAddress(ip, address)
                setProvinceAndCity(province, city)
            }
        })
        ipGeo.getGeoUseragentInfo(object : IPGeo.FullCallback {
            override fun onResult(ip: String?, province: String?, city: String?, address: String?) {
                setClientIp(ip)
                appendIpGeoAddress(ip, address)
                setProvinceAndCity(province, city)
            }
        })
    }

    /**
     * The first non-empty IP is kept. A different IP reported later by another provider is
     * ignored.
     */
    private fun setClientIp(ip: String?) {
        if (ipAddress.isEmpty() && !ip.isNullOrEmpty()) {
            ipAddress = ip
        }
    }

    /**
     * Province and city are filled independently. The "未知" placeholder is rejected so that a later
     * provider with a real value can still fill the field.
     */
    private fun setProvinceAndCity(province: String?, city: String?) {
        if (ipGeoProvince.isEmpty() && !province.isNullOrEmpty() && province != "未知") {
            ipGeoProvince = province
        }
        if (ipGeoCity.isEmpty() && !city.isNullOrEmpty() && city != "未知") {
            ipGeoCity = city
        }
    }

    /**
     * Synchronized because provider callbacks may arrive on different threads and all of them read
     * and rewrite ipGeoAddress. Null, empty or already-contained addresses are skipped. Addresses
     * with characters that fail isValidUrlParam are dropped, and what remains is stripped by
     * simplifyAddress before merging.
     */
    @Synchronized
    private fun appendIpGeoAddress(ip: String?, address: String?) {
        if (!address.isNullOrEmpty() && !ipGeoAddress.contains(address)) {
            if (!isValidUrlParam(address)) return
            val directive = simplifyAddress(address)
            if (directive.isEmpty()) {
                return
            }
            // Example of the replace branch: current "AB" and new "ABC". The new value contains
            // the current one, so ipGeoAddress becomes "ABC" instead of growing to "ABABC".
            if (ipGeoAddress.isEmpty() || directive.contains(ipGeoAddress)) {
                ipGeoAddress = directive
            } else {
                // If the current address already contains the new one, the method returns before
                // logging or caching. Otherwise getDiffPart decides what to append, and an empty
                // diff still leads to the log and the cache write below.
                if (!ipGeoAddress.contains(directive)) {
                    ipGeoAddress += getDiffPart(ipGeoAddress, directive)
                } else {
                    return
                }
            }
            Logger.d("NET-API", "IP定位：$ipGeoAddress")
            // 有IP的才进行缓存
            if (ip != null) {
                cacheIpGeo(ip, ipGeoAddress)
            }
        }
    }

    /**
     * 简单的一些字符串替换，去掉国家、省市、运营商等字样
     */
    private fun simplifyAddress(address: String): String {
        // String.replace removes every occurrence, not just suffixes, so these characters are also
        // dropped from the middle of place names.
        return address.replace("中国", "")
            .replace("省", "")
            .replace("市", "")
            .replace("移动", "")
            .replace("移通", "")
            .replace("电信", "")
            .replace("联通", "")
            .replace(" ", "")
    }

    /**
     * 获取差异部分地址，两个地址存在相同的省份时，只获取`address2`的省份之后的值中与`address1`省份之后的值不同的地址
     */
    private fun getDiffPart(address1: String, address2: String): String {
        // If both addresses contain the same province P, only the part of address2 that adds
        // something is returned. Example with address1 = P+"AB" and address2 = P+"AC": the
        // simplified remainders "AB" and "AC" share the prefix "A", so handledB is "C", the caller
        // appends it and the result is P+"ABC".
        val province = getProvince(address2)
        if (province != null && address1.contains(province)) {
            val a = address1.replace(province, "")
            val b = address2.replace(province, "")
            // 求两者去掉省份后的相同前缀
            val c1 = simplifyAddress(a).toCharArray()
            val c2 = simplifyAddress(b).toCharArray()
            val sb = StringBuilder()
            // The shared prefix is computed on the simplified strings, but it is then removed from
            // the unsimplified `b`. Because replace is used, every occurrence of the prefix goes,
            // not only the leading one.
            for (i in 0 until c1.size.coerceAtMost(c2.size)) {
                if (c1[i] == c2[i]) {
                    sb.append(c1[i])
                } else {
                    break
                }
            }
            // With no shared prefix, the whole remainder of address2 is returned unless address1
            // already contains it.
            if (sb.isEmpty()) {
                if (!address1.contains(b)) {
                    return b
                }
            } else {
                // 去掉相同前缀后的address2
                val handledB = b.replace(sb.toString(), "")
                if (!address1.contains(handledB)) {
                    return handledB
                }
            }
            // An empty result means address2 adds nothing new; the caller appends nothing.
            return ""
        }
        // With no province found in both, all of address2 is appended.
        return address2
    }

    /**
     * Scans the mainland province list from IPGeo in its own order and returns the first entry
     * that is a substring. If several match, list order decides which is returned.
     */
    private fun getProvince(address: String): String? {
        val list = ipGeo.getChinaMainlandProvinces()
        for (s in list) {
            if (address.indexOf(s) != -1) {
                return s
            }
        }
        return null
    }

    /**
     * Runs eight IP-specific provider lookups, each feeding appendIpGeoAddress. The cached address
     * for this IP is merged straight away on the calling thread, so an earlier result can be used
     * before any provider answers.
     */
    private fun handleIpGeoAddress(ip: String) {
        ipGeo.getGeoBaidu(ip, object : IPGeo.SimpleCallback {
            override fun onResult(ip: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getGeoIpCn(ip, object : IPGeo.SimpleCallback {
            override fun onResult(ip: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getGeoIpShuDi(ip, object : IPGeo.SimpleCallback {
            override fun onResult(ip: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getApiVore(ip, object : IPGeo.SimpleCallback {
            override fun onResult(ip: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getGeoTaoBao(ip, object : IPGeo.FullCallback {
            override fun onResult(ip: String?, province: String?, city: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getGeoPearktrue(ip, object : IPGeo.SimpleCallback {
            override fun onResult(ip: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getGeoQqsuu(ip, object : IPGeo.FullCallback {
            override fun onResult(ip: String?, province: String?, city: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        ipGeo.getGeo52vmy(ip, object : IPGeo.SimpleCallback {
            override fun onResult(ip: String?, address: String?) {
                appendIpGeoAddress(ip, address)
            }
        })
        // If MMKV has no entry for this IP, the null passed here is skipped by the null check in
        // appendIpGeoAddress.
        appendIpGeoAddress(ip, getIpGeoFromCache(ip))
    }

    /**
     * Strips spaces, '#', '——', '_' and '-', then requires every remaining character to be in
     * U+4E00–U+9FA5 or be an ASCII letter or digit. Examples: "A-1" becomes "A1", which passes
     * with count 2 of 2; "A,1" fails on the comma. A string that is empty after stripping passes,
     * since 0 equals 0.
     */
    private fun isValidUrlParam(value: String): Boolean {
        val s = value.replace(" ", "").replace("#", "").replace("——", "").replace("_", "").replace("-", "")
        var count = 0
        for (i in s.indices) {
            val str = s[i].toString()
            // 每个字符都须是中文或字母数字
            if (str.matches("[\\u4E00-\\u9FA5]+".toRegex()) /*(中文)*/
                || str.matches("^[A-Za-z0-9]+$".toRegex()) /*(字母和数字)*/) {
                count++
            }
        }
        return s.length == count
    }

    private fun cacheIpGeo(ip: String, value: String) {
        // Uses one entry per IP, overwritten on each merge, so it holds the latest merged address
        // for that IP.
        mmkv.encode("ip__${ip}", value)
        Logger.d("NET-API", "缓存定位。IP = $ip，地址 = $value")
    }

    /**
     * decodeString returns null when there is no entry for the key; that null is logged and then
     * returned unchanged.
     */
    private fun getIpGeoFromCache(ip: String): String? {
        return mmkv.decodeString("ip__$ip").run {
            Logger.d("NET-API", "从缓存获取定位。IP = $ip，地址 = $this")
            this
        }
    }

    /**
     * Synchronized because initialize, encryptRequestBody, getEncryptionKey and queryInitData can
     * all call it. An empty argument returns at once and leaves the current key state as it is.
     * Any exception, including the explicit throws on empty results, clears every key field and
     * SimpleApi's encryptKey, so isPrepared turns false.
     */
    @Synchronized
    internal fun decryptRsaPublicKey(encryptionKey: String) {
        if (encryptionKey.isEmpty()) {
            return
        }
        try {
            // 用包名MD5的中间16位作为密钥，其倒序作为IV
            val md5 = EncryptUtils.getMD5Code(AppInfoUtil.getPackageName())
            val key = md5.substring(8, 24)
            val iv = StringBuilder(key).reverse().toString()
            rsaPublicKey = SecretUtil.aesDecrypt(encryptionKey, key, iv)
            if (rsaPublicKey.isEmpty()) {
                throw Throwable()
            }
            // 解密出公钥成功后，生成AES密钥
            val aesKey = getAESKey()
            encryptKey = SecretUtil.rsaEncrypt(rsaPublicKey, aesKey)
            if (encryptKey.isEmpty()) {
                throw Throwable()
            }
            aesIv = StringBuilder(aesKey).reverse().toString()
            if (aesIv.isEmpty()) {
                throw Throwable()
            }
            // The counter is reset only here, so after each successful key setup later key errors
            // again allow up to three fetches.
            tryGetEncryptionTimes = 0
            simpleApi.encryptKey = encryptKey
            Logger.d("NET-API", "RSA公钥解密成功，AES秘钥生成成功")
        } catch (e: Throwable) {
            Logger.e("NET-API", "RSA公钥解密失败")
            rsaPublicKey = ""
            encryptKey = ""
            aesIv = ""
            aesKey = ""
            simpleApi.encryptKey = ""
        }
    }

    /**
     * Builds a 16-character key from the 36 lowercase letters and digits, drawing a new
     * SecureRandom for each character.
     */
    private fun generateAESKey(): String {
        val sb = StringBuilder()
        while (sb.length < 16) {
            sb.append("abcdefghijklmnopqrstuvwxyz0123456789"[SecureRandom().nextInt(500) % 36])
        }
        return sb.toString()
    }

    /**
     * Creates the key at most once while it stays non-empty; the lock stops two threads from
     * generating different keys.
     */
    private fun getAESKey(): String {
        if (aesKey.isEmpty()) {
            synchronized(this) {
                if (aesKey.isEmpty()) {
                    aesKey = generateAESKey()
                }
            }
        }
        return aesKey
    }

    /**
     * Reads the current aesKey and aesIv when the response arrives. If they were cleared after the
     * request was sent, decryption fails and the wrapper's catch passes the error to onError.
     */
    private fun <T> decryptRespBody(clazz: Class<T>, body: String): T {
        val json = SecretUtil.aesDecrypt(body, aesKey, aesIv)
        return gson.fromJson(json, clazz)
    }

    /**
     * Returns null either when no key can be made ready at once or when serializing or encrypting
     * throws. In the first case it also triggers a key fetch, so this request fails rather than
     * waiting; a later request may succeed once the fetch completes.
     */
    private fun encryptRequestBody(content: Any?): String? {
        if (encryptKey.isEmpty()) {
            // 有缓存数据，先使用缓存
            cache.get(AppUniversal::class.java)?.encryptionKey?.let { decryptRsaPublicKey(it) }
            if (encryptKey.isEmpty()) {
                tryGetEncryptionKeyKey()
                return null
            }
        }
        return try {
            val json = gson.toJson(content)
            return SecretUtil.aesEncrypt(json, aesKey, aesIv)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Adapts a typed callback to the String callback SimpleApi needs. An Encrypted: true header
     * means the body is a StringResp wrapper whose data is decrypted and parsed into `cls`;
     * without it the body is parsed directly. Parse errors, decrypt errors and a null `data` (via
     * `!!`) all end in callback.onError.
     */
    private fun <T> getSecretRespBodyCallback(cls: Class<T>, callback: NetCallback<T>): NetCallback<String> {
        return object : NetCallback<String>(String::class.java) {
            override fun onSuccess(resp: String) {
                try {
                    val t = if (response?.headers()?.get("Encrypted") == "true") {
                        // 是加密数据
                        val wrapper = Companion.gson().fromJson(resp, StringResp::class.java)
                        decryptRespBody(cls, wrapper.data!!)
                    } else {
                        // 非加密数据
                        Companion.gson().fromJson(resp, cls)
                    }
                    // Only Resp results are checked for these codes. On a match, a key refetch is
                    // requested and the caller gets a generic retry error instead of the response.
                    if (t is Resp) {
                        if (t.code == 1024 || t.code == 1012) {
                            // 密钥过期或非法请求，重新获取密钥
                            tryGetEncryptionKeyKey()
                            Logger.e("NET-API", if (t.code == 1024) "密钥已过期" else "非法请求")
                            callback.onError(Throwable("请求失败，请重试"))
                            return
                        }
                    }
                    callback.onSuccess(t)
                } catch (e: Exception) {
                    callback.onError(e)
                }
            }

            override fun onError(t: Throwable) {
                callback.onError(t)
            }
        }
    }

    /**
     * Uses post-increment: calls made while the count is 0, 1 or 2 fetch a key, and every later
     * call only raises the count until decryptRsaPublicKey resets it.
     */
    internal fun tryGetEncryptionKeyKey() {
        if (tryGetEncryptionTimes++ < 3) {
            getEncryptionKey()
        }
    }

    /**
     * A GET has no body, so only the response side is decrypted. StringResponseConverter hands the
     * raw body to the wrapper, which does the parsing.
     */
    fun <T> getRespSecretBody(path: String, cls: Class<T>, callback: NetCallback<T>) {
        val stringCallback = getSecretRespBodyCallback(cls, callback)
        simpleApi.get(path, StringResponseConverter(), stringCallback)
    }

    /**
     *
     * @param originBody 予加密的数据，为null表示不加密
     */
    fun <T> postBySecretBody(path: String, originBody: Any?, cls: Class<T>, callback: NetCallback<T>) {
        // The response is handled by the decrypting wrapper in both branches; only the request
        // body depends on originBody.
        val stringCallback = getSecretRespBodyCallback(cls, callback)
        if (originBody == null) {
            simpleApi.post(path, StringResponseConverter(), stringCallback)
        } else {
            val body = encryptRequestBody(originBody)
            if (body.isNullOrEmpty()) {
                // Reported on the caller's thread before any network call, so no Encrypted
                // handling or key-error retry takes place.
                callback.onError(Throwable("请求发起失败：数据加密失败"))
            } else {
                simpleApi.postJsonBody(path, body, StringResponseConverter(), stringCallback)
            }
        }
    }

    /**
     *
     * @param originBody 予加密的数据，为null表示不加密
     */
    fun <T> deleteBySecretBody(path: String, originBody: Any?, cls: Class<T>, callback: NetCallback<T>) {
        // Same flow as postBySecretBody, using SimpleApi's delete with and without a body.
        val stringCallback = getSecretRespBodyCallback(cls, callback)
        if (originBody == null) {
            simpleApi.delete(path, StringResponseConverter(), stringCallback)
        } else {
            val body = encryptRequestBody(originBody)
            if (body.isNullOrEmpty()) {
                callback.onError(Throwable("请求发起失败：数据加密失败"))
            } else {
                simpleApi.delete(path, body, StringResponseConverter(), stringCallback)
            }
        }
    }

    /**
     * 设置前缀
     */
    fun setBaseUrl(url: String) {
        simpleApi.baseUrl = url
    }

    /**
     * 设置超时时间
     */
    fun setCallTimeout(seconds: Int) {
        simpleApi.callTimeout = seconds
    }

    /**
     * 初始化，此方法可以重复调用
     * @param application Application类
     * @return 是否成功
     * */
    fun initialize(application: Application, key: String, initDataProvider: InitConfig): Boolean {
        // 记下首次使用时间
        val sp = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
        if (sp.getLong("_first_run_time", 0) == 0L) {
            // Written only once and before the initialized check, so repeated initialize calls
            // never move it. canPayOrShowAd measures the free period from this value.
            sp.edit().putLong("_first_run_time", System.currentTimeMillis()).apply()
        }
        // A second call after a successful setup returns early, so a different key or InitConfig
        // passed later is not applied.
        if (simpleApi.isInitialized()) {
            return true
        }
        this.application = application
        simpleApi.hasSim()
        this.initDataProvider = initDataProvider
        ipGeo.setLogEnabled(initDataProvider.logEnabled())
        val result = simpleApi.initialize(application, key)
        // The default base URL is used only if none was set, so calling setBaseUrl before
        // initialize takes precedence.
        if (result && simpleApi.baseUrl.isEmpty()) {
            setBaseUrl(simpleApi.getDefaultBaseUrl())
        }
        // Decrypting the cached key first lets isPrepared become true without waiting.
        // getEncryptionKey below then replaces it with a fresh key from the server.
        cache.get(AppUniversal::class.java)?.run {
            encryptionKey?.let {
                decryptRsaPublicKey(it)
            }
        }
        // 请求RSA公钥
        getEncryptionKey()

        // True comes either from the early return above or from SimpleApi.initialize; key setup
        // runs asynchronously and does not affect this result.
        return result
    }

    /**
     * 获取客户端ID，用户未同意隐私政策或获取失败时为null
     */
    fun getClientId(): String? {
        // Once a valid value is stored it is returned without checking policy consent again.
        if (clientId.isNotEmpty()) {
            return clientId
        }
        if (initDataProvider?.policyAgreed() != true) {
            return null
        }
        application?.let { context ->
            val oaid = SysInfoUtil.getClientId(context) ?: ""
            // Only a 32-character value is accepted. Anything else leaves clientId empty, so the
            // method returns null and tries again on the next call.
            if (oaid.length == 32) {
                clientId = oaid
            }
        }
        return clientId.ifEmpty { null }
    }

    /**
     * Goes through initDataProvider with `!!`, so it throws NullPointerException until initialize
     * has stored the InitConfig. The IP cache methods depend on it.
     */
    val mmkv: MMKV
        get() = initDataProvider!!.mmkv

    /**
     * 查询`token`有效性
     */
    fun checkTokenValidity(callback: RespCallback) {
        // A plain GET parsed by JsonRespConverter, with no encryption on either side.
        simpleApi.get("/token/validity", JsonRespConverter(Resp::class.java),
            SimpleCallback(Resp::class.java, "token有效性查询失败", callback))
    }

    fun uploadDeviceInfo(context: Context) {
        // Returns silently when no OAID is available. The server receives the MD5 of the OAID, not
        // the raw value.
        val oaid = SysInfoUtil.getOaid(context) ?: return
        val map = hashMapOf<String, Any>()
        map["devId"] = EncryptUtils.getMD5Code(oaid)
        map["pkgName"] = context.packageName
        map["channel"] = AppInfoUtil.getChannel(context)
        map["versionCode"] = AppInfoUtil.getVersionCode(context)
        map["version"] = AppInfoUtil.getVersionName(context)
        // IP and address are included only if they have been resolved by the time this runs, so
        // the payload depends on when it is called.
        if (ipAddress.isNotEmpty()) {
            map["ip"] = ipAddress
        }
        if (ipGeoAddress.isNotEmpty()) {
            map["address"] = ipGeoAddress
        }
        // The upload result is only logged; the caller gets no feedback.
        postBySecretBody("/user/statistics/v2", map, Resp::class.java,
            SimpleCallback(Resp::class.java, "设备信息上传失败", object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    Logger.d("NET-API", "设备信息上传结果：${msg}")
                }
            }))
    }

    /**
     * 查询用户信息
     */
    fun getUserInfo(refresh: Boolean, callback: RespDataCallback<UserDetailInfo>) {
        // Without refresh, a cached user is returned on the caller's thread with code 0 and "ok",
        // and no request is made.
        if (!refresh) {
            cache.get(UserDetailInfo::class.java)?.let {
                callback.onResponse(true, 0, "ok", it)
                return
            }
        }
        getRespSecretBody("/user/info/v2", UserInfoResp::class.java,
            object : Callback<UserInfoResp, UserDetailInfo>(UserInfoResp::class.java, "用户信息获取失败", callback) {
                // Runs before the user callback, so the cache already holds the new data when the
                // callback fires.
                override fun onSuccessResp(data: UserDetailInfo) {
                    cache.cache(data)
                }
            })
    }

    /**
     * 请求发送邮箱验证码
     */
    fun requestEmailVerifyCode(email: String, purpose: String, callback: RespCallback) {
        val map = hashMapOf<String, Any>()
        map["email"] = email
        map["purpose"] = purpose
        // A form post sent without encryption.
        simpleApi.postForm("/verifycode/email", map, JsonRespConverter(Resp::class.java),
            SimpleCallback(Resp::class.java, "验证码发送失败", callback))
    }

    /**
     * 使用邮箱登录
     */
    fun loginByEmail(data: EmailLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v2/email", data, "邮箱", callback)
    }

    /**
     * QQ登录
     */
    fun loginByQQ(data: TencentLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v3/qq", data, "QQ", callback)
    }

    /**
     * 微信登录
     */
    fun loginByWeiXin(data: TencentLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v3/weixin", data, "微信", callback)
    }

    /**
     * 微博登录
     */
    fun loginByWeiBo(data: WeiBoLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v3/weibo", data, "微博", callback)
    }

    /**
     * 抖音登录
     */
    fun loginByDouYin(data: DouYinLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/douyin", data, "抖音", callback)
    }

    /**
     * 百度登录
     */
    fun loginByBaiDu(data: BaiDuLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/baidu", data, "百度", callback)
    }

    /**
     * All login methods share this path and differ only by endpoint and label. The label is stored
     * on the LoginVO before it is cached, so later readers of the cache can see how the user
     * signed in.
     */
    private fun login(path: String, data: Any?, loginType: String, callback: RespDataCallback<LoginVO>) {
        Logger.d("NET-API", "登录请求：$loginType")
        postBySecretBody(path, data, LoginResp::class.java,
            object : Callback<LoginResp, LoginVO>(LoginResp::class.java, "登录失败", callback) {
                override fun onSuccessResp(data: LoginVO) {
                    data.loginType = loginType
                    cache.cache(data)
                }
            })
    }

    /**
     * 是否需要登录：未登录或登录将在一小时内过期
     */
    val isLoginRequired: Boolean get() {
        // A missing login or a missing expiry both count as needing a login.
        val vo = cache.get(LoginVO::class.java) ?: return true
        val expires = vo.expires ?: return true
        // Expires is compared with currentTimeMillis as epoch milliseconds. Example: expiry 30
        // minutes away gives 1,800,000 < 3,600,000, so a login is required.
        return expires - System.currentTimeMillis() < 60 * 60 * 1000L
    }

    /**
     * 退出登录
     */
    fun logout(callback: RespCallback) {
        // Only the server is told; the cached LoginVO is not removed here.
        simpleApi.get("/logout", JsonRespConverter(Resp::class.java),
            SimpleCallback(Resp::class.java, "退出登录失败", callback))
    }

    /**
     * 从服务器端拉取APP的基础配置
     */
    fun queryInitData(refresh: Boolean, callback: RespDataCallback<AppUniversal>) {
        if (!refresh) {
            cache.get(AppUniversal::class.java)?.let {
                callback.onResponse(true, 0, "ok", it)
                return
            }
        }
        // Polls isPrepared every 100 ms on an IO thread for up to 5000 ms, which is about 50
        // checks. On timeout the callback gets -1 and "网络超时" on the main thread.
        Schedulers.io().scheduleDirect {
            val startTime = System.currentTimeMillis()
            while (!isPrepared() && System.currentTimeMillis() - startTime < 5000) {
                try {
                    // 等待rsa公钥解密结束
                    Thread.sleep(100)
                } catch (ignore: Throwable) {
                }
            }
            if (isPrepared()) {
                // Sends whatever merged address is known right now, which may still be empty if
                // the IP lookups have not finished.
                postBySecretBody("/appinitdata", mapOf("address" to ipGeoAddress), AppConfigResp::class.java,
                    object : Callback<AppConfigResp, AppUniversal>(AppConfigResp::class.java, "APP配置获取失败", callback) {
                        override fun onSuccessResp(data: AppUniversal) {
                            // The new config replaces the cached AppUniversal, and its key
                            // replaces the current session key state.
                            cache.cache(data)
                            // 有公钥则解密，否则重新请求公钥
                            val key = data.encryptionKey
                            if (!key.isNullOrEmpty()) {
                                decryptRsaPublicKey(key)
                            } else {
                                tryGetEncryptionKeyKey()
                            }
                        }
                    })
            } else {
                AndroidSchedulers.mainThread().scheduleDirect {
                    callback.onResponse(false, -1, "网络超时", null)
                }
            }
        }
    }

    /**
     * A plain, unencrypted GET. On success the key is decrypted and also copied into the cached
     * AppUniversal so a later initialize can use it. If no AppUniversal is cached yet, the key is
     * not persisted.
     */
    private fun getEncryptionKey() {
        simpleApi.get("/encriptionkey", JsonRespConverter(StringResp::class.java),
            object : NetCallback<StringResp>(StringResp::class.java) {
                override fun onError(t: Throwable) {
                    Logger.e("NET-API", "请求加密RSA公钥查询失败：${t.message ?: t.javaClass.name}")
                }

                override fun onSuccess(resp: StringResp) {
                    if (resp.isSuccessful && resp.data?.isNotEmpty() == true) {
                        decryptRsaPublicKey(resp.data!!)
                        cache.get(AppUniversal::class.java)?.let {
                            it.encryptionKey = resp.data
                            cache.cache(it)
                        }
                    } else {
                        Logger.e("NET-API", "请求加密RSA公钥查询失败：${resp.data}")
                    }
                }
            })
    }

    /**
     * 发送报错、投诉等
     */
    fun submitReportComplaints(type: Int, contact: String?, content: String, callback: RespCallback) {
        val map = hashMapOf<String, Any>()
        map["type"] = type
        map["content"] = content
        // Contact is left out when null or empty. The JSON body is sent without encryption.
        if (!contact.isNullOrEmpty()) {
            map["contact"] = contact
        }
        val body = gson.toJson(map)
        simpleApi.postJsonBody("/reportcomplaints/submit", body, JsonRespConverter(Resp::class.java),
            SimpleCallback(Resp::class.java, "投诉失败", callback))
    }

    fun submitFeedback(content: String, callback: RespCallback) {
        // A form post sent without encryption.
        simpleApi.postForm("/feedback/submit", mapOf("content" to content), JsonRespConverter(Resp::class.java),
            SimpleCallback(Resp::class.java, "反馈失败", callback))
    }

    /**
     * 我的反馈
     */
    fun getMyFeedbacks(callback: RespDataCallback<List<Feedback>>) {
        // Parsed directly by JsonRespConverter, with no decryption step.
        simpleApi.get("/feedback/list", JsonRespConverter(FeedbackResp::class.java),
            Callback(FeedbackResp::class.java, "我的反馈获取失败", callback))
    }

    fun getDouYinAccessToken(code: String, callback: RespDataCallback<DouYinAccessToken>) {
        // The code is put into the query string as given; the response goes through the decrypting
        // wrapper.
        getRespSecretBody("/douyin/accesstoken?code=$code", DouYinAccessTokenResp::class.java,
            Callback(DouYinAccessTokenResp::class.java, "抖音AccessToken获取失败", callback))
    }

    fun getWeiXinAccessToken(code: String, callback: RespDataCallback<WXAccessToken>) {
        getRespSecretBody("/weixin/accesstoken?code=$code", WXAccessTokenResp::class.java,
            Callback(WXAccessTokenResp::class.java, "微信AccessToken获取失败", callback))
    }

    /**
     * 注销账号
     */
    fun cancelAccount(callback: RespCallback) {
        simpleApi.delete("/user/cancelaccount", JsonRespConverter(Resp::class.java),
            SimpleCallback(Resp::class.java, "注销失败", callback))
    }

    /**
     * 使用邮箱注册
     */
    fun registerByEmail(data: EmailRegisterReq, callback: RespCallback) {
        postBySecretBody("/register/v2/email", data, Resp::class.java,
            SimpleCallback(Resp::class.java, "注册失败", callback))
    }

    /**
     * 使用邮箱重置密码
     */
    fun resetPasswordByEmail(data: EmailRegisterReq, callback: RespCallback) {
        postBySecretBody("/user/resetpwd/v2/email", data, Resp::class.java,
            SimpleCallback(Resp::class.java, "重置失败", callback))
    }

    /**
     * 空号检测
     */
    fun checkPhoneNumState(mobiles: List<String>, callback: RespDataCallback<List<PhoneNumState>>) {
        // The list is serialized as a JSON array before encryption.
        postBySecretBody("/phonenum/checkphonestatus", mobiles, PhoneNumStateResp::class.java,
            Callback(PhoneNumStateResp::class.java, "空号检测失败", callback))
    }

    /**
     * 查询手机网页工具
     */
    fun getPhoneWebTools(callback: RespDataCallback<List<PhoneWebTool>>) {
        getRespSecretBody("/webtools", PhoneWebToolResp::class.java,
            Callback(PhoneWebToolResp::class.java, "网页工具获取失败", callback))
    }

    /**
     * 查询生日密码
     */
    fun queryBirthdayPassword(month: Int, date: Int, callback: RespDataCallback<BirthdayPassword>) {
        getRespSecretBody("/3part/birthday/pwd?month=$month&date=$date", BirthdayPasswordResp::class.java,
            Callback(BirthdayPasswordResp::class.java, "生日密码查询失败", callback))
    }

    /**
     * 查询生日花语
     */
    fun queryBirthdayFlower(month: Int, date: Int, callback: RespDataCallback<BirthdayFlower>) {
        getRespSecretBody("/3part/birthday/flower?month=$month&date=$date", BirthdayFlowerResp::class.java,
            Callback(BirthdayFlowerResp::class.java, "生日花语查询失败", callback))
    }

    /**
     * 随机查询脑筋急转弯
     */
    fun randomRiddleBrain(callback: RespDataCallback<List<RiddleBrain>>) {
        getRespSecretBody("/3part/riddle/brain/random", RiddleBrainResp::class.java,
            Callback(RiddleBrainResp::class.java, "脑筋急转弯查询失败", callback))
    }

    /**
     * 随机查询歇后语
     */
    fun randomXieHouYu(callback: RespDataCallback<List<XieHouYu>>) {
        getRespSecretBody("/3part/xiehouyu/random", XieHouYuResp::class.java,
            Callback(XieHouYuResp::class.java, "歇后语查询失败", callback))
    }

    fun queryEnglishAphorism(keyword: String, callback: RespDataCallback<List<AphorismEn>>) {
        // The keyword is URL-encoded as UTF-8 so spaces and non-ASCII characters survive in the
        // query string.
        getRespSecretBody("/3part/aphorism/en?keyword=${URLEncoder.encode(keyword, "UTF-8")}", AphorismEnResp::class.java,
            Callback(AphorismEnResp::class.java, "英文名言查询失败", callback))
    }

    /**
     * 查询两个星座的配对
     */
    fun queryZodiacPairing(boyHoroscope: String, girlHoroscope: String, callback: RespDataCallback<ZodiacPairing>) {
        // Both values are inserted into the query string without encoding.
        getRespSecretBody("/3part/zodiac/pairing?boyHoroscope=$boyHoroscope&girlHoroscope=${girlHoroscope}", ZodiacPairingResp::class.java,
            Callback(ZodiacPairingResp::class.java, "星座配对查询失败", callback))
    }

    /**
     * 成语查询
     */
    fun queryIdiom(name: String, callback: RespDataCallback<Idiom>) {
        getRespSecretBody("/3part/idiom?name=${URLEncoder.encode(name, "UTF-8")}", IdiomResp::class.java,
            Callback(IdiomResp::class.java, "成语查询失败", callback))
    }

    /**
     * 老黄历查询
     */
    fun calendar(callback: RespDataCallback<List<CalendarVO>>) {
        getRespSecretBody("/3part/calendar", CalendarResp::class.java,
            Callback(CalendarResp::class.java, "老黄历查询失败", callback))
    }

    /**
     * 微信支付下单
     */
    fun placeOrderByWXPay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/wxpay/placeorder/app", goodsId, quantity, callback)
    }

    /**
     * 支付宝下单
     */
    fun placeOrderByAlipay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/alipay/placeorder/app", goodsId, quantity, callback)
    }

    /**
     * YunGouOS支付宝下单
     */
    fun placeOrderByYunGouOSAlipay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/yungouos/alipay/placeorder/app", goodsId, quantity, callback)
    }

    /**
     * YunGouOS微信下单
     */
    fun placeOrderByYunGouOSWXPay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/yungouos/wxpay/placeorder/h5", goodsId, quantity, callback)
    }

    /**
     * 迅虎支付宝下单
     */
    fun placeOrderByXunhuAlipay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/xunhupay/placeorder/alipay/h5", goodsId, quantity, callback)
    }

    /**
     * Each payment method builds the same encrypted body {goodsId, quantity} and differs only by
     * path. The result is parsed as OrderData.
     */
    private fun placeOrderBySecretBody(path: String, goodsId: Int, quantity: Int,
                                       callback: RespDataCallback<OrderData>) {
        val data = hashMapOf<String, Any>()
        data["goodsId"] = goodsId
        data["quantity"] = quantity
        postBySecretBody(path, data, OrderResp::class.java,
            Callback(OrderResp::class.java, "下单失败", callback))
    }

    fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        // The decrypted data is the status as a string.
        getRespSecretBody("/trade/orderstatus/v2?orderId=$orderId", StringResp::class.java,
            Callback(StringResp::class.java, "订单状态查询失败", callback))
    }

    fun getAppGoods(callback: RespDataCallback<List<AppGoods>>) {
        getRespSecretBody("/goods/list/v2", AppGoodsResp::class.java,
            Callback(AppGoodsResp::class.java, "商品获取失败", callback))
    }

    /**
     * 使用激活码
     */
    fun activeCDKey(key: String, callback: RespCallback) {
        // A form post sent without encryption.
        simpleApi.postForm("/trade/cdkey/active", mapOf("key" to key), JsonRespConverter(Resp::class.java),
            SimpleCallback(Resp::class.java, "激活失败", callback))
    }

    /**
     * 查询个人商品余量
     */
    fun queryUserConsumables(goodsId: Int, callback: RespDataCallback<UserConsumables>) {
        getRespSecretBody("/trade/userconsumables/query/v2?goodsId=$goodsId", UserConsumablesResp::class.java,
            Callback(UserConsumablesResp::class.java, "个人商品余量查询失败", callback))
    }

    /**
     * 查询商品信息
     */
    fun queryGoodsInfo(goodsId: Int, callback: RespDataCallback<Goods>) {
        getRespSecretBody("/goods/v2/one?id=$goodsId", GoodsInfoResp::class.java,
            Callback(GoodsInfoResp::class.java, "商品信息查询失败", callback))
    }

    /**
     * 消耗个人商品
     */
    fun consumeUserConsumables(goodsId: Int, num: Int, callback: RespDataCallback<Long>) {
        // A plain GET with no encryption. The returned data is a Long.
        simpleApi.get("/trade/userconsumables/consume?goodsId=$goodsId&num=$num", JsonRespConverter(LongResp::class.java),
            Callback(LongResp::class.java, "个人商品消耗失败", callback))
    }

    fun hasSim(): Boolean? {
        return simpleApi.hasSim()
    }

    /**
     * 是否准备完毕，包括加密用的key是否准备完毕
     * 在{[cn.wandersnail.internal.api.Api.initialize]}后，会有个异步任务获取和解析{[encryptKey]}，在此方法为`true`前，尽量不要进行数据请求操作
     */
    fun isPrepared(): Boolean {
        // Both values are set together when decryptRsaPublicKey succeeds and cleared together when
        // it fails, so true means a complete session key is in place.
        return encryptKey.isNotEmpty() && aesIv.isNotEmpty()
    }

    fun canPayOrShowAd(debug: Boolean): Boolean {
        // Returns false before initialize, even when debug is true.
        val app = application ?: return false
        val sp = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        val time = sp.getLong("_first_run_time", 0L)
        // With no cached AppUniversal, duration is 0, so the result is true as soon as a first-run
        // time has been recorded.
        val duration = cache.get(AppUniversal::class.java)?.firstUseFreeDuration?.toLong() ?: 0L
        // 首次使用超过免费时长（分钟）或调试模式下才可以
        val can = time != 0L && System.currentTimeMillis() - time >= 1000 * 60 * duration || debug
        Logger.d("NET-API", "canPayOrShowAd：time = $time，duration = $duration，debug = $debug，canShow = $can")
        return can
    }

    /**
     * 查询广告配置数据
     */
    fun getAdData(callback: RespDataCallback<Map<String, Any>>) {
        // Uses the same wait as queryInitData: up to 5000 ms in 100 ms steps, then a main-thread
        // timeout callback with -1.
        Schedulers.io().scheduleDirect {
            val startTime = System.currentTimeMillis()
            while (!isPrepared() && System.currentTimeMillis() - startTime < 5000) {
                try {
                    // 等待rsa公钥解密结束
                    Thread.sleep(100)
                } catch (ignore: Throwable) {
                }
            }
            if (isPrepared()) {
                getRespSecretBody("/ad/query/v2", MapResp::class.java,
                    Callback(MapResp::class.java, "广告数据获取失败", callback))
            } else {
                AndroidSchedulers.mainThread().scheduleDirect {
                    callback.onResponse(false, -1, "网络超时", null)
                }
            }
        }
    }

    /**
     * 查询icp信息
     */
    fun queryIcp(word: String, callback: RespDataCallback<List<IcpInfo>>) {
        getRespSecretBody("/3part/icp?word=${URLEncoder.encode(word, "UTF-8")}", IcpInfoResp::class.java,
            Callback(IcpInfoResp::class.java, "ICP备案查询失败", callback))
    }

    /**
     * 查询消息
     */
    fun queryMessage(callback: RespDataCallback<List<Message>>) {
        getRespSecretBody("/msg/list/v2", MessageResp::class.java,
            Callback(MessageResp::class.java, "消息查询失败", callback))
    }

    /**
     * 查询付费数
     */
    fun queryPayCount(pkgName: String?, callback: RespDataCallback<Long>) {
        // A null pkgName is sent as an empty parameter. The request is unencrypted.
        simpleApi.get( "/trade/paycount?pkgName=${pkgName ?: ""}",
            JsonRespConverter(LongResp::class.java),
            Callback(LongResp::class.java, "付费数查询失败", callback))
    }

    /**
     * Adapts any DataResp to a RespDataCallback. A network or parse error only reaches the log in
     * detail; the caller gets -1 and the fixed errMsg.
     */
    open class Callback<I : DataResp<R>, R>(cls: Class<I>, private val errMsg: String, private val callback: RespDataCallback<R>) : NetCallback<I>(cls) {
        override fun onError(t: Throwable) {
            Logger.e("NET-API", "$errMsg：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, errMsg, null)
        }

        override fun onSuccess(resp: I) {
            // A successful response with null data is reported as a failure with the server's code
            // and message. The hook runs before the user callback, so any caching it does is
            // visible to that callback.
            if (resp.isSuccessful && resp.data != null) {
                onSuccessResp(resp.data!!)
                callback.onResponse(true, resp.code, resp.msg, resp.data)
            } else {
                callback.onResponse(false, resp.code, resp.msg, null)
            }
        }

        /**
         * Does nothing by default. Subclasses above override it to cache the result or to start
         * key decryption.
         */
        open fun onSuccessResp(data: R) {

        }
    }

    /**
     * Forwards the server's success flag, code and message for responses without data. Errors are
     * reported as -1 with the fixed errMsg.
     */
    class SimpleCallback<T : Resp>(cls: Class<T>, private val errMsg: String, private val callback: RespCallback) : NetCallback<T>(cls) {
        override fun onError(t: Throwable) {
            Logger.e("NET-API", "$errMsg：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, errMsg)
        }

        override fun onSuccess(resp: T) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }
    }
}
