/*
 * Reads device identifiers and caches two of them in a private SharedPreferences file. One is a
 * client ID generated once from a random UUID; the other is an OAID fetched by reflection from a
 * system provider class that some ROMs ship. The FromSharedPreferences readers return only what is
 * cached and never fetch or create, and an empty stored value reads as null. The IMEI is not
 * cached.
 */
package cn.wandersnail.internal.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.UUID

/**
 * 设备标识：OAID、IMEI和本机生成的客户端ID，取到的OAID和客户端ID缓存在SharedPreferences
 */
object SysInfoUtil {
    private const val SP_NAME = "sys_info"
    private const val KEY_OAID = "oaid"
    private const val KEY_CLIENT_ID = "client_id"

    private fun sp(context: Context) = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * 客户端ID，32位。首次调用时生成并缓存
     */
    @Synchronized
    fun getClientId(context: Context): String? {
        // @Synchronized stops two threads from each generating a different ID. apply writes to
        // disk later, but the in-memory prefs already hold the new value for the next caller.
        getClientIdFromSharedPreferences(context)?.let { return it }
        // With the hyphens removed, the UUID becomes 32 hex characters.
        val id = UUID.randomUUID().toString().replace("-", "")
        sp(context).edit().putString(KEY_CLIENT_ID, id).apply()
        return id
    }

    fun getClientIdFromSharedPreferences(context: Context): String? {
        return sp(context).getString(KEY_CLIENT_ID, null)?.ifEmpty { null }
    }

    /**
     * 从系统的OAID服务获取，取到后缓存。设备不提供OAID时为null
     */
    fun getOaid(context: Context): String? {
        val oaid = try {
            // 系统自带的OAID服务（部分厂商ROM提供）
            val cls = Class.forName("com.android.id.impl.IdProviderImpl")
            // Any failure, including a missing class or method, yields null.
            cls.getMethod("getOAID", Context::class.java).invoke(cls.newInstance(), context) as String?
        } catch (e: Throwable) {
            null
        }
        // A null or empty result returns null and leaves any earlier cached OAID untouched.
        if (oaid.isNullOrEmpty()) {
            return null
        }
        sp(context).edit().putString(KEY_OAID, oaid).apply()
        return oaid
    }

    fun getOaidFromSharedPreferences(context: Context): String? {
        return sp(context).getString(KEY_OAID, null)?.ifEmpty { null }
    }

    /**
     * 需要READ_PHONE_STATE权限，Android 10起系统不再提供给普通应用
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @Suppress("DEPRECATION")
    fun getImei(context: Context): String? {
        // From Android 10 this returns null without querying TelephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId
        } catch (e: Throwable) {
            null
        }
    }
}
