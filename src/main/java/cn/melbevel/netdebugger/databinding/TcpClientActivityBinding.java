/*
 * Declares the view fields and the connHolder variable for the TCP client screen layout, along
 * with the static entry points that build or attach a binding for it. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.tcp_client_activity, and both bind overloads
 * pass the same layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass implements setConnHolder and passes
 * the already located views into the protected constructor, which stores each one in its public
 * final field.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.entity.TcpClientHolder;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Subclasses must implement setConnHolder. Each view field is final, so it is set once in the
 * constructor and read directly by callers afterwards.
 */
public abstract class TcpClientActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnWrite;

  @NonNull
  public final AppCompatCheckBox chkAutoScroll;

  @NonNull
  public final AppCompatCheckBox chkLoop;

  @NonNull
  public final View countDivider;

  @NonNull
  public final Guideline countGuideline;

  @NonNull
  public final ClearEditText etAsciiValue;

  @NonNull
  public final AppCompatEditText etDelay;

  @NonNull
  public final ClearEditText etFilter;

  @NonNull
  public final ClearEditText etHexValue;

  @NonNull
  public final AppCompatImageView ivFastSend;

  @NonNull
  public final AppCompatImageView ivFullScreen;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivWriteIndicator;

  @NonNull
  public final ConstraintLayout layoutCount;

  @NonNull
  public final FrameLayout layoutEncoding;

  @NonNull
  public final ConstraintLayout layoutReceiveSetting;

  @NonNull
  public final AppBarLayout layoutTitleBar;

  @NonNull
  public final LinearLayout layoutToEnterLogSelectTip;

  @NonNull
  public final FrameLayout layoutValue;

  @NonNull
  public final RelativeLayout layoutWrite;

  @NonNull
  public final ConstraintLayout layoutWriteSettings;

  /**
   * Filled from the constructor parameter named lv, the only argument whose name differs from the
   * field it fills.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final View recIndicator;

  @NonNull
  public final View sendIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDelay;

  @NonNull
  public final AppCompatTextView tvFailCount;

  @NonNull
  public final AppCompatTextView tvRecColon;

  @NonNull
  public final AppCompatTextView tvReceiveData;

  @NonNull
  public final AppCompatTextView tvSendColon;

  @NonNull
  public final RoundTextView tvShowEncoding;

  @NonNull
  public final AppCompatTextView tvSuccessCount;

  @NonNull
  public final RoundTextView tvWriteEncoding;

  @NonNull
  public final AppCompatTextView writeDivider;

  /**
   * Read back by getConnHolder; it stays null until a value has been stored.
   */
  @Bindable
  protected TcpClientHolder mConnHolder;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * remaining arguments are ordered by the name of the field they fill, so a new view must be
   * inserted at its matching position in both the parameter list and the subclass call.
   */
  protected TcpClientActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnWrite, AppCompatCheckBox chkAutoScroll, AppCompatCheckBox chkLoop,
      View countDivider, Guideline countGuideline, ClearEditText etAsciiValue,
      AppCompatEditText etDelay, ClearEditText etFilter, ClearEditText etHexValue,
      AppCompatImageView ivFastSend, AppCompatImageView ivFullScreen, AppCompatImageView ivMenu,
      AppCompatImageView ivWriteIndicator, ConstraintLayout layoutCount,
      FrameLayout layoutEncoding, ConstraintLayout layoutReceiveSetting,
      AppBarLayout layoutTitleBar, LinearLayout layoutToEnterLogSelectTip,
      FrameLayout layoutValue, RelativeLayout layoutWrite, ConstraintLayout layoutWriteSettings,
      ListView lv, View recIndicator, View sendIndicator, Toolbar toolbar,
      AppCompatTextView tvDelay, AppCompatTextView tvFailCount, AppCompatTextView tvRecColon,
      AppCompatTextView tvReceiveData, AppCompatTextView tvSendColon, RoundTextView tvShowEncoding,
      AppCompatTextView tvSuccessCount, RoundTextView tvWriteEncoding,
      AppCompatTextView writeDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWrite = btnWrite;
    this.chkAutoScroll = chkAutoScroll;
    this.chkLoop = chkLoop;
    this.countDivider = countDivider;
    this.countGuideline = countGuideline;
    this.etAsciiValue = etAsciiValue;
    this.etDelay = etDelay;
    this.etFilter = etFilter;
    this.etHexValue = etHexValue;
    this.ivFastSend = ivFastSend;
    this.ivFullScreen = ivFullScreen;
    this.ivMenu = ivMenu;
    this.ivWriteIndicator = ivWriteIndicator;
    this.layoutCount = layoutCount;
    this.layoutEncoding = layoutEncoding;
    this.layoutReceiveSetting = layoutReceiveSetting;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutToEnterLogSelectTip = layoutToEnterLogSelectTip;
    this.layoutValue = layoutValue;
    this.layoutWrite = layoutWrite;
    this.layoutWriteSettings = layoutWriteSettings;
    this.listView = lv;
    this.recIndicator = recIndicator;
    this.sendIndicator = sendIndicator;
    this.toolbar = toolbar;
    this.tvDelay = tvDelay;
    this.tvFailCount = tvFailCount;
    this.tvRecColon = tvRecColon;
    this.tvReceiveData = tvReceiveData;
    this.tvSendColon = tvSendColon;
    this.tvShowEncoding = tvShowEncoding;
    this.tvSuccessCount = tvSuccessCount;
    this.tvWriteEncoding = tvWriteEncoding;
    this.writeDivider = writeDivider;
  }

  /**
   * The value only reaches mConnHolder and the views through the subclass's implementation of this
   * method.
   */
  public abstract void setConnHolder(@Nullable TcpClientHolder connHolder);

  @Nullable
  public TcpClientHolder getConnHolder() {
    return mConnHolder;
  }

  @NonNull
  public static TcpClientActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TcpClientActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TcpClientActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent and false for attachToRoot returns a root view with no layout
    // parent, so placing it is left to the caller.
    return ViewDataBinding.<TcpClientActivityBinding>inflateInternal(inflater, R.layout.tcp_client_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TcpClientActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; the binding is created for
    // the tcp_client_activity layout either way.
    return ViewDataBinding.<TcpClientActivityBinding>inflateInternal(inflater, R.layout.tcp_client_activity, root, attachToRoot, component);
  }

  public static TcpClientActivityBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component, instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TcpClientActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the component and the layout id to ViewDataBinding.bind and casts the general result
    // to this type.
    return (TcpClientActivityBinding)bind(component, view, R.layout.tcp_client_activity);
  }
}
