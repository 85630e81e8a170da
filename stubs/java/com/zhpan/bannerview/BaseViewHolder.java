// Replacement for the banner library com.zhpan.bannerview (BannerViewPager, not served here), written from
// the app's callers: a small working pager over the served ViewPager2.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one banner page.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
