/*
 * Declares the view references and the bindable BaseConnViewModel for the tcp_server_conn_activity
 * layout, with the same bind and inflate factories as TcpServerActivityBinding but keyed to
 * R.layout.tcp_server_conn_activity. TcpServerConnActivityBindingImpl supplies the concrete
 * setViewModel and the pass that reads the model's connection list to show or hide topTip.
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

/**
 * Instances exist only as TcpServerConnActivityBindingImpl or another concrete subclass, since the
 * factories cast whatever the library builds for this layout.
 */
public abstract class TcpServerConnActivityBinding extends ViewDataBinding {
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
   * Written by TcpServerConnActivityBindingImpl.setViewModel and read once per executeBindings
   * pass; null is allowed and makes the pass treat the connection list as missing.
   */
  @Bindable
  protected BaseConnViewModel mViewModel;

  /**
   * TcpServerConnActivityBindingImpl passes 1 for _localFieldCount, matching the single LiveData
   * it registers at slot 0.
   */
  protected TcpServerConnActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, FloatingActionButton fabAdd, AppCompatImageView ivBack,
      AppCompatImageView ivIndicator, RecyclerView recyclerView, ConstraintLayout topTip, View topView,
      AppCompatTextView tvTitle) {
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
   * Implemented to store the model, mark it dirty and request a rebind rather than update views at
   * once.
   */
  public abstract void setViewModel(@Nullable BaseConnViewModel viewModel);

  /**
   * Returns the stored model without starting any binding work.
   */
  @Nullable
  public BaseConnViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null if none was set.
   */
  public static TcpServerConnActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TcpServerConnActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TcpServerConnActivityBinding)bind(component, view, R.layout.tcp_server_conn_activity);
  }

  @NonNull
  public static TcpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TcpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the result, so the layout id must map to a subclass of this type.
    return (TcpServerConnActivityBinding)inflateInternal(inflater, R.layout.tcp_server_conn_activity, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment; the caller adds getRoot() to a container.
   */
  @NonNull
  public static TcpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TcpServerConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TcpServerConnActivityBinding)inflateInternal(inflater, R.layout.tcp_server_conn_activity, null, false, component);
  }
}
