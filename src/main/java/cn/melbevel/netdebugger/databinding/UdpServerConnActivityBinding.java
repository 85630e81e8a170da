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

/**
 * Typed view references for udp_server_conn_activity and the bound viewModel. topTip is the view
 * whose visibility follows the connection list.
 */
public abstract class UdpServerConnActivityBinding extends ViewDataBinding {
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
   * Set this only through setViewModel, so the subclass can re-register its observation of the
   * view model's connections.
   */
  @Bindable
  protected BaseConnViewModel viewModel;

  protected UdpServerConnActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adContainer, FloatingActionButton fabAdd,
      AppCompatImageView ivBack, AppCompatImageView ivIndicator, RecyclerView recyclerView,
      ConstraintLayout topTip, View topView, AppCompatTextView tvTitle) {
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
   * Uses the default binding component. root and attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static UdpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static UdpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UdpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UdpServerConnActivityBinding>inflateInternal(inflater, R.layout.udp_server_conn_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static UdpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UdpServerConnActivityBinding>inflateInternal(inflater, R.layout.udp_server_conn_activity, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated udp_server_conn_activity layout.
   */
  public static UdpServerConnActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UdpServerConnActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UdpServerConnActivityBinding)bind(component, view, R.layout.udp_server_conn_activity);
  }

  @Nullable
  public BaseConnViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable BaseConnViewModel viewModel);
}
