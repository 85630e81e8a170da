/*
 * Binding for receive_file_activity. It holds typed references to five views (an ad container, a
 * save button, the back icon, a top spacer view and the title) and a ReceiveFileViewModel slot
 * that subclasses fill through setViewModel. The static factories inflate the layout or attach to
 * an existing view, with the short overloads supplying DataBindingUtil's default component and
 * delegating to the @Deprecated ones. Callers set the view model after creating the binding, and
 * getViewModel returns whatever was last stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.file.ReceiveFileViewModel;

public abstract class ReceiveFileActivityBinding extends ViewDataBinding {
  @Bindable
  protected ReceiveFileViewModel mViewModel;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RoundButton btnSave;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The view model is not a constructor argument, so it stays null until setViewModel is called.
   */
  protected ReceiveFileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RoundButton btnSave, AppCompatImageView ivBack, View topView,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the concrete subclass, which stores the value in mViewModel; null is accepted.
   */
  public abstract void setViewModel(@Nullable ReceiveFileViewModel viewModel);

  @Nullable
  public ReceiveFileViewModel getViewModel() {
    return mViewModel;
  }

  public static ReceiveFileActivityBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent, null unless one was installed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReceiveFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReceiveFileActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this binding's own layout id being passed.
    return (ReceiveFileActivityBinding)bind(component, view, R.layout.receive_file_activity);
  }

  @Deprecated
  @NonNull
  public static ReceiveFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding together, so the view fields are
    // set on return; the view model is not.
    return (ReceiveFileActivityBinding)inflateInternal(inflater, R.layout.receive_file_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ReceiveFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, typically passed to setContentView via getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReceiveFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated detached with no parent layout params.
    return (ReceiveFileActivityBinding)inflateInternal(inflater, R.layout.receive_file_activity, null, false, component);
  }
}
