/*
 * Robolectric end-to-end tests of the account features reached from MainActivity, run against one
 * ReplacementServer started for the class. Before each test, consent is given, readiness is
 * awaited, Main is set up, and the test registers on EventBus to record posted String actions.
 * Screens are driven by clicking views: each started activity is taken from the shadow's queue,
 * built with the same intent, and its result is fed back by hand. signIn chains the avatar,
 * LoginActivity, EmailLoginActivity and back, and rewriting the first-run time moves the app into
 * or past its free days.
 */
package cn.melbevel.netdebugger.account

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.feedback.FeedbackActivity
import cn.melbevel.netdebugger.ui.feedback.MyFeedbackActivity
import cn.melbevel.netdebugger.ui.main.MainActivity
import cn.melbevel.netdebugger.util.Utils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.VipInfo
import cn.wandersnail.internal.uicommon.login.EmailLoginActivity
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.ReplacementServer
import java.time.Duration
import java.util.Date

/**
 * The account jobs from the main screen, against the replacement server: e-mail sign-in, the account
 * drawer, logout and cancel account, a platform button, Open VIP and feedback.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        /**
         * One server serves the whole class; the tests sign in with different addresses, so each
         * works as its own user.
         */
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

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()
    /**
     * Every String posted on the default bus while this test is registered, in posting order.
     */
    private val posted = mutableListOf<String>()

    @Subscribe
    fun onEvent(action: String) {
        posted.add(action)
    }

    /**
     * Ads and paying are offered only after the config's free first days (3); Api keeps the first start's
     * application for the whole process.
     */
    private fun firstRunDaysAgo(days: Int) {
        val application = Api.instance().application!!
        // This writes into the prefs file named after the package, with commit so the value is on
        // disk before Main reads it. For example, days=4 stores now minus 345,600,000 ms.
        application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE).edit()
            .putLong("_first_run_time", System.currentTimeMillis() - days * 24 * 3600_000L).commit()
    }

    @Before
    fun startMain() {
        // As after the consent on the splash screen, on the first day.
        app.onPolicyAgreed()
        // Both readiness flags must hold within 15 seconds, or every test fails here.
        assertTrue(Screen.idleUntil(15_000) { AppConfigHelper.isReady() && Api.instance().isPrepared() })
        // Resetting to day 0 before each test keeps a test that moved the date back from affecting
        // the next one.
        firstRunDaysAgo(0)
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Registering after setup means events posted during Main's startup are not recorded.
        EventBus.getDefault().register(this)
    }

    @After
    fun stopMain() {
        // MainActivity's onDestroy ends the process, so it is only taken off the bus.
        EventBus.getDefault().unregister(main)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Takes the next activity started for a result, asserts its class and builds a live instance
     * from the same intent. The intent is returned for the later receiveResult.
     */
    private fun <T : Activity> startedForResult(from: Activity, cls: Class<T>): Pair<android.content.Intent, T> {
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(cls.name, started.intent.component!!.className)
        return started.intent to Robolectric.buildActivity(cls, started.intent).setup().get()
    }

    private fun <T : Activity> started(from: Activity, cls: Class<T>): T {
        // nextStartedActivity consumes its entry, so each started activity can be fetched only
        // once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * The name beside the avatar.
     */
    private fun nickname(): String =
        ((main.findViewById<View>(R.id.layoutAvatar).parent as ViewGroup).getChildAt(1) as TextView).text.toString()

    /**
     * The avatar opens the login screen; after consent, e-mail login signs in and the result comes back to Main.
     */
    private fun openLogin(): Pair<android.content.Intent, LoginActivity> {
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        val login = startedForResult(main, LoginActivity::class.java)
        // Ticking consent lets the e-mail button open its screen instead of showing the consent
        // toast.
        login.second.findViewById<View>(R.id.chkAgree).performClick()
        return login
    }

    private fun signIn(email: String) {
        val (loginIntent, login) = openLogin()
        login.findViewById<View>(R.id.btnEmail).performClick()
        val (emailIntent, emailLogin) = startedForResult(login, EmailLoginActivity::class.java)
        emailLogin.findViewById<EditText>(R.id.etEmail).setText(email)
        emailLogin.findViewById<EditText>(R.id.etPassword).setText("secret")
        emailLogin.findViewById<View>(R.id.btnLogin).performClick()
        assertTrue(Screen.idleUntil(10_000) { emailLogin.isFinishing })
        // Results go back by hand: OK reaches LoginActivity, which must then finish, and then OK
        // is delivered to Main.
        assertEquals(Activity.RESULT_OK, shadowOf(emailLogin).resultCode)
        shadowOf(login).receiveResult(emailIntent, Activity.RESULT_OK, null)
        assertTrue(login.isFinishing)
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null)
        assertTrue(Screen.idleUntil(10_000) { nickname() == email })
        // The recorded starts are cleared so later started and startedForResult calls see only
        // activities opened after sign-in.
        shadowOf(app).clearNextStartedActivities()
    }

    /**
     * The cast expects the DrawerLayout to be the first child of Main's content view.
     */
    private fun drawer(): DrawerLayout = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout

    private fun drawerOpen(): Boolean {
        // The drawer slides on animation frames, which Robolectric doesn't draw: run them.
        repeat(30) {
            // Thirty frames of 16 ms each advance about 480 ms of animation per check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer().computeScroll()
        }
        return drawer().isDrawerOpen(main.findViewById<View>(R.id.slideLayout))
    }

    private fun openDrawer() {
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        assertTrue(Screen.idleUntil(10_000) { drawerOpen() })
    }

    private fun drawerRow(title: String): View {
        val rows = main.findViewById<RecyclerView>(R.id.rvMenu)
        assertTrue(Screen.idleUntil(5_000) { Screen.texts(rows).contains(title) })
        // Only direct children of the RecyclerView match, so a row's inner TextView is never
        // returned in place of the row.
        return Screen.views(rows).first { it.parent === rows && Screen.texts(it).contains(title) }
    }

    @Test
    fun emailLoginShowsTheUserThenTheDrawerAndLogoutEndsIt() {
        val (loginIntent, login) = main.findViewById<View>(R.id.layoutAvatar).let {
            it.performClick()
            startedForResult(main, LoginActivity::class.java)
        }
        // The config offers every platform's key, so each button shows; e-mail needs consent first.
        for (id in listOf(R.id.btnQq, R.id.btnWeixin, R.id.btnWeibo, R.id.btnDouyin, R.id.btnBaidu, R.id.btnEmail)) {
            assertEquals(View.VISIBLE, login.findViewById<View>(id).visibility)
        }
        login.findViewById<View>(R.id.btnEmail).performClick()
        // Before consent, the e-mail button only shows a toast.
        assertEquals("请先阅读并同意我们的隐私政策", toast())
        login.findViewById<View>(R.id.chkAgree).performClick()
        login.findViewById<View>(R.id.btnEmail).performClick()
        val (emailIntent, emailLogin) = startedForResult(login, EmailLoginActivity::class.java)
        emailLogin.findViewById<EditText>(R.id.etEmail).setText("user@mail.example")
        emailLogin.findViewById<View>(R.id.btnLogin).performClick()
        // An empty password is rejected on the screen itself, which stays open.
        assertEquals("密码不能为空", toast())
        assertFalse(emailLogin.isFinishing)
        emailLogin.findViewById<EditText>(R.id.etPassword).setText("secret")
        emailLogin.findViewById<View>(R.id.btnLogin).performClick()
        assertTrue(Screen.idleUntil(10_000) { emailLogin.isFinishing })
        // The e-mail screen's actual result code is passed along rather than assuming OK.
        shadowOf(login).receiveResult(emailIntent, shadowOf(emailLogin).resultCode, null)
        assertTrue(login.isFinishing)
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null)
        assertTrue(Screen.idleUntil(10_000) { nickname() == "user@mail.example" })
        // The stored login is checked as well as the screen.
        assertEquals("user@mail.example", Utils.getLoginVO()!!.userInfo!!.nickname)

        // Signed in, the avatar opens the drawer with the user and the login state (no VIP, pay not offered yet).
        openDrawer()
        val tvVipState = main.findViewById<TextView>(R.id.tvVipState)
        // Waits until the drawer's state text shows the e-mail login label.
        assertTrue(Screen.idleUntil(10_000) { tvVipState.text.toString() == "邮箱登录" })
        assertEquals("user@mail.example", main.findViewById<TextView>(R.id.tvNickname).text.toString())
        drawerRow("联系我们").performClick()
        val dialog = Screen.showingDialogs().last()
        // The copy action puts the service address on the clipboard.
        dialog.window!!.decorView.findViewById<View>(R.id.copyEmailView).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("service@mail.example", clip.getItemAt(0).text.toString())
        dialog.dismiss()

        main.findViewById<View>(R.id.btnLogout).performClick()
        // Logout must both make login required again and close the drawer.
        assertTrue(Screen.idleUntil(10_000) { Api.instance().isLoginRequired && !drawerOpen() })
        assertEquals(app.getString(R.string.app_name), nickname())
        // Main's login-required action arrives through this test's onEvent subscriber.
        assertTrue(posted.contains("cn.melbevel.netdebugger.ACTION_ON_LOGIN_REQUIRED"))
    }

    @Test
    fun cancelAccountAfterTwoConfirmationsForgetsTheUser() {
        signIn("gone@mail.example")
        var submitted = false
        // A feedback is stored first, so the empty list after signing in again shows that the
        // account's data was dropped.
        Api.instance().submitFeedback("a note that the server keeps", object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                submitted = success
            }
        })
        assertTrue(Screen.idleUntil(10_000) { submitted })

        openDrawer()
        drawerRow("注销账号").performClick()
        // Cancelling takes two dialogs: this button opens the second confirmation, which the 100
        // ms idle lets appear.
        Screen.showingDialogs().last().window!!.decorView.let { Screen.views(it).first { v -> v is TextView && v.text == "注销" } }.performClick()
        Screen.idleFor(100)
        Screen.showingDialogs().last().window!!.decorView.let { Screen.views(it).first { v -> v is TextView && v.text == "确认注销" } }.performClick()
        assertTrue(Screen.idleUntil(10_000) { toast() == "账号注销成功" })
        assertTrue(Api.instance().isLoginRequired)
        // The cached user detail is cleared as well.
        assertNull(Api.cache().get(UserDetailInfo::class.java))

        // Signing in again with that address starts a new user: the feedback is gone.
        signIn("gone@mail.example")
        var list: List<Feedback>? = null
        Api.instance().getMyFeedbacks(object : RespDataCallback<List<Feedback>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Feedback>?) {
                list = data
            }
        })
        assertTrue(Screen.idleUntil(10_000) { list != null })
        // A non-null, empty list means the call succeeded and returned no entries.
        assertTrue(list!!.isEmpty())
    }

    @Test
    fun aPlatformButtonReportsItsAppNotInstalled() {
        val (_, login) = openLogin()
        login.findViewById<View>(R.id.btnWeixin).performClick()
        // With no WeChat app present, WeiXinLogin reports not installed, and the login screen
        // stays open while the user stays signed out.
        assertTrue(Screen.idleUntil(5_000) { toast() == "微信未安装" })
        assertFalse(login.isFinishing)
        assertTrue(Api.instance().isLoginRequired)
    }

    /**
     * Past the free first days, ads and paying are offered: Open VIP comes back unpaid and the ads stay on.
     */
    @Test
    fun openVipComesBackUnpaidAndAdsStayOn() {
        // Four days is past the three free days, so the VIP prompt and ads are offered.
        firstRunDaysAgo(4)
        signIn("buyer@mail.example")
        val prompt = main.findViewById<TextView>(R.id.tvPrompt)
        assertEquals("开通VIP去广告", prompt.text.toString())
        assertEquals(View.VISIBLE, prompt.visibility)
        prompt.performClick()
        val vip = started(main, OpenVipActivity::class.java)
        // OpenVipActivity has already finished with RESULT_CANCELED by the time it is built.
        assertTrue(vip.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vip).resultCode)
        // The pause/resume cycle and the 200 ms idle give Main a chance to react before the
        // checks.
        mainController.pause().resume()
        Screen.idleFor(200)
        assertFalse(Utils.isVip())
        assertTrue(AppConfigHelper.canAdShow())
        // No close-all-ads action is posted after an unpaid return.
        assertFalse(posted.contains("cn.melbevel.netdebugger.ACTION_CLOSE_ALL_ADS"))
        assertEquals("开通VIP去广告", prompt.text.toString())
    }

    /**
     * No endpoint makes anyone VIP; here the test itself puts a VIP expiry into the cached user info.
     */
    @Test
    fun aVipUserHasTheAdsSwitchedOff() {
        firstRunDaysAgo(4)
        signIn("vip@mail.example")
        assertTrue(AppConfigHelper.canAdShow())
        // The expiry is one day ahead, 86,400,000 ms from now, and the modified user detail is
        // written back into the cache.
        Api.cache().cache(Api.cache().get(UserDetailInfo::class.java)!!.apply {
            vipInfo = VipInfo().apply { expirationTime = Date(System.currentTimeMillis() + 24 * 3600_000L) }
        })
        mainController.pause().resume()
        Screen.idleFor(200)
        // After resume, the VIP user gets close-all-ads, ad display off and the prompt hidden.
        assertTrue(posted.contains("cn.melbevel.netdebugger.ACTION_CLOSE_ALL_ADS"))
        assertFalse(AppConfigHelper.canAdShow())
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvPrompt).visibility)
    }

    @Test
    fun feedbackOfFewerThanTenCharactersIsRefusedAndAValidOneIsListed() {
        signIn("writer@mail.example")
        openDrawer()
        drawerRow(app.getString(R.string.feedback)).performClick()
        val feedback = started(main, FeedbackActivity::class.java)
        val content = feedback.findViewById<EditText>(R.id.etContent)
        // "too short" is 9 characters, one under the minimum of 10 given in the refusal toast.
        content.setText("too short")
        feedback.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("字数需在10到500之间", toast())
        // A refusal starts no activity.
        assertNull(shadowOf(feedback).nextStartedActivity)

        // This text is 51 characters, inside the 10 to 500 range.
        content.setText("The TCP client drops the last line of a long reply.")
        feedback.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(Screen.idleUntil(10_000) { toast() == "提交成功" })
        // A successful submit opens the user's feedback list from the feedback screen.
        val mine = started(feedback, MyFeedbackActivity::class.java)
        val list = mine.findViewById<RecyclerView>(R.id.rvList)
        assertTrue(Screen.idleUntil(10_000) { Screen.texts(list).contains("The TCP client drops the last line of a long reply.") })
        // Each listed item carries a line starting with the feedback-time label.
        assertNotNull(Screen.texts(list).firstOrNull { it.startsWith("反馈时间：") })
    }
}
