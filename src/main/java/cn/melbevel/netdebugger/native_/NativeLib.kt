package cn.melbevel.netdebugger.native_

import android.content.Context

/**
 * native-lib 本地方法
 */
object NativeLib {

    // Used to load the 'native-lib' library on application startup.
    init {
        // Runs on first access to this object, before any external method is called.
        System.loadLibrary("native-lib")
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    external fun initialize(context: Context): Boolean

    external fun getEmailPassword(): String

    external fun checkAppLegality()
}
