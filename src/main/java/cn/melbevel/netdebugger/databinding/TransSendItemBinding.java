/*
 * Declares the row binding for one file-sending list item: the remove button view plus six
 * bindable values (sender, file name, progress, started, complete, success) that a concrete
 * implementation turns into view state. Getters return the last value set, and each setter is
 * abstract so the implementation can mark its own dirty bits. The static inflate and bind helpers
 * all resolve to the trans_send_item layout, using the default binding component unless one is
 * supplied.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.trans.FileSender;

public abstract class TransSendItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvRemove;

  @Bindable
  protected Boolean complete;

  @Bindable
  protected String fileName;

  @Bindable
  protected Integer progress;

  @Bindable
  protected FileSender sender;

  @Bindable
  protected Boolean started;

  @Bindable
  protected Boolean success;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; tvRemove is the
   * only view exposed to callers.
   */
  protected TransSendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRemove = tvRemove;
  }

  public abstract void setComplete(@Nullable Boolean complete);

  @Nullable
  public Boolean getComplete() {
    return complete;
  }

  public abstract void setFileName(@Nullable String fileName);

  @Nullable
  public String getFileName() {
    return fileName;
  }

  public abstract void setProgress(@Nullable Integer progress);

  @Nullable
  public Integer getProgress() {
    return progress;
  }

  public abstract void setSender(@Nullable FileSender sender);

  @Nullable
  public FileSender getSender() {
    return sender;
  }

  public abstract void setStarted(@Nullable Boolean started);

  @Nullable
  public Boolean getStarted() {
    return started;
  }

  public abstract void setSuccess(@Nullable Boolean success);

  @Nullable
  public Boolean getSuccess() {
    return success;
  }

  @NonNull
  public static TransSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component delegate to the deprecated ones with DataBindingUtil's
    // default component, so every path shares one inflation route.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransSendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TransSendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.trans_send_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to place the row view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.trans_send_item, null, false, component);
  }

  @Deprecated
  public static TransSendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the binding up by the trans_send_item layout id, so the view is expected to come
    // from that layout.
    return (TransSendItemBinding)bind(component, view, R.layout.trans_send_item);
  }
}
