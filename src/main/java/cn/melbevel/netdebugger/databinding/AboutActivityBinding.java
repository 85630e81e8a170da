/*
 * Holds the four views of the about_activity layout as final fields and offers static factories
 * that inflate that layout or bind an existing view to it.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

/**
 * Binding for about_activity: the tool bar, the app title (tapped to enable debug mode), the version
 * text and the settings-style list.
 */
public abstract class AboutActivityBinding extends ViewDataBinding {
  @NonNull
  public final ListView lv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * Sets each view field once; _localFieldCount goes to the base class unchanged.
   */
  protected AboutActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lv, AppCompatTextView title, Toolbar toolbar, AppCompatTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lv = lv;
    this.title = title;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
  }

  /**
   * The non-deprecated overloads pass DataBindingUtil's default component; the deprecated ones
   * take a component from the caller.
   */
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new layout is added to root at once.
    return ViewDataBinding.<AboutActivityBinding>inflateInternal(inflater, R.layout.about_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
   * tree.
   */
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AboutActivityBinding>inflateInternal(inflater, R.layout.about_activity, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the cast in the two-argument form expects that view to
   * come from about_activity.
   */
  public static AboutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AboutActivityBinding)bind(component, view, R.layout.about_activity);
  }
}
