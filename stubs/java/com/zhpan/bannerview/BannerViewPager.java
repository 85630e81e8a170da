// Replacement for the banner library com.zhpan.bannerview (BannerViewPager, not served here), written from
// the app's callers: a small working pager over the served ViewPager2.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * A banner: pages side by side, neighbours revealed at the edges, turning by itself.
 */
public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private int scrollDuration;
    private int indicatorVisibility = View.VISIBLE;
    private boolean looping;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        viewPager.setPageTransformer(new MarginPageTransformer(margin));
        return this;
    }

    /**
     * How much of the previous and the next page shows beside the current one.
     */
    public BannerViewPager<T> setRevealWidth(int left, int right) {
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        pages.setPadding(left, 0, right, 0);
        pages.setClipToPadding(false);
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int duration) {
        scrollDuration = duration;
        return this;
    }

    /**
     * This banner draws no page indicator; the setting is kept for callers that ask for one.
     */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        return this;
    }

    /**
     * Shows the pages of the data.
     */
    public void create(List<? extends T> data) {
        adapter.setData(data);
        viewPager.setAdapter(adapter);
    }

    /**
     * Turns to the next page every few seconds until the view leaves the window.
     */
    public void startLoop() {
        if (!looping) {
            looping = true;
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        looping = false;
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
