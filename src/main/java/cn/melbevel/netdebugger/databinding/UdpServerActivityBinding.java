/*
 * Holds typed references to the views of the udp_server_activity layout, plus one bindable
 * UdpServerHolder, so callers reach views through fields instead of looking them up. An instance
 * comes from a static inflate method, which inflates the layout, or from bind, which wraps a view
 * tree already inflated from it. Every one of these paths ends in the ViewDataBinding helpers with
 * R.layout.udp_server_activity. The class is abstract: its views arrive through the protected
 * constructor, and a concrete subclass must implement setConnHolder, which decides how a new
 * holder reaches the views.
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
import cn.melbevel.netdebugger.entity.UdpServerHolder;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Every public view field is final and set once in the constructor, so a reference read from it
 * stays tied to the same view for the life of the binding.
 */
public abstract class UdpServerActivityBinding extends ViewDataBinding {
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

  @Bindable
  protected UdpServerHolder connHolder;

  /**
   * Receives every view already resolved from the inflated tree, in the same order as the fields.
   * _localFieldCount tells the base class how many observable values the subclass tracks.
   */
  protected UdpServerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnWrite, AppCompatCheckBox chkAutoScroll, AppCompatCheckBox chkLoop,
      View countDivider, Guideline countGuideline, ClearEditText etAsciiValue,
      AppCompatEditText etDelay, ClearEditText etFilter, ClearEditText etHexValue,
      AppCompatImageView ivFastSend, AppCompatImageView ivFullScreen, AppCompatImageView ivMenu,
      AppCompatImageView ivWriteIndicator, ConstraintLayout layoutCount,
      FrameLayout layoutEncoding, ConstraintLayout layoutReceiveSetting, AppBarLayout layoutTitleBar,
      LinearLayout layoutToEnterLogSelectTip, FrameLayout layoutValue, RelativeLayout layoutWrite,
      ConstraintLayout layoutWriteSettings, ListView listView, View recIndicator,
      View sendIndicator, Toolbar toolbar, AppCompatTextView tvDelay,
      AppCompatTextView tvFailCount, AppCompatTextView tvRecColon,
      AppCompatTextView tvReceiveData, AppCompatTextView tvSendColon,
      RoundTextView tvShowEncoding, AppCompatTextView tvSuccessCount,
      RoundTextView tvWriteEncoding, AppCompatTextView writeDivider) {
    // Java requires the base constructor to run before any field is assigned; it keeps the binding
    // component and the root view.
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
    this.listView = listView;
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
   * Uses the default binding component. With attachToRoot true the new tree is added to root; with
   * it false, root only supplies layout parameters and the tree stays detached.
   */
  @NonNull
  public static UdpServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the returned root view gets no layout parameters
   * from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static UdpServerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The one-argument inflate forwards here with the default component, so changing the layout id
   * here changes that form as well.
   */
  @Deprecated
  @NonNull
  public static UdpServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UdpServerActivityBinding>inflateInternal(inflater, R.layout.udp_server_activity, null, false, component);
  }

  /**
   * The three-argument inflate forwards here; inflateInternal inflates
   * R.layout.udp_server_activity and returns the binding typed as UdpServerActivityBinding.
   */
  @Deprecated
  @NonNull
  public static UdpServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UdpServerActivityBinding>inflateInternal(inflater, R.layout.udp_server_activity, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from udp_server_activity rather than inflating a new one, using
   * the default component.
   */
  public static UdpServerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because ViewDataBinding.bind returns the general binding type rather than
   * this class.
   */
  @Deprecated
  public static UdpServerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UdpServerActivityBinding)bind(component, view, R.layout.udp_server_activity);
  }

  /**
   * Returns connHolder as it currently stands; it is null unless a subclass has assigned it.
   */
  @Nullable
  public UdpServerHolder getConnHolder() {
    return connHolder;
  }

  /**
   * Abstract so that the subclass decides how storing a holder refreshes the views; the annotation
   * allows null, which clears the holder.
   */
  public abstract void setConnHolder(@Nullable UdpServerHolder connHolder);
}
