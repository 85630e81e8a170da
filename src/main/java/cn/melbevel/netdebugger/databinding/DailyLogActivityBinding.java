/*
 * Declares the data binding base for the daily log screen. It keeps the five views found in the
 * layout and the view model, and leaves setViewModel to a subclass that does the binding work.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the
 * daily_log_activity layout, using the default component when none is passed. The result is then
 * cast to this type.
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
 * Binding for daily_log_activity: one day's log of a connection, with a keyword filter. logs fill the
 * list through DailyLogListAdapter; keyword is two-way on the search box.
 */
public abstract class DailyLogActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnExport;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnShare;

  @NonNull
  public final android.widget.ListView listView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;

  /**
   * Stays null until setViewModel runs; getViewModel returns it as stored.
   */
  @Bindable
  protected cn.melbevel.netdebugger.ui.log.DailyLogViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register; each
   * view argument is taken from a slot of the mapped view array.
   */
  protected DailyLogActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnBack,
      androidx.appcompat.widget.AppCompatImageView btnExport,
      androidx.appcompat.widget.AppCompatImageView btnShare,
      android.widget.ListView listView,
      androidx.appcompat.widget.AppCompatTextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnExport = btnExport;
    this.btnShare = btnShare;
    this.listView = listView;
    this.tvDate = tvDate;
  }

  /**
   * Left abstract so that the subclass for this layout decides how a new model is stored and
   * bound.
   */
  public abstract void setViewModel(@Nullable cn.melbevel.netdebugger.ui.log.DailyLogViewModel viewModel);

  @Nullable
  public cn.melbevel.netdebugger.ui.log.DailyLogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DailyLogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyLogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the inflated view to root, so root may be null only when attachToRoot is
    // false.
    return ViewDataBinding.<DailyLogActivityBinding>inflateInternal(inflater, R.layout.daily_log_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DailyLogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyLogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<DailyLogActivityBinding>inflateInternal(inflater, R.layout.daily_log_activity, null, false, component);
  }

  public static DailyLogActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyLogActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from daily_log_activity for the cast to hold.
    return (DailyLogActivityBinding)bind(component, view, R.layout.daily_log_activity);
  }
}
