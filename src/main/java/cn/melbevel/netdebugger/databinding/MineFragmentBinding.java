/*
 * Declares the drawer page's views reached by id and its MineViewModel variable, and provides
 * static factories to inflate mine_fragment or bind an existing view of it.
 * MineFragmentBindingImpl implements setViewModel, which stores mViewModel for getViewModel to
 * return.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

/**
 * Binding for mine_fragment, the drawer page: avatar, nickname and VIP state, the menu list, and
 * the close and log-out buttons.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
  /**
   * The public views are final and fixed at construction; tvVipState is also written with the
   * bound vipState text.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnClose;

  @NonNull
  public final cn.wandersnail.widget.textview.RoundButton btnLogout;

  @NonNull
  public final cn.wandersnail.widget.RoundImageView ivAvatar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMenu;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvVipState;

  /**
   * Null until setViewModel runs.
   */
  @Bindable
  protected cn.melbevel.netdebugger.ui.main.MineViewModel mViewModel;

  /**
   * The views arrive from the subclass, cast from its mapped slots in the order of these
   * parameters.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnClose,
      cn.wandersnail.widget.textview.RoundButton btnLogout,
      cn.wandersnail.widget.RoundImageView ivAvatar,
      androidx.recyclerview.widget.RecyclerView rvMenu,
      androidx.appcompat.widget.AppCompatTextView tvVipState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnLogout = btnLogout;
    this.ivAvatar = ivAvatar;
    this.rvMenu = rvMenu;
    this.tvVipState = tvVipState;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable cn.melbevel.netdebugger.ui.main.MineViewModel viewModel);

  @Nullable
  public cn.melbevel.netdebugger.ui.main.MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the mine_fragment layout; with attachToRoot false, root only supplies
    // layout params.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the caller must attach the returned root view.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a mine_fragment layout.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
