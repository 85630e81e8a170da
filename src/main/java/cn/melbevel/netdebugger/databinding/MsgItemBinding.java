/*
 * Abstract holder for one message list row. It keeps the row's views that have ids, plus the
 * bindable msg variable; a subclass implements setMsg and writes the message into those views. The
 * inflate and bind overloads all pass R.layout.msg_item to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, so the library builds the concrete binding for that layout.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.LocalMessage;

/**
 * A view binding for the {@code msg_item.xml} layout file.
 *
 * <p>Contains:
 * <ul>
 *   <li>Variables: {@link cn.melbevel.netdebugger.data.local.entity.LocalMessage msg}</li>
 * </ul>
 */
public abstract class MsgItemBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMarkRead;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  /**
   * Holds the message last given to setMsg, which may be null; getMsg returns it unchanged.
   */
  @Bindable
  public LocalMessage mMsg;

  public MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpace, ConstraintLayout content, androidx.appcompat.widget.AppCompatTextView tvContent,
      androidx.appcompat.widget.AppCompatTextView tvMarkRead,
      androidx.appcompat.widget.AppCompatTextView tvTime,
      androidx.appcompat.widget.AppCompatTextView tvTitle) {
    // _localFieldCount is the number of observable values the subclass tracks, fixed by the
    // subclass when it calls this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.tvContent = tvContent;
    this.tvMarkRead = tvMarkRead;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Lets callers set the row's message without knowing the concrete binding class.
   */
  public abstract void setMsg(@Nullable LocalMessage msg);

  @Nullable
  public LocalMessage getMsg() {
    return mMsg;
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row layout params from that parent
    // without adding the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the row's root are not applied when it is
    // inflated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, R.layout.msg_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, R.layout.msg_item, null, false, component);
  }

  public static MsgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view that was already inflated from msg_item.
    return (MsgItemBinding)bind(component, view, R.layout.msg_item);
  }
}
