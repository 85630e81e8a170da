/*
 * Declares the data binding base for the feedback screen. It keeps the back button, the
 * my-feedback text and a FeedbackViewModel for a subclass to bind. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with the feedback_activity layout, passing the
 * default component when none is given. The result is then cast to this type.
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
 * Binding for feedback_activity: the feedback text, two-way on content, and the submit button.
 */
public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnMyFeedback;

  /**
   * Stays null until setViewModel runs; getViewModel returns it as stored.
   */
  @Bindable
  protected cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel mViewModel;

  /**
   * Only the two views that have ids are passed in here; _localFieldCount tells the base class how
   * many observables the subclass may register.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnBack,
      androidx.appcompat.widget.AppCompatTextView btnMyFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnMyFeedback = btnMyFeedback;
  }

  /**
   * Left abstract so that the subclass for this layout decides how a new model is stored and
   * bound.
   */
  public abstract void setViewModel(@Nullable cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel viewModel);

  @Nullable
  public cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the inflated view to root, so root may be null only when attachToRoot is
    // false.
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, null, false, component);
  }

  public static FeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from feedback_activity for the cast to hold.
    return (FeedbackActivityBinding)bind(component, view, R.layout.feedback_activity);
  }
}
