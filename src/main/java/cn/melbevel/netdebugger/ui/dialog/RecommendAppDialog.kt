/*
 * Lists recommended apps in a vertical RecyclerView inside a dialog. Tapping a row sends the user
 * to an app market for that app. The two footer actions either close the dialog or finish the
 * whole activity. The adapter reads the list passed to the constructor, so the rows follow that
 * list's size and order.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.RecommendAppDialogBinding
import cn.melbevel.netdebugger.databinding.RecommendAppItemBinding
import com.bumptech.glide.Glide

class RecommendAppDialog(
    activity: Activity,
    private val apps: List<RecommendApp>,
    binding: RecommendAppDialogBinding = RecommendAppDialogBinding.inflate(activity.layoutInflater, null, false)
) : BaseDialog<RecommendAppDialog>(activity, binding.root) {

    init {
        // The width is 85% of the screen, truncated to an int, so a 1080px-wide screen gives
        // 918px.
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = Adapter()
        binding.tvCancel.setOnClickListener { dismiss() }
        // This finishes the activity without dismissing the dialog first.
        binding.tvExit.setOnClickListener { activity.finish() }
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = apps.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val app = apps[position]
            holder.apply {
                itemBinding.app = app
                // Glide loads the icon only when the app has an icon URL.
                app.iconUrl?.also {
                    Glide.with(activity).load(it).into(itemBinding.icon)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = RecommendAppItemBinding.inflate(activity.layoutInflater, parent, false)
            // The app is read from the binding at tap time, so a recycled row opens whichever app
            // it is bound to now. A null app, package name, market list or detail URL throws. That
            // exception, like any thrown by MarketUtil, is caught and ignored, so the tap then
            // does nothing.
            binding.root.setOnClickListener {
                try {
                    val app = binding.app!!
                    MarketUtil.navigateToAppMarket(
                        activity,
                        app.pkgName!!,
                        app.markets!!,
                        app.detailUrl!!
                    )
                } catch (e: Exception) {
                }
            }
            return ViewHolder(binding)
        }
    }

    private inner class ViewHolder(val itemBinding: RecommendAppItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)
}
