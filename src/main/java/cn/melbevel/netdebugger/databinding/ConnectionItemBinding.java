/*
 * Abstract data binding for the connection_item layout, exposing three views and two bindable
 * variables, a Connection and a name string, that a subclass sets through setConnection and
 * setName. All of the static inflate and bind overloads go through ViewDataBinding with
 * R.layout.connection_item and use the default component when none is given.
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

public abstract class ConnectionItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivMore;

  /**
   * Filled from the constructor parameter tvBg; the field and parameter names differ.
   */
  @NonNull
  public final RoundTextView tvBackground;

  @NonNull
  public final AppCompatTextView tvHost;

  /**
   * Null until setConnection runs; getConnection returns the field as-is.
   */
  @Bindable
  protected Connection mConnection;

  /**
   * Held apart from mConnection; getName returns the field as-is, or null before it is set.
   */
  @Bindable
  protected String mName;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers.
   */
  protected ConnectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivMore, RoundTextView tvBg, AppCompatTextView tvHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.tvBackground = tvBg;
    this.tvHost = tvHost;
  }

  public abstract void setConnection(@Nullable Connection connection);

  @Nullable
  public Connection getConnection() {
    return mConnection;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectionItemBinding>inflateInternal(inflater, R.layout.connection_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<ConnectionItemBinding>inflateInternal(inflater, R.layout.connection_item, null, false, component);
  }

  public static ConnectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout.
    return (ConnectionItemBinding)ViewDataBinding.bind(component, view, R.layout.connection_item);
  }
}
