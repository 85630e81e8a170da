package cn.melbevel.netdebugger.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.R
import org.junit.Assert.assertEquals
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
}
