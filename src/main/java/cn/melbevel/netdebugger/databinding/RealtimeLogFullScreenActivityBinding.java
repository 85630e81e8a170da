/*
 * Holds typed references to the eight views of the full-screen realtime log layout: three action
 * buttons, an auto-scroll checkbox, a close icon, the action bar container, the log ListView and a
 * receive-data label. Static factories inflate realtime_log_full_screen_activity or attach to an
 * already inflated view, with the short overloads supplying DataBindingUtil's default component
 * and delegating to the @Deprecated overloads. The layout declares no variables, so callers use
 * only the view fields.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.melbevel.netdebugger.R;

public abstract class RealtimeLogFullScreenActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnClearCount;

  @NonNull
  public final RoundButton btnClearScreen;

  @NonNull
  public final RoundButton btnPauseOrResume;

  @NonNull
  public final AppCompatCheckBox chkAutoScroll;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout layoutAction;

  @NonNull
  public final ListView logList;

  @NonNull
  public final AppCompatTextView tvReceiveData;

  /**
   * Subclasses pass the views already looked up, so each final field is set before use;
   * _localFieldCount is forwarded unchanged to ViewDataBinding.
   */
  protected RealtimeLogFullScreenActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton btnClearCount, RoundButton btnClearScreen,
      RoundButton btnPauseOrResume, AppCompatCheckBox chkAutoScroll,
      AppCompatImageView ivClose, RelativeLayout layoutAction, ListView logList,
      AppCompatTextView tvReceiveData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearCount = btnClearCount;
    this.btnClearScreen = btnClearScreen;
    this.btnPauseOrResume = btnPauseOrResume;
    this.chkAutoScroll = chkAutoScroll;
    this.ivClose = ivClose;
    this.layoutAction = layoutAction;
    this.logList = logList;
    this.tvReceiveData = tvReceiveData;
  }

  /**
   * Uses the default DataBindingComponent, null unless one was installed through DataBindingUtil.
   */
  public static RealtimeLogFullScreenActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RealtimeLogFullScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RealtimeLogFullScreenActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on passing this binding's own layout id; a view from another layout would
    // not yield this type.
    return (RealtimeLogFullScreenActivityBinding)bind(component, view, R.layout.realtime_log_full_screen_activity);
  }

  @Deprecated
  @NonNull
  public static RealtimeLogFullScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates the layout and creates the binding for it, so the returned
    // object already holds the new views.
    return (RealtimeLogFullScreenActivityBinding)inflateInternal(inflater, R.layout.realtime_log_full_screen_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RealtimeLogFullScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, typically for use as an activity's content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RealtimeLogFullScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, no parent-derived layout params are applied to the inflated
    // root.
    return (RealtimeLogFullScreenActivityBinding)inflateInternal(inflater, R.layout.realtime_log_full_screen_activity, null, false, component);
  }
}
