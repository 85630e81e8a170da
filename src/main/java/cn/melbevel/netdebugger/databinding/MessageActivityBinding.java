/*
 * Abstract holder for the message screen layout. It keeps the views that the layout names with
 * ids, plus the bindable viewModel variable; a subclass supplies setViewModel and the code that
 * pushes view model state into the views. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.message_activity, so the
 * library picks the concrete binding class for that layout.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.msg.MessageViewModel;

/**
 * A view binding for the {@code message_activity.xml} layout file.
 *
 * <p>Contains:
 * <ul>
 *   <li>Variables: {@link cn.melbevel.netdebugger.ui.msg.MessageViewModel viewModel}</li>
 * </ul>
 */
public abstract class MessageActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMarkAllRead;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  /**
   * Set only through setViewModel. getViewModel returns whatever was stored last, which may be
   * null.
   */
  @Bindable
  public MessageViewModel mViewModel;

  public MessageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivBack, ProgressBar progressBar,
      RecyclerView recyclerView, View topView,
      androidx.appcompat.widget.AppCompatTextView tvMarkAllRead,
      androidx.appcompat.widget.AppCompatTextView tvTitle) {
    // _localFieldCount tells the base how many observable values the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.tvMarkAllRead = tvMarkAllRead;
    this.tvTitle = tvTitle;
  }

  /**
   * Lets callers attach a view model without knowing the concrete binding class.
   */
  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, which stays null unless one was set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. The returned binding still
    // belongs to the inflated layout, not to root.
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, R.layout.message_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageActivityBinding>inflateInternal(inflater, R.layout.message_activity, null, false, component);
  }

  public static MessageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view that was already inflated from message_activity.
    return (MessageActivityBinding)bind(component, view, R.layout.message_activity);
  }
}
