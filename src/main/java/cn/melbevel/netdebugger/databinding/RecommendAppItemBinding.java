/*
 * Abstract data-binding base for one recommended-app list row. It keeps the icon view as a public
 * field for callers to load images into, and holds the bound RecommendApp in a bindable field. The
 * generated subclass implements setApp, stores the app here and pushes its name and description
 * into the row's text views. The static factories mirror the other bindings: they inflate
 * R.layout.recommend_app_item or attach to an inflated view, using the default component when none
 * is given.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.RecommendApp;
import cn.wandersnail.widget.RoundImageView;
import cn.melbevel.netdebugger.R;

public abstract class RecommendAppItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView icon;

  @Bindable
  protected RecommendApp mApp;

  protected RecommendAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  /**
   * Implementations must store the value in mApp and schedule a rebind so the row's text follows
   * the new app.
   */
  public abstract void setApp(@Nullable RecommendApp app);

  @Nullable
  public RecommendApp getApp() {
    // Returns the last app passed to setApp, or null before any call.
    return mApp;
  }

  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The row is inflated from R.layout.recommend_app_item. attachToRoot decides whether the root
    // is added to the parent, which for list rows is normally false.
    return ViewDataBinding.<RecommendAppItemBinding>inflateInternal(inflater, R.layout.recommend_app_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecommendAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so layout parameters from a container are not applied and the caller
    // attaches the root.
    return ViewDataBinding.<RecommendAppItemBinding>inflateInternal(inflater, R.layout.recommend_app_item, null, false, component);
  }

  public static RecommendAppItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendAppItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from recommend_app_item, since bind resolves the
    // binding type by layout id.
    return (RecommendAppItemBinding)bind(component, view, R.layout.recommend_app_item);
  }
}
