package cn.melbevel.netdebugger.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.BR
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: inflating layouts needs nothing from the app's own start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingLayoutsTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    )

    @Test
    fun inflatesLayoutThroughTheMapper() {
        val binding = DataBindingUtil.inflate<SettingsActivityBinding>(inflater, R.layout.settings_activity, null, false)
        assertTrue(binding is SettingsActivityBindingImpl)
        // The binding is stored on its root and the views come from the layout's ids.
        assertSame(binding, DataBindingUtil.getBinding<SettingsActivityBinding>(binding.root))
        assertEquals(R.id.lv, binding.listView.id)
        assertEquals(R.id.ivBack, binding.ivBack.id)
    }

    @Test
    fun boundVariableReachesItsView() {
        val binding = SplashActivityBinding.inflate(inflater)
        assertTrue(binding.setVariable(BR.appName, "Net Debugger"))
        // An id the layout does not declare is refused.
        assertFalse(binding.setVariable(BR.item, "x"))
        binding.executePendingBindings()
        // The app name goes into the text view beside the logo.
        val label = binding.layoutBottom.getChildAt(1) as android.widget.TextView
        assertEquals("Net Debugger", label.text.toString())
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsARootFromAnotherLayout() {
        val privacyRoot = inflater.inflate(R.layout.privacy_activity, null, false)
        SettingsActivityBinding.bind(privacyRoot)
    }

    @Test
    fun connectionRowShowsNameAndAddress() {
        val binding = ConnectionItemBinding.inflate(inflater, null, false)
        binding.connection = Connection().apply { host = "192.168.1.20"; port = "8080" }
        binding.name = "office"
        binding.executePendingBindings()
        assertEquals("192.168.1.20:8080", binding.tvHost.text.toString())
        assertEquals("office", binding.root.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
    }
}
