/*
 * Declares typed references to the checkbox, the sort handle and the send view of the
 * fast_send_item layout. It also declares two bindable variables: the FastSendCmd shown in the row
 * and a FastSendViewModel. setItem and setViewModel are left to a concrete subclass. Instances
 * come from the inflate or bind overloads, which pass DataBindingUtil's default component when
 * none is given and hand the fast_send_item layout id to ViewDataBinding.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd;
import cn.melbevel.netdebugger.ui.fast.FastSendViewModel;

public abstract class FastSendItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox chk;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final RoundTextView tvSend;

  /**
   * Command shown by this row; getItem reads it and the abstract setItem writes it.
   */
  @Bindable
  protected FastSendCmd mItem;

  @Bindable
  protected FastSendViewModel mViewModel;

  /**
   * Views arrive already located and stay fixed in final fields; _localFieldCount is forwarded to
   * the base class.
   */
  protected FastSendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox chk, AppCompatImageView ivSort, RoundTextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chk = chk;
    this.ivSort = ivSort;
    this.tvSend = tvSend;
  }

  public abstract void setItem(@Nullable FastSendCmd item);

  @Nullable
  public FastSendCmd getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable FastSendViewModel viewModel);

  @Nullable
  public FastSendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged with the layout id.
    return ViewDataBinding.<FastSendItemBinding>inflateInternal(inflater, R.layout.fast_send_item, root, attachToRoot, component);
  }

  public static FastSendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastSendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result to this row binding type.
    return (FastSendItemBinding)bind(component, view, R.layout.fast_send_item);
  }
}
