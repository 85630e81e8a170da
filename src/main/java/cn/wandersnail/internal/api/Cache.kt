/*
 * Stores login, user detail and app-wide objects as JSON strings in the MMKV store held by Api,
 * with one fixed key per class. cache picks the key from the object's runtime type, get picks it
 * from the requested class and parses the string back with the shared Gson, and clean removes the
 * entry. Classes outside these three are ignored by all three methods.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo

class Cache {
    companion object {
        private const val KEY_LOGIN_VO = "Cache::LOGIN_VO"
        private const val KEY_USER_INFO = "Cache::USER_INFO"
        private const val KEY_APP_UNIVERSAL = "Cache::APP_UNIVERSAL"
    }
    
    /**
     * Passing any other class leaves the store unchanged.
     */
    fun clean(clazz: Class<*>) {
        when(clazz) {
            LoginVO::class.java -> Api.instance().mmkv.remove(KEY_LOGIN_VO)
            UserDetailInfo::class.java -> Api.instance().mmkv.remove(KEY_USER_INFO)
            AppUniversal::class.java -> Api.instance().mmkv.remove(KEY_APP_UNIVERSAL)
        }
    }
    
    /**
     * A class with no key returns null before the store is read.
     */
    fun <T> get(clazz: Class<T>): T? {
        val key = when(clazz) {
            LoginVO::class.java -> KEY_LOGIN_VO
            AppUniversal::class.java -> KEY_APP_UNIVERSAL
            UserDetailInfo::class.java -> KEY_USER_INFO
            else -> null
        } ?: return null
        val decodeString = Api.instance().mmkv.decodeString(key)
        // Malformed stored JSON yields null instead of an exception, so callers handle it like a
        // missing entry.
        return try {
            Api.gson().fromJson(decodeString, clazz)
        } catch (t: Exception) {
            null
        }
    }
    
    @Suppress("UNUSED_PARAMETER")
    fun <T> getList(clazz: Class<T>): MutableList<T>? {
        return null
    }
    
    /**
     * Objects of any type other than the three mapped classes return without writing anything.
     */
    fun cache(data: Any) {
        val key = when(data) {
            is LoginVO -> KEY_LOGIN_VO
            is UserDetailInfo -> KEY_USER_INFO
            is AppUniversal -> KEY_APP_UNIVERSAL
            //列表
            is List<*> -> {
                if (data.isEmpty()) {
                    return
                }
                ""
            }
            else -> return
        }
        if (key.isEmpty()) {
            return
        }
        val json = Api.gson().toJson(data)
        repeat(3) {
            Api.instance().mmkv.encode(key, json)
        }
    }
}
