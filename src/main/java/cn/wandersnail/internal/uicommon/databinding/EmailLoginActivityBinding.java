/*
 * Abstract base of the email_login_activity binding: it keeps the three button views the subclass
 * hands in and holds the bindable view model that setViewModel fills. The static inflate and bind
 * helpers each end in an overload that names R.layout.email_login_activity; when no component is
 * passed, DataBindingUtil's default component is used, and the forms that take a component are
 * deprecated.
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
 * Binding for email_login_activity: e-mail and password, two-way on the view model, the log-in
 * button, and the back, register and forgot-password buttons.
 */
public abstract class EmailLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnForgotPassword;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnRegister;

  @Bindable
  protected cn.wandersnail.internal.uicommon.login.EmailLoginViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass registers by index: two in the
   * Impl, for email and password.
   */
  protected EmailLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnBack,
      androidx.appcompat.widget.AppCompatTextView btnForgotPassword,
      androidx.appcompat.widget.AppCompatTextView btnRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnForgotPassword = btnForgotPassword;
    this.btnRegister = btnRegister;
  }

  /**
   * The Impl stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable cn.wandersnail.internal.uicommon.login.EmailLoginViewModel viewModel);

  @Nullable
  public cn.wandersnail.internal.uicommon.login.EmailLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmailLoginActivityBinding>inflateInternal(inflater, R.layout.email_login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the caller places the returned root view itself.
    return ViewDataBinding.<EmailLoginActivityBinding>inflateInternal(inflater, R.layout.email_login_activity, null, false, component);
  }

  public static EmailLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmailLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning an EmailLoginActivityBinding for this layout id; the
    // view must be the root of that layout.
    return (EmailLoginActivityBinding)bind(component, view, R.layout.email_login_activity);
  }
}
