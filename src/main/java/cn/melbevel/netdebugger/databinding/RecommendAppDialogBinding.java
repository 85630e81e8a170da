/*
 * Abstract data-binding base for the recommend-app dialog layout. It exposes the title, list,
 * spacer, divider and the cancel and exit text views as public final fields for callers to
 * configure directly. Each static factory either inflates the layout through inflateInternal or
 * attaches to an already inflated view through bind. Both routes use the layout id, and the
 * overloads without a component pass DataBindingUtil's default component. The concrete subclass
 * resolves the views and hands them to the protected constructor.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melbevel.netdebugger.R;

public abstract class RecommendAppDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View space;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View verticalDivider;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The views arrive
   * already resolved by the subclass and are stored as they are.
   */
  protected RecommendAppDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, View space, TextView tvCancel, TextView tvExit,
      AppCompatTextView tvTitle, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.space = space;
    this.tvCancel = tvCancel;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
    this.verticalDivider = verticalDivider;
  }

  @NonNull
  public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers that have no custom component can use the
    // shorter overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.recommend_app_dialog and returns the binding created for
    // that layout id. attachToRoot decides whether the root is added to the given parent.
    return ViewDataBinding.<RecommendAppDialogBinding>inflateInternal(inflater, R.layout.recommend_app_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a window or container itself.
    return ViewDataBinding.<RecommendAppDialogBinding>inflateInternal(inflater, R.layout.recommend_app_dialog, null, false, component);
  }

  public static RecommendAppDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendAppDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by layout id, and the cast assumes the view really came from
    // recommend_app_dialog.
    return (RecommendAppDialogBinding)bind(component, view, R.layout.recommend_app_dialog);
  }
}
