/*
 * Declares typed view references and one bindable FastSendViewModel for the fast_send_activity
 * layout. setViewModel and the binding logic are left to a concrete subclass. Callers get an
 * instance from the inflate or bind overloads. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which hand the fast_send_activity
 * layout id to ViewDataBinding's inflateInternal or bind. The constructor receives every view
 * already located and stores it in a final field, so the references stay fixed for the life of the
 * binding.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import cn.melbevel.netdebugger.ui.fast.FastSendViewModel;

public abstract class FastSendActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivNoRecord;

  @NonNull
  public final AppCompatImageView ivSelectAll;

  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvFinish;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Current view model. getViewModel returns it as is; the subclass's setViewModel writes it,
   * marks it dirty and requests a rebind.
   */
  @Bindable
  protected FastSendViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * subclass passes 2, one for each LiveData it observes.
   */
  protected FastSendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivDelete, AppCompatImageView ivNoRecord,
      AppCompatImageView ivSelectAll, ConstraintLayout layoutEdit, RecyclerView recyclerView,
      View topView, AppCompatTextView tvAdd, AppCompatTextView tvFinish, AppCompatTextView tvSort,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivNoRecord = ivNoRecord;
    this.ivSelectAll = ivSelectAll;
    this.layoutEdit = layoutEdit;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.tvAdd = tvAdd;
    this.tvFinish = tvFinish;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable FastSendViewModel viewModel);

  @Nullable
  public FastSendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the binding from the fast_send_activity layout with no parent and attach false.
    return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FastSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged alongside the layout id.
    return ViewDataBinding.<FastSendActivityBinding>inflateInternal(inflater, R.layout.fast_send_activity, root, attachToRoot, component);
  }

  public static FastSendActivityBinding bind(@NonNull View view) {
    // Uses the default component for binding an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastSendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding's bind and narrows the result to this type.
    return (FastSendActivityBinding)bind(component, view, R.layout.fast_send_activity);
  }
}
