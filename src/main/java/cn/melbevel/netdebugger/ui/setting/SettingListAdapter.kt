/*
 * Renders the settings list in three row layouts chosen per item: a section title, a blank spacer,
 * and a full row with label, value text, switch, arrow and end image. getItemViewType picks the
 * layout and createViewHolder builds the matching holder. onBind then refreshes each recycled row
 * from its SettingItem. Switch toggles go to a listener that reads the SettingItem that onBind
 * stored in the switch's tag and saves the new state to MMKV under a fixed key.
 */
package cn.melbevel.netdebugger.ui.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.wandersnail.widget.textview.SwitchButton
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.entity.SettingItem
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.util.Utils

class SettingListAdapter(context: Context, data: List<SettingItem>) : BaseListAdapter<SettingItem>(context, data) {
    /**
     * Holds no state, so one instance per row is enough. It finds the toggled setting by comparing
     * the item's content with localized strings, so each label must match the text the rows were
     * built with. Toggles on any other row save nothing.
     */
    private class MyOnCheckedChangeListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Relies on onBind having already stored the row's SettingItem in the tag. A null tag
            // would make this cast throw.
            val item = buttonView.tag as SettingItem
            val ctx = buttonView.context
            when (item.content) {
                ctx.getString(R.string.sort_by_connect_time) -> {
                    MyApplication.mmkv().encode("sort_connection_by_active_time", isChecked)
                    ToastUtils.showShort("重启后生效")
                }

                ctx.getString(R.string.back_auto_disconnect) -> {
                    MyApplication.mmkv().encode("back_main_auto_disconnect", isChecked)
                }
            }
        }
    }

    override fun createViewHolder(position: Int): BaseViewHolder<SettingItem> {
        return when (getItemViewType(position)) {
            1 -> {
                object : BaseViewHolder<SettingItem>() {
                    private var ivIcon: ImageView? = null
                    private var ivEnd: ImageView? = null
                    private var ivArrow: ImageView? = null
                    private var sbtn: SwitchButton? = null
                    private var tvValue: TextView? = null
                    private var tvContent: TextView? = null
                    override fun createView(): View {
                        val view = View.inflate(context, R.layout.arrow_item, null)
                        view.background = ColorDrawable(Color.WHITE)
                        tvContent = view.findViewById(R.id.tvContent)
                        tvValue = view.findViewById(R.id.tvValue)
                        sbtn = view.findViewById(R.id.sbtn)
                        ivArrow = view.findViewById(R.id.ivArrow)
                        ivIcon = view.findViewById(R.id.ivIcon)
                        // The listener is attached once per inflated row and reads the current
                        // item from the tag, so a recycled view never needs a new listener.
                        sbtn?.setOnCheckedChangeListener(MyOnCheckedChangeListener())
                        sbtn?.setBackColor(Utils.getSwitchButtonBackColor(Utils.getColorByAttrId(context, R.attr.colorPrimary)))
                        sbtn?.setThumbColor(SwitchButton.getDefaultThumbColor())
                        ivEnd = view.findViewById(R.id.ivEnd)
                        return view
                    }

                    /**
                     * Recycled views keep whatever the previous row set, so every property that
                     * varies by item is assigned on each bind.
                     */
                    override fun onBind(item: SettingItem, position: Int) {
                        tvContent?.tag = position
                        tvContent?.text = item.content
                        tvValue?.text = item.value
                        sbtn?.visibility = if (item.showSw) View.VISIBLE else View.INVISIBLE
                        ivArrow?.visibility = if (item.showArrow) View.VISIBLE else View.INVISIBLE
                        ivEnd?.setImageResource(item.endImageRes)
                        var p = tvValue!!.layoutParams as RelativeLayout.LayoutParams
                        // Moves the value text and end image away from the arrow: 38dp when the
                        // arrow shows and 20dp when it is hidden, converted to pixels for the
                        // screen density.
                        p.marginEnd = UiUtils.dp2px(if (item.showArrow) 38f else 20f)
                        tvValue!!.layoutParams = p
                        p = ivEnd!!.layoutParams as RelativeLayout.LayoutParams
                        p.marginEnd = UiUtils.dp2px(if (item.showArrow) 38f else 20f)
                        ivEnd!!.layoutParams = p
                        // The tag is set before the checked state, so any callback raised while
                        // restoring swOn reads this row's item and not the previous one's.
                        sbtn?.tag = item
                        sbtn?.setCheckedImmediately(item.swOn)
                        // The version row replaces the value the activity supplied. A newer build
                        // is reported when the newest APK's versionCode beats the installed one or
                        // the market reports one. For example, newest 12 against installed 11
                        // shows the new-version text in the error color. Missing APK info counts
                        // as 0, so then only the market check can flag an update.
                        if (item.content == "版本") {
                            if ((AppConfigHelper.getNewestApkInfo()?.versionCode ?: 0) > AppInfoUtil.getVersionCode() || AppConfigHelper.marketHasNew()) {
                                tvValue?.setTextColor(ContextCompat.getColor(context, R.color.errorColor))
                                tvValue?.setText(R.string.find_new_ver)
                            } else {
                                tvValue?.setTextColor(ContextCompat.getColor(context, R.color.subTextColor))
                                tvValue?.text = context.getString(R.string.version_pattern, AppInfoUtil.getVersionName())
                            }
                        }
                        // Only the share row tints its end image with colorPrimary. Every other
                        // row clears the filter so that a recycled share view does not keep its
                        // tint.
                        if (item.content == context.getString(R.string.share_app, AppInfoUtil.getAppName())) {
                            ivEnd?.setColorFilter(Utils.getColorByAttrId(context, R.attr.colorPrimary))
                        } else {
                            ivEnd?.clearColorFilter()
                        }
                        p = tvContent!!.layoutParams as RelativeLayout.LayoutParams
                        // The leading icon is hidden on every row, and the label always sits 20dp
                        // from the left edge.
                        ivIcon!!.visibility = View.GONE
                        p.leftMargin = UiUtils.dp2px(20f)
                        tvContent!!.layoutParams = p
                    }
                }
            }

            2 -> {
                object : BaseViewHolder<SettingItem>() {
                    private val tv: TextView = TextView(context)

                    override fun createView(): View {
                        // -1 and -2 mean full width and a height that follows the text. The
                        // padding is 20dp on the left and 10dp above and below.
                        tv.layoutParams = AbsListView.LayoutParams(-1, -2)
                        val padding = UiUtils.dp2px(10f)
                        tv.setPadding(UiUtils.dp2px(20f), padding, 0, padding)
                        return tv
                    }

                    override fun onBind(item: SettingItem, position: Int) {
                        tv.text = item.content
                    }
                }
            }

            else -> {
                object : BaseViewHolder<SettingItem>() {
                    override fun createView(): View {
                        // A blank full-width view 10dp tall that separates groups. It shows no
                        // data, so onBind does nothing.
                        val view = View(context)
                        view.layoutParams = AbsListView.LayoutParams(-1, UiUtils.dp2px(10f))
                        return view
                    }

                    override fun onBind(item: SettingItem, position: Int) {}
                }
            }
        }
    }

    // 2: section title, 0: empty spacer, 1: regular setting row
    override fun getItemViewType(position: Int): Int {
        // The title check comes first, so a title with empty content still renders as a title.
        // Only a non-title with empty content becomes the spacer.
        return if (items[position].isTitle) {
            2
        } else {
            if (items[position].content.isEmpty()) 0 else 1
        }
    }

    override fun getViewTypeCount(): Int {
        // Makes room for the types 0, 1 and 2 returned above, because Android list adapters need
        // every view type to be below this count.
        return super.getViewTypeCount() + 3
    }
}
