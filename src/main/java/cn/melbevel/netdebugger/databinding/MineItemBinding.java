/*
 * Declares the menu row's icon view and its two bindable variables, the MineItem and a nullable
 * Boolean for the divider, plus static factories to inflate mine_item or bind an existing view.
 * MineItemBindingImpl implements the setters, which store into mItem and mShowDivider for the
 * getters to return.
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
 * Binding for mine_item: one row of the menu in the drawer. The adapter sets the icon; title and
 * value are bound from item, and the divider follows showDivider.
 */
public abstract class MineItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  @Bindable
  protected cn.melbevel.netdebugger.entity.MineItem mItem;

  /**
   * A boxed Boolean, so it can be null; the binding treats null as false.
   */
  @Bindable
  protected java.lang.Boolean mShowDivider;

  /**
   * ivIcon comes from the subclass, cast from slot 4 of its mapping.
   */
  protected MineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  public abstract void setItem(@Nullable cn.melbevel.netdebugger.entity.MineItem item);

  @Nullable
  public cn.melbevel.netdebugger.entity.MineItem getItem() {
    return mItem;
  }

  public abstract void setShowDivider(@Nullable java.lang.Boolean showDivider);

  @Nullable
  public java.lang.Boolean getShowDivider() {
    return mShowDivider;
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds mine_item; with attachToRoot false, root only gives layout params.
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, root, attachToRoot, component);
  }

  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the root view.
    return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, null, false, component);
  }

  public static MineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a mine_item root.
    return (MineItemBinding)bind(component, view, R.layout.mine_item);
  }
}
