/*
 * Supplies the shared connection screen with its layout, view model class, type value 3 and the ad
 * container, list, add button and back button views from the generated binding, then binds the
 * view model into the layout.
 */
package cn.melbevel.netdebugger.ui.conn

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.UdpServerConnActivityBinding

class UdpServerConnActivity : BaseConnActivity<UdpServerConnViewModel, UdpServerConnActivityBinding>() {

    override fun getLayoutId() = R.layout.udp_server_conn_activity
    /**
     * Matches the type of UdpServerConnViewModel.
     */
    override val type = 3

    override fun getViewModelClass(): Class<UdpServerConnViewModel> = UdpServerConnViewModel::class.java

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
