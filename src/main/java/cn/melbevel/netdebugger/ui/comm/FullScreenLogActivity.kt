/*
 * Shows a full-screen live view of one connection's log, located by the "id" extra. A repeating
 * timer copies the connection's log list into the adapter and updates the receive counter. The
 * buttons toggle the pause flag shared with the connection, reset its count, or wipe both the
 * stored log and the screen.
 */
package cn.melbevel.netdebugger.ui.comm

import android.os.Bundle
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.RealtimeLogFullScreenActivityBinding
import cn.melbevel.netdebugger.entity.ConnectionHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter
import java.lang.ref.WeakReference

class FullScreenLogActivity : BaseSimpleBindingActivity<RealtimeLogFullScreenActivityBinding>() {

    /**
     * The timer holds the activity only weakly, so a tick that runs after destruction does
     * nothing.
     */
    private val timer: AbstractTimer = LogTimer(this)
    private lateinit var adapter: RealtimeLogListAdapter
    private lateinit var connHolder: ConnectionHolder

    override fun getLayoutId(): Int = R.layout.realtime_log_full_screen_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields -1, and when no holder exists the activity finishes before any
        // fields are set.
        val holder = ConnectionHolderMgr[intent.getIntExtra("id", -1)]
        if (holder == null) {
            finish()
            return
        }
        connHolder = holder
        binding.ivClose.setOnClickListener {
            timer.stop()
            finish()
        }
        adapter = RealtimeLogListAdapter(this)
        binding.logList.adapter = adapter
        timer.start(100L, 300)
        binding.btnPauseOrResume.setText(if (holder.pause) R.string.resume else R.string.pause)
        binding.btnPauseOrResume.setOnClickListener {
            holder.pause = !holder.pause
            binding.btnPauseOrResume.setText(if (holder.pause) R.string.resume else R.string.pause)
        }
        binding.btnClearCount.setOnClickListener { holder.clearCount() }
        // The stored log is cleared as well, otherwise the next tick would repaint the old lines.
        binding.btnClearScreen.setOnClickListener {
            holder.logList.clear()
            adapter.clear(true)
        }
    }

    override fun onDestroy() {
        timer.stop()
        super.onDestroy()
    }

    private class LogTimer(activity: FullScreenLogActivity) : AbstractTimer(true) {
        // 将Activity使用弱引用，避免内存泄漏
        private val weakActivity = WeakReference(activity)

        override fun onTick() {
            weakActivity.get()?.apply {
                if (!connHolder.pause) {
                    // The row count before refilling tells whether new entries arrived.
                    val count = adapter.count
                    adapter.clear(false)
                    adapter.addAll(connHolder.logList)
                    // Example: 10 rows before and 12 entries now selects row 11, and an unchanged
                    // size leaves the user's scroll position alone.
                    if (binding.chkAutoScroll.isChecked && count != connHolder.logList.size) {
                        binding.logList.setSelection(adapter.count - 1)
                    }
                }
                // The counter keeps updating while paused.
                binding.tvReceiveData.text = connHolder.receiveCount.toString()
            }
        }
    }
}
