/*
 * Abstract data binding for one usually_connection_item row. It holds three public final views
 * that the adapter fills itself, plus three bindable variables. Their getters read the protected
 * fields, while the setters are left to the concrete subclass, which records what changed and
 * schedules a rebind. Every inflate and bind overload ends in ViewDataBinding with this one layout
 * id, using the default binding component unless a deprecated overload is given one.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.Connection;
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean;

/**
 * Binding for usually_connection_item: one row of the frequently used connections. The adapter
 * colours tvBg and fills tvType and ivType itself; name and connection are bound.
 */
public abstract class UsuallyConnectionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final RoundTextView tvBg;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * The subclass's setters write these three fields. Assigning them directly skips the dirty bit
   * and the rebind, so the views would not update.
   */
  @Bindable
  protected UsuallyConnectionBean mItem;

  @Bindable
  protected Connection mConnection;

  @Bindable
  protected String mName;

  protected UsuallyConnectionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivType, RoundTextView tvBg,
      AppCompatTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivType = ivType;
    this.tvBg = tvBg;
    this.tvType = tvType;
  }

  /**
   * Setting item schedules a rebind but changes no view, because no binding expression in the
   * subclass reads it.
   */
  public abstract void setItem(@Nullable UsuallyConnectionBean item);

  @Nullable
  public UsuallyConnectionBean getItem() {
    return mItem;
  }

  /**
   * The subclass builds the address text from this connection's host and port.
   */
  public abstract void setConnection(@Nullable Connection connection);

  @Nullable
  public Connection getConnection() {
    return mConnection;
  }

  /**
   * The subclass passes the name, null included, straight to the name text.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static UsuallyConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsuallyConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<UsuallyConnectionItemBinding>inflateInternal(inflater, R.layout.usually_connection_item, root, attachToRoot, component);
  }

  @NonNull
  public static UsuallyConnectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsuallyConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<UsuallyConnectionItemBinding>inflateInternal(inflater, R.layout.usually_connection_item, null, false, component);
  }

  public static UsuallyConnectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsuallyConnectionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated usually_connection_item layout.
    return (UsuallyConnectionItemBinding)bind(component, view, R.layout.usually_connection_item);
  }
}
