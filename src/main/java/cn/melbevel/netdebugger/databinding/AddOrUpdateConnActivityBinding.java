/*
 * Declares the typed view fields and the view-model slot for the add_or_update_conn_activity
 * layout, and supplies static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.add_or_update_conn_activity. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass fills the fields through the
 * protected constructor and implements setViewModel, whose value getViewModel reads back from
 * mViewModel.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel;

public abstract class AddOrUpdateConnActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnSave;

  @NonNull
  public final AppCompatEditText etHost;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPort;

  @NonNull
  public final View hostLine;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView labelHost;

  @NonNull
  public final AppCompatTextView labelName;

  @NonNull
  public final AppCompatTextView labelPort;

  @NonNull
  public final ConstraintLayout layoutHost;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final ConstraintLayout layoutPost;

  @NonNull
  public final View nameLine;

  @NonNull
  public final View portLine;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Null until setViewModel runs; getViewModel returns the field as-is, so callers must handle
   * null.
   */
  @Bindable
  protected AddOrUpdateConnViewModel mViewModel;

  /**
   * Each view argument is stored in the final field of the same name; _localFieldCount tells the
   * base class how many observable fields the subclass tracks.
   */
  protected AddOrUpdateConnActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton btnSave, AppCompatEditText etHost,
      AppCompatEditText etName, AppCompatEditText etPort, View hostLine, AppCompatImageView ivBack,
      AppCompatTextView labelHost, AppCompatTextView labelName, AppCompatTextView labelPort,
      ConstraintLayout layoutHost, ConstraintLayout layoutName, ConstraintLayout layoutPost,
      View nameLine, View portLine, View topView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etHost = etHost;
    this.etName = etName;
    this.etPort = etPort;
    this.hostLine = hostLine;
    this.ivBack = ivBack;
    this.labelHost = labelHost;
    this.labelName = labelName;
    this.labelPort = labelPort;
    this.layoutHost = layoutHost;
    this.layoutName = layoutName;
    this.layoutPost = layoutPost;
    this.nameLine = nameLine;
    this.portLine = portLine;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  /**
   * Left to the subclass, which stores the model and schedules a rebind; a null model is allowed.
   */
  public abstract void setViewModel(@Nullable AddOrUpdateConnViewModel viewModel);

  @Nullable
  public AddOrUpdateConnViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the four-argument form with the default component, so callers that hold no
    // component use this one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned view is attached to root only when attachToRoot is true; root may be null only
    // if attachToRoot is false.
    return ViewDataBinding.<AddOrUpdateConnActivityBinding>inflateInternal(inflater, R.layout.add_or_update_conn_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddOrUpdateConnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and gets no
    // layout params from one.
    return ViewDataBinding.<AddOrUpdateConnActivityBinding>inflateInternal(inflater, R.layout.add_or_update_conn_activity, null, false, component);
  }

  public static AddOrUpdateConnActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddOrUpdateConnActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout, since ViewDataBinding.bind looks
    // up the binding by that layout id.
    return (AddOrUpdateConnActivityBinding)ViewDataBinding.bind(component, view, R.layout.add_or_update_conn_activity);
  }
}
