/*
 * Abstract data binding for the my_feedback_activity layout. It exposes the back button and the
 * list as public final views, and holds the MyFeedbackViewModel that the concrete subclass reads
 * when it binds. Every inflate and bind overload funnels into ViewDataBinding's inflateInternal or
 * bind with this one layout id, using the default binding component unless a deprecated overload
 * is given one.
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
 * Binding for my_feedback_activity: the list of the user's feedbacks, a progress bar and an empty text.
 */
public abstract class MyFeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  /**
   * Only the subclass's setViewModel writes this field, and it also marks the view model dirty and
   * schedules a rebind; assigning the field directly skips both, so the views would not update.
   */
  @Bindable
  protected cn.melbevel.netdebugger.ui.feedback.MyFeedbackViewModel mViewModel;

  protected MyFeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnBack,
      androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.rvList = rvList;
  }

  /**
   * The subclass implements this. A null view model is allowed and leaves both LiveData reads
   * without a value.
   */
  public abstract void setViewModel(@Nullable cn.melbevel.netdebugger.ui.feedback.MyFeedbackViewModel viewModel);

  @Nullable
  public cn.melbevel.netdebugger.ui.feedback.MyFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<MyFeedbackActivityBinding>inflateInternal(inflater, R.layout.my_feedback_activity, null, false, component);
  }

  public static MyFeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyFeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated my_feedback_activity layout.
    return (MyFeedbackActivityBinding)bind(component, view, R.layout.my_feedback_activity);
  }
}
