/*
 * Holds the six views of the trans_file_activity layout and offers static bind and inflate
 * factories that return the concrete binding cast to this type. Unlike the two TCP bindings it
 * declares no bindable variable, so it only gives typed access to the views, and the caller must
 * set all content through these fields.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;

public abstract class TransFileActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView tvReceive;

  @NonNull
  public final RoundTextView tvSend;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * TransFileActivityBindingImpl passes 0 for _localFieldCount, since nothing here is observed.
   */
  protected TransFileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, View topView, RoundTextView tvReceive, RoundTextView tvSend,
      AppCompatTextView tvTip, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvReceive = tvReceive;
    this.tvSend = tvSend;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Wraps a view that already holds trans_file_activity, using the default component, which is
   * null if none was set.
   */
  public static TransFileActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransFileActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Lets the library pick the concrete binding for R.layout.trans_file_activity and casts it to
    // this type.
    return (TransFileActivityBinding)bind(component, view, R.layout.trans_file_activity);
  }

  /**
   * Attaches the inflated layout to root only when attachToRoot is true.
   */
  @NonNull
  public static TransFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TransFileActivityBinding)inflateInternal(inflater, R.layout.trans_file_activity, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static TransFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TransFileActivityBinding)inflateInternal(inflater, R.layout.trans_file_activity, null, false, component);
  }
}
