/*
 * Abstract binding for splash_activity. It holds the container, logo and bottom layout views and a
 * bindable appName, with static inflate and bind entry points. The overloads without a component
 * fall back to DataBindingUtil.getDefaultComponent. The rest hand the splash_activity layout id to
 * ViewDataBinding.inflateInternal or to the base bind. Writing appName is left to a subclass
 * through setAppName; getAppName only reads the protected field, which is null until set.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.RoundImageView;
import cn.melbevel.netdebugger.R;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundImageView ivLogo;

  @NonNull
  public final LinearLayout layoutBottom;

  @Bindable
  protected CharSequence appName;

  /**
   * The three views are assigned once, so these public fields stay fixed for the life of the
   * binding.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RoundImageView ivLogo, LinearLayout layoutBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivLogo = ivLogo;
    this.layoutBottom = layoutBottom;
  }

  @Nullable
  public CharSequence getAppName() {
    return appName;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root view.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, null, false, component);
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for the splash_activity id on the view, and the result is
    // cast to this type.
    return (SplashActivityBinding)bind(component, view, R.layout.splash_activity);
  }

  /**
   * Abstract, so the subclass supplies both the write to appName and any view updates that follow
   * it.
   */
  public abstract void setAppName(@Nullable CharSequence appName);
}
