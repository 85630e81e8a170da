/*
 * Supplies the shared connection screen with its layout, view model class, type value 1 and the ad
 * container, list, add button and back button views from the generated binding, then binds the
 * view model into the layout.
 */
package cn.melbevel.netdebugger.ui.conn

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.TcpServerConnActivityBinding

class TcpServerConnActivity : BaseConnActivity<TcpServerConnViewModel, TcpServerConnActivityBinding>() {
    override fun getLayoutId() = R.layout.tcp_server_conn_activity
    /**
     * Matches the type of TcpServerConnViewModel.
     */
    override val type = 1

    override fun getViewModelClass(): Class<TcpServerConnViewModel> = TcpServerConnViewModel::class.java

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
