/*
 * Declares the binding for the receive-transfer screen's layout. It holds final references to
 * eight of that layout's views and one bindable TransReceiveViewModel. Its static factories either
 * attach to a view that is already inflated (bind) or inflate trans_receive_activity themselves
 * (inflate). The overloads without a component argument pass DataBindingUtil's default component
 * to the overloads that take one, and those do the work through ViewDataBinding. A subclass
 * supplies setViewModel, which stores the model and makes the views refresh.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.trans.TransReceiveViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class TransReceiveActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView ivCode;

  @NonNull
  public final AppBarLayout layoutTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView tvAction;

  @NonNull
  public final AppCompatTextView tvCodeTip;

  @NonNull
  public final AppCompatTextView tvPath;

  /**
   * Returned by getViewModel and written only by the subclass's setViewModel, which also marks the
   * views for rebinding.
   */
  @Bindable
  protected TransReceiveViewModel viewModel;

  /**
   * The views arrive already looked up, in parameter order, and are simply stored.
   * _localFieldCount tells ViewDataBinding how many observable values the subclass may register.
   */
  protected TransReceiveActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, AppCompatImageView ivCode, AppBarLayout layoutTitleBar,
      RecyclerView recyclerView, Toolbar toolbar, RoundTextView tvAction,
      AppCompatTextView tvCodeTip, AppCompatTextView tvPath) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.ivCode = ivCode;
    this.layoutTitleBar = layoutTitleBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvAction = tvAction;
    this.tvCodeTip = tvCodeTip;
    this.tvPath = tvPath;
  }

  public static TransReceiveActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransReceiveActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from trans_receive_activity, because the binding found for
    // it is cast to this type.
    return (TransReceiveActivityBinding)bind(component, view, R.layout.trans_receive_activity);
  }

  @NonNull
  public static TransReceiveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransReceiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransReceiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return (TransReceiveActivityBinding)inflateInternal(inflater, R.layout.trans_receive_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransReceiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller has to add the returned binding's root view to a
    // hierarchy itself.
    return (TransReceiveActivityBinding)inflateInternal(inflater, R.layout.trans_receive_activity, null, false, component);
  }

  @Nullable
  public TransReceiveViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implementations store the model and request a rebind. Null is accepted here.
   */
  public abstract void setViewModel(@Nullable TransReceiveViewModel viewModel);
}
