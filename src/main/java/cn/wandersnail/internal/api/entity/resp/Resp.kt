/*
 * Open base type that pairs a code with a message, and whose derived flags compare the code
 * against fixed values.
 */
package cn.wandersnail.internal.api.entity.resp

open class Resp {
    /**
     * Defaults to 0, which equals CODE_OK, so a fresh instance reports isSuccessful as true.
     */
    var code = 0
    var msg = ""
        get() = field

    val isSuccessful: Boolean
        get() = code == CODE_OK

    val isTokenExpired: Boolean
        get() = code == 1002

    val isTokenMissing: Boolean
        get() = code == 1003

    val isTokenInvalid: Boolean
        get() = code == 1004

    val isTokenIllegal: Boolean
        get() = code == 1001

    companion object {
        const val CODE_OK = 0
    }
}
