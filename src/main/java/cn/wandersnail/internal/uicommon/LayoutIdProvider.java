/*
 * Supplies a single layout resource id through getLayoutId.
 */
package cn.wandersnail.internal.uicommon;

import androidx.annotation.LayoutRes;

/**
 * 提供页面要加载的布局
 */
public interface LayoutIdProvider {
    @LayoutRes
    int getLayoutId();
}
