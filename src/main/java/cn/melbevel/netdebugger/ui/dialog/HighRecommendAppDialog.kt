/*
 * Presents a recommended app in a bottom sheet nearly the full screen tall. It shows a title with
 * the app's name, its introduction and a looping image carousel built from the app's image URLs.
 * The two buttons report to the caller's Callback, and its Boolean result decides whether the
 * dialog closes.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.HighRecommendAppDialogBinding
import cn.melbevel.netdebugger.databinding.SimplePicItemBinding

import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HighRecommendAppDialog(
    activity: Activity,
    recommendApp: RecommendApp,
    callback: Callback,
    binding: HighRecommendAppDialogBinding = HighRecommendAppDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<HighRecommendAppDialog>(activity, binding.root) {

    /**
     * Treats each carousel item as an image URL: Glide loads the item's toString() into the page's
     * picture view, and a null item throws.
     */
    private class Adapter(val context: Context) : BaseBannerAdapter<Any>() {
        override fun bindData(
            holder: BaseViewHolder<Any>?,
            data: Any?,
            position: Int,
            pageSize: Int
        ) {
            // Always true here, since createViewHolder only returns ViewHolder.
            if (holder is ViewHolder) {
                Glide.with(context).load(data!!.toString()).into(holder.itemBinding.picView)
            }
        }

        override fun createViewHolder(
            parent: ViewGroup,
            itemView: View?,
            viewType: Int
        ): BaseViewHolder<Any> {
            return ViewHolder(
                SimplePicItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.simple_pic_item
        }
    }

    private class ViewHolder(val itemBinding: SimplePicItemBinding) :
        BaseViewHolder<Any>(itemBinding.root)

    /**
     * Return true to have the dialog dismiss after the click, or false to keep it showing.
     */
    interface Callback {
        fun onIgnore(): Boolean
        fun onViewDetail(): Boolean
    }

    init {
        // e.g. a 2000px tall display gives a 1900px sheet at full width.
        setSize(UiUtils.getDisplayScreenWidth(), (UiUtils.getDisplayScreenHeight() * 0.95).toInt())
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        binding.titleView.text = "推荐一款很实用的APP——${recommendApp.name}"
        // A null introduction leaves the text empty.
        binding.introView.text = recommendApp.detail?.introduction
        binding.bannerView.setAdapter(Adapter(activity))
        binding.bannerView
            .setPageMargin(UiUtils.dp2px(4f))
            .setRevealWidth(UiUtils.dp2px(10f), UiUtils.dp2px(10f))
            .setScrollDuration(500)
            .setIndicatorVisibility(8)
        // Requires detail and its imageUrls to be non-null, otherwise construction throws.
        binding.bannerView.create(recommendApp.detail!!.imageUrls!!)
        binding.bannerView.startLoop()

        binding.ignoreView.setOnClickListener {
            if (callback.onIgnore()) {
                dismiss()
            }
        }

        binding.detailView.setOnClickListener {
            if (callback.onViewDetail()) {
                dismiss()
            }
        }
    }
}
