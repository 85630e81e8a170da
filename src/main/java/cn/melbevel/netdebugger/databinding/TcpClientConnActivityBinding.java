/*
 * Declares the views and the viewModel variable for the connection list screen, plus static ways
 * to inflate that layout or bind an existing view to it. All inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.tcp_client_conn_activity, and the short forms fill
 * in DataBindingUtil.getDefaultComponent(). The concrete subclass implements setViewModel and
 * passes the located views to the protected constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.conn.BaseConnViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class TcpClientConnActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topTip;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the last view model given to the subclass's setViewModel; it is null until one is set,
   * and getViewModel returns it as is.
   */
  @Bindable
  protected BaseConnViewModel mViewModel;

  /**
   * Arguments are in field-name order, and each is stored unchanged in its final field after super
   * has recorded the component, root and local field count.
   */
  protected TcpClientConnActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, FloatingActionButton fabAdd, AppCompatImageView ivBack,
      AppCompatImageView ivIndicator, RecyclerView recyclerView, ConstraintLayout topTip,
      View topView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.fabAdd = fabAdd;
    this.ivBack = ivBack;
    this.ivIndicator = ivIndicator;
    this.recyclerView = recyclerView;
    this.topTip = topTip;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so that the subclass can both store the model and schedule the views to be refreshed
   * from it.
   */
  public abstract void setViewModel(@Nullable BaseConnViewModel viewModel);

  @Nullable
  public BaseConnViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TcpClientConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TcpClientConnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, by going through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TcpClientConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root of the inflated layout is returned detached from any parent.
    return ViewDataBinding.<TcpClientConnActivityBinding>inflateInternal(inflater, R.layout.tcp_client_conn_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TcpClientConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root before the binding is returned.
    return ViewDataBinding.<TcpClientConnActivityBinding>inflateInternal(inflater, R.layout.tcp_client_conn_activity, root, attachToRoot, component);
  }

  public static TcpClientConnActivityBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TcpClientConnActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TcpClientConnActivityBinding)bind(component, view, R.layout.tcp_client_conn_activity);
  }
}
