/*
 * Abstract base of the login_activity binding: it keeps seven views handed in by the subclass, the
 * six login-option buttons and the close button, and holds the bindable view model that
 * setViewModel fills. The static inflate and bind helpers each end in an overload that names
 * R.layout.login_activity, using DataBindingUtil's default component when none is passed; the
 * forms that take a component are deprecated.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;

/**
 * Binding for login_activity: one button per login option, shown when the view model supports it,
 * the agree box and the policy and agreement links.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnBaidu;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnDouyin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnEmail;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnQq;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnWeibo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnWeixin;

  @Bindable
  protected cn.wandersnail.internal.uicommon.login.LoginViewModel mViewModel;

  /**
   * The views come in alphabetical order (Baidu, close, Douyin, email, QQ, Weibo, Weixin), not
   * screen order, so the subclass must pass the mapped slot that belongs to each parameter.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView btnBaidu,
      androidx.appcompat.widget.AppCompatImageView btnClose,
      androidx.appcompat.widget.AppCompatTextView btnDouyin,
      androidx.appcompat.widget.AppCompatTextView btnEmail,
      androidx.appcompat.widget.AppCompatTextView btnQq,
      androidx.appcompat.widget.AppCompatTextView btnWeibo,
      androidx.appcompat.widget.AppCompatTextView btnWeixin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBaidu = btnBaidu;
    this.btnClose = btnClose;
    this.btnDouyin = btnDouyin;
    this.btnEmail = btnEmail;
    this.btnQq = btnQq;
    this.btnWeibo = btnWeibo;
    this.btnWeixin = btnWeixin;
  }

  /**
   * The Impl stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable cn.wandersnail.internal.uicommon.login.LoginViewModel viewModel);

  @Nullable
  public cn.wandersnail.internal.uicommon.login.LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the caller places the returned root view itself.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a LoginActivityBinding for this layout id; the view
    // must be the root of that layout.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
