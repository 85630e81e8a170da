/*
 * Abstract data-binding base for one feedback-reply list row. It exposes the id-mapped tvTime view
 * as a public field and holds the bound ReplyFeedback in a bindable field. The generated subclass
 * implements setItem and writes the item's content into a separate tagged text view in the layout.
 * The static factories inflate R.layout.reply_feedback_item or attach to an inflated view, using
 * the default component when none is given.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.ReplyFeedback;
import cn.melbevel.netdebugger.R;

public abstract class ReplyFeedbackItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Filled by the subclass's setItem, which notifies property id 9 after storing the item.
   */
  @Bindable
  protected ReplyFeedback mItem;

  protected ReplyFeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is the view resolved by its id in the layout. The bound content goes to a different,
    // tagged view held only by the subclass.
    this.tvTime = tvTime;
  }

  /**
   * Implementations must store the value in mItem and schedule a rebind so the row shows the new
   * content.
   */
  public abstract void setItem(@Nullable ReplyFeedback item);

  @Nullable
  public ReplyFeedback getItem() {
    // Returns the last item passed to setItem, or null before any call.
    return mItem;
  }

  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.reply_feedback_item, and attachToRoot decides whether the new root joins
    // the given parent.
    return ViewDataBinding.<ReplyFeedbackItemBinding>inflateInternal(inflater, R.layout.reply_feedback_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ReplyFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the returned root.
    return ViewDataBinding.<ReplyFeedbackItemBinding>inflateInternal(inflater, R.layout.reply_feedback_item, null, false, component);
  }

  public static ReplyFeedbackItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyFeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding by layout id, so the cast holds only for views inflated from
    // reply_feedback_item.
    return (ReplyFeedbackItemBinding)bind(component, view, R.layout.reply_feedback_item);
  }
}
