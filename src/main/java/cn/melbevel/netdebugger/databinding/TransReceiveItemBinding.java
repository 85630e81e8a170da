/*
 * Declares the binding for one row of the received-files list. It exposes no view fields, only
 * five nullable bindable values: completion flag, file name, progress, success flag and the
 * FileReceiver, each with a getter and an abstract setter. The static bind and inflate factories
 * tie it to the trans_receive_item layout, and the short overloads supply DataBindingUtil's
 * default component.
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
import cn.melbevel.netdebugger.ui.trans.FileReceiver;

public abstract class TransReceiveItemBinding extends ViewDataBinding {
  /**
   * Boxed types allow a value to be unset. The subclass unboxes null to false or 0 before applying
   * it.
   */
  @Bindable
  protected Boolean complete;

  @Bindable
  protected String fileName;

  @Bindable
  protected Integer progress;

  @Bindable
  protected FileReceiver receiver;

  @Bindable
  protected Boolean success;

  /**
   * No views are passed in, so the subclass holds its own references to the row's views.
   */
  protected TransReceiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static TransReceiveItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransReceiveItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from trans_receive_item, because the found binding is cast to this type.
    return (TransReceiveItemBinding)bind(component, view, R.layout.trans_receive_item);
  }

  @NonNull
  public static TransReceiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransReceiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransReceiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the row is not added to
    // it.
    return (TransReceiveItemBinding)inflateInternal(inflater, R.layout.trans_receive_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransReceiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TransReceiveItemBinding)inflateInternal(inflater, R.layout.trans_receive_item, null, false, component);
  }

  @Nullable
  public Boolean getComplete() {
    return complete;
  }

  @Nullable
  public String getFileName() {
    return fileName;
  }

  @Nullable
  public Integer getProgress() {
    return progress;
  }

  @Nullable
  public FileReceiver getReceiver() {
    return receiver;
  }

  @Nullable
  public Boolean getSuccess() {
    return success;
  }

  /**
   * Each setter records its own change, so only the views that depend on that value are refreshed
   * in the next pass.
   */
  public abstract void setComplete(@Nullable Boolean complete);

  public abstract void setFileName(@Nullable String fileName);

  public abstract void setProgress(@Nullable Integer progress);

  public abstract void setReceiver(@Nullable FileReceiver receiver);

  public abstract void setSuccess(@Nullable Boolean success);
}
