/*
 * Holds typed, non-null references to the views of the tcp_server_activity layout and one bindable
 * TcpServerHolder. It also offers static factories that build the binding either by inflating
 * R.layout.tcp_server_activity or from a view that already holds it. The class is abstract, so
 * each factory goes through the data binding library's bind or inflateInternal with that layout id
 * and casts what comes back. The concrete subclass must implement setConnHolder. The views are
 * fixed once the constructor runs; only the holder can change afterwards.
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
import cn.melbevel.netdebugger.entity.TcpServerHolder;

import com.google.android.material.appbar.AppBarLayout;

public abstract class TcpServerActivityBinding extends ViewDataBinding {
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
  public final RelativeLayout layoutClients;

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
   * Filled from the constructor's lv argument; unlike every other view field, its name differs
   * from its parameter's name.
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
  public final RoundTextView tvClients;

  @NonNull
  public final AppCompatTextView tvClientsLabel;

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
   * Backing field for getConnHolder; nothing in this class assigns it, so it reads null until
   * subclass code does.
   */
  @Bindable
  protected TcpServerHolder mConnHolder;

  /**
   * The first three arguments go straight to ViewDataBinding; _localFieldCount is the number of
   * observable fields the subclass watches, as TcpServerConnActivityBindingImpl passes 1 for its
   * single LiveData.
   */
  protected TcpServerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnWrite, AppCompatCheckBox chkAutoScroll, AppCompatCheckBox chkLoop,
      View countDivider, Guideline countGuideline, ClearEditText etAsciiValue,
      AppCompatEditText etDelay, ClearEditText etFilter, ClearEditText etHexValue,
      AppCompatImageView ivFastSend, AppCompatImageView ivFullScreen, AppCompatImageView ivMenu,
      AppCompatImageView ivWriteIndicator, RelativeLayout layoutClients, ConstraintLayout layoutCount,
      FrameLayout layoutEncoding, ConstraintLayout layoutReceiveSetting, AppBarLayout layoutTitleBar,
      LinearLayout layoutToEnterLogSelectTip, FrameLayout layoutValue, RelativeLayout layoutWrite,
      ConstraintLayout layoutWriteSettings, ListView lv, View recIndicator, View sendIndicator,
      Toolbar toolbar, RoundTextView tvClients, AppCompatTextView tvClientsLabel,
      AppCompatTextView tvDelay, AppCompatTextView tvFailCount, AppCompatTextView tvRecColon,
      AppCompatTextView tvReceiveData, AppCompatTextView tvSendColon, RoundTextView tvShowEncoding,
      AppCompatTextView tvSuccessCount, RoundTextView tvWriteEncoding, AppCompatTextView writeDivider) {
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
    this.layoutClients = layoutClients;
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
    this.tvClients = tvClients;
    this.tvClientsLabel = tvClientsLabel;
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
   * Left to the concrete binding, which decides how a new holder, or null, reaches the views.
   */
  public abstract void setConnHolder(@Nullable TcpServerHolder connHolder);

  /**
   * Reads the field as it stands and starts no binding pass, so it can return null.
   */
  @Nullable
  public TcpServerHolder getConnHolder() {
    return mConnHolder;
  }

  /**
   * Wraps a view that already holds the inflated layout, using whatever default component was set
   * on DataBindingUtil, which is null if none was set.
   */
  public static TcpServerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view and R.layout.tcp_server_activity to ViewDataBinding.bind so the library can
   * pick the matching concrete binding, then casts the result to this type.
   */
  @Deprecated
  public static TcpServerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TcpServerActivityBinding)bind(component, view, R.layout.tcp_server_activity);
  }

  /**
   * Inflates the layout against root and attaches it only when attachToRoot is true; the default
   * binding component is filled in before delegating.
   */
  @NonNull
  public static TcpServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates through inflateInternal with this layout id and casts the result; component may be
   * null.
   */
  @Deprecated
  @NonNull
  public static TcpServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TcpServerActivityBinding)inflateInternal(inflater, R.layout.tcp_server_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static TcpServerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above but with an explicit component; root is null and attachToRoot is
   * false.
   */
  @Deprecated
  @NonNull
  public static TcpServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TcpServerActivityBinding)inflateInternal(inflater, R.layout.tcp_server_activity, null, false, component);
  }
}
