/*
 * Declares the views and the bound Feedback item of the feedback_item layout, plus static
 * factories that inflate or bind that layout and return its binding. Subclasses implement setItem,
 * and getItem returns what was last stored in mItem.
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
 * Binding for feedback_item: one of the user's feedbacks. The adapter fills tvTime and the replies
 * list; the content is bound from item.
 */
public abstract class FeedbackItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReplies;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTime;

  /**
   * Set only through setItem in the subclass, and null until then.
   */
  @Bindable
  protected cn.wandersnail.internal.api.entity.resp.Feedback mItem;

  /**
   * The view arguments come from the subclass, which casts them from the slots it mapped.
   */
  protected FeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvReplies,
      androidx.appcompat.widget.AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvReplies = rvReplies;
    this.tvTime = tvTime;
  }

  public abstract void setItem(@Nullable cn.wandersnail.internal.api.entity.resp.Feedback item);

  @Nullable
  public cn.wandersnail.internal.api.entity.resp.Feedback getItem() {
    return mItem;
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal to build feedback_item; with attachToRoot false, root
    // only supplies layout params.
    return ViewDataBinding.<FeedbackItemBinding>inflateInternal(inflater, R.layout.feedback_item, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<FeedbackItemBinding>inflateInternal(inflater, R.layout.feedback_item, null, false, component);
  }

  public static FeedbackItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view whose layout is feedback_item.
    return (FeedbackItemBinding)bind(component, view, R.layout.feedback_item);
  }
}
