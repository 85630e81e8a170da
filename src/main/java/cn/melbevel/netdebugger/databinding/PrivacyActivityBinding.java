/*
 * Holds typed references to the four views of the privacy_activity layout, plus static factories
 * that either inflate that layout or attach to a view already inflated from it. The short
 * overloads fill in DataBindingUtil's default component and delegate to the @Deprecated overloads.
 * Those pass R.layout.privacy_activity to the ViewDataBinding helpers and cast what comes back. No
 * variables are declared, so callers use the view fields and nothing else.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public abstract class PrivacyActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Subclasses look up the views first and pass them in, so every final field is set before the
   * object is used; _localFieldCount goes straight to ViewDataBinding.
   */
  protected PrivacyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView ivBack, View topView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the process-wide default DataBindingComponent, which stays null unless one was installed
   * through DataBindingUtil.
   */
  public static PrivacyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with the default component; root may be null only when
   * attachToRoot is false.
   */
  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound only because the layout id given is privacy_activity, the layout this type
    // belongs to.
    return (PrivacyActivityBinding)bind(component, view, R.layout.privacy_activity);
  }

  @Deprecated
  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PrivacyActivityBinding)inflateInternal(inflater, R.layout.privacy_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the view is inflated detached, so no parent-derived
    // layout params are applied.
    return (PrivacyActivityBinding)inflateInternal(inflater, R.layout.privacy_activity, null, false, component);
  }
}
