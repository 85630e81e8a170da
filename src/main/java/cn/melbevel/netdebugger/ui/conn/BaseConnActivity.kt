/*
 * Lists saved connections and routes the user from them to the matching communication screen, the
 * editor, or the view model's delete and add-to-index actions. Subclasses supply the views and the
 * type code through the abstract members. onCreate wires them once: back closes the screen, add
 * opens the editor with the type, and the RecyclerView gets a ConnectionRecyclerAdapter fed by
 * viewModel.connections. Item taps and menu taps come back through the adapter's listener. A
 * native ad is then requested into the subclass's container, and the ad callbacks manage that
 * container's visibility and height.
 */
package cn.melbevel.netdebugger.ui.conn

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import cn.melbevel.netdebugger.ui.comm.TcpServerActivity
import cn.melbevel.netdebugger.ui.comm.UdpClientActivity
import cn.melbevel.netdebugger.ui.comm.UdpServerActivity
import cn.melbevel.netdebugger.ui.main.AddOrUpdateConnActivity
import cn.melbevel.netdebugger.util.Utils

abstract class BaseConnActivity<VM : BaseConnViewModel, B : ViewDataBinding> : BaseBindingActivity<VM, B>() {
    abstract fun backView(): View
    abstract fun addView(): View
    abstract fun recyclerView(): RecyclerView
    abstract fun adContainer(): ViewGroup
    /**
     * Sent as the "type" extra to the add and edit screen; it is never compared with
     * connection.type here, so what the list holds depends only on the view model.
     */
    abstract val type: Int

    /**
     * Filled by the loader's creation callback; onCached renders through it, and a null value
     * there skips showing the ad.
     */
    private var nativeAd: NativeAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backView().setOnClickListener {
            finish()
        }
        addView().setOnClickListener {
            val intent = Intent(this, AddOrUpdateConnActivity::class.java)
            intent.putExtra("type", type)
            Utils.startActivity(this, intent)
        }
        recyclerView().layoutManager = LinearLayoutManager(this)
        // One adapter per onCreate, shared by the click listener and the connections observer
        // below.
        val adapter = ConnectionRecyclerAdapter()
        recyclerView().adapter = adapter
        adapter.onItemClickListener = object : ConnectionRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(v: View, connection: Connection) {
                // The tap time is stamped on the object before it is packed into the intent, so
                // the opened screen receives the new activeTime; nothing here saves it.
                connection.activeTime = System.currentTimeMillis()
                // Types 0 to 3 map to TCP client, TCP server, UDP client and UDP server; any other
                // value matches no branch and the tap does nothing.
                when (connection.type) {
                    0 -> {
                        val intent = Intent(this@BaseConnActivity, TcpClientActivity::class.java)
                        intent.putExtra("connection", connection)
                        startActivity(intent)
                    }

                    1 -> {
                        val intent = Intent(this@BaseConnActivity, TcpServerActivity::class.java)
                        intent.putExtra("connection", connection)
                        startActivity(intent)
                    }

                    2 -> {
                        val intent = Intent(this@BaseConnActivity, UdpClientActivity::class.java)
                        intent.putExtra("connection", connection)
                        startActivity(intent)
                    }

                    3 -> {
                        val intent = Intent(this@BaseConnActivity, UdpServerActivity::class.java)
                        intent.putExtra("connection", connection)
                        startActivity(intent)
                    }
                }
            }

            override fun onMenuClick(v: View, connection: Connection) {
                // The view model builds the menu items for this id and hands them to the callback,
                // so the popup is created and anchored to the tapped view only inside that
                // callback.
                viewModel.getMenuItems(connection.id) {
                    val popup = MenuPopup(this@BaseConnActivity, it)
                    popup.listener = object : MenuPopup.OnItemSelectListener {
                        override fun onSelected(item: MenuPopup.MenuItem) {
                            // Dispatch compares the item title with literal strings, so these must
                            // match the titles the view model produces exactly; an unmatched title
                            // does nothing.
                            when (item.title) {
                                "修改" -> {
                                    // Editing reuses the add screen, passing both this screen's
                                    // type and the connection to edit.
                                    val intent = Intent(this@BaseConnActivity, AddOrUpdateConnActivity::class.java)
                                    intent.putExtra("type", type)
                                    intent.putExtra("connection", connection)
                                    Utils.startActivity(this@BaseConnActivity, intent)
                                }

                                "删除" -> {
                                    DefaultAlertDialog(this@BaseConnActivity)
                                        .setTitle("警告")
                                        .setMessage("删除连接的同时会删除此连接所有的日志，确定要删除吗？")
                                        .setNegativeButton(R.string.cancel, null)
                                        .setPositiveButton(R.string.ok) {
                                            // Runs only from the positive button; this screen
                                            // never touches the adapter itself, so any list change
                                            // must arrive through viewModel.connections.
                                            viewModel.delete(connection)
                                        }
                                        .show()
                                }

                                "添加到首页" -> {
                                    viewModel.addToIndex(connection)
                                }
                            }
                        }
                    }
                    popup.show(v)
                }
            }
        }
        // Each emission hands the whole list to the adapter; using this activity as owner ties
        // delivery to its lifecycle.
        viewModel.connections.observe(this, Observer {
            adapter.update(it)
        })
        loadNativeAd()
    }

    private fun loadNativeAd() {
        val container = adContainer()
        // The ad width is the screen width minus 8dp; for example, a 1080 px screen at density 3
        // gives 1080 - 24 = 1056 px.
        InstlAdLoader.loadNativeAd(
            this,
            UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f),
            false,
            1,
            5000,
            { nativeAd = it.ad },
            object : NativeAd.Listener {
                override fun onLoad(list: List<NativeAd.Ad>) {
                }

                override fun onFail() {
                }

                override fun onCached(ad: NativeAd.Ad) {
                    container.visibility = View.VISIBLE
                    nativeAd?.show(container, ad)
                }

                // A click and a close both empty and hide the container, so the ad slot disappears
                // after either interaction.
                override fun onClicked(adView: View) {
                    container.removeAllViews()
                    container.visibility = View.GONE
                }

                override fun onClosed(adView: View) {
                    container.removeAllViews()
                    container.visibility = View.GONE
                }

                override fun onShow(adView: View) {
                    // Keep the ad no taller than 1.1 times the screen width
                    container.measure(0, 0)
                    val maxHeight = UiUtils.getDisplayScreenWidth() * 1.1
                    if (container.measuredHeight > maxHeight) {
                        val params = container.layoutParams
                        params.height = maxHeight.toInt()
                        container.layoutParams = params
                    }
                }
            },
            MyApplication.instance.adProvider?.latestShowAdPlatform
        )
    }
}
