package cn.wandersnail.internal.api

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import config.InitConfig
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/**
 * The app's Api against the replacement server: the key exchange, then the encrypted /appinitdata round trip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServerTest {
    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private fun idleUntil(condition: () -> Boolean): Boolean {
        val deadline = System.nanoTime() + 15_000_000_000L
        while (!condition()) {
            if (System.nanoTime() > deadline) return false
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return true
    }

    @Test
    fun keyExchangeThenEncryptedInitDataGivesTheServersConfig() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        val api = Api.instance()
        assertTrue(api.initialize(app, "test", object : InitConfig {
            override fun getMMKV() = MMKV.defaultMMKV()
            override fun logEnabled() = false
            override fun policyAgreed() = false
        }))
        assertTrue(idleUntil { api.isPrepared() })

        var result: AppUniversal? = null
        var done = false
        api.queryInitData(true, object : RespDataCallback<AppUniversal> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppUniversal?) {
                assertTrue(msg, success)
                result = data
                done = true
            }
        })
        assertTrue(idleUntil { done })

        val got = Gson().toJsonTree(result).asJsonObject
        // The config carries the server's public key again, wrapped for this app; Api takes it up.
        assertTrue(got.remove("encryptionKey").asString.isNotEmpty())
        assertEquals(server.appInitData, got)
        assertTrue(api.isPrepared())
        assertEquals(server.appInitData.get("policyUrl").asString, Api.cache().get(AppUniversal::class.java)!!.policyUrl)
    }
}
