/*
 * Supplies the shared connection screen with its layout, view model class, type value 2 and the ad
 * container, list, add button and back button views from the generated binding, then binds the
 * view model into the layout.
 */
package cn.melbevel.netdebugger.ui.conn

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.UdpClientConnActivityBinding

class UdpClientConnActivity : BaseConnActivity<UdpClientConnViewModel, UdpClientConnActivityBinding>() {
    override fun getLayoutId() = R.layout.udp_client_conn_activity
    /**
     * Matches the type of UdpClientConnViewModel.
     */
    override val type = 2

    override fun getViewModelClass(): Class<UdpClientConnViewModel> = UdpClientConnViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, giving the layout's data binding the inherited view model.
        binding.viewModel = viewModel
    }

    override fun adContainer(): ViewGroup = binding.adContainer

    override fun recyclerView(): RecyclerView = binding.recyclerView

    override fun addView(): View = binding.fabAdd

    override fun backView(): View = binding.ivBack
}
