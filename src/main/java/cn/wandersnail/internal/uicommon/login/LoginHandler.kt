/*
 * Registers a StartActivityForResult launcher on the given activity at construction and exposes it
 * as loginLauncher. Because of this, a LoginHandler must be created before that activity starts.
 */
package cn.wandersnail.internal.uicommon.login

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

@Keep
class LoginHandler(private val activity: AppCompatActivity) {
    // The result code is read but not acted upon
    val loginLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.resultCode
        }

    private var callback: OnLoginCallback? = null

    fun login(callback: OnLoginCallback) {
    }

    /**
     * It reports a login outcome as a single success flag.
     */
    interface OnLoginCallback {
        fun onCallback(success: Boolean)
    }
}
