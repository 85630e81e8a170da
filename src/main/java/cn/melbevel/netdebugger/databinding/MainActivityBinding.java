/*
 * Declares the main screen binding. It keeps final references to the drawer, avatar, settings
 * icon, ad container, prompt text, connection list and five round text views, plus a bindable
 * MainViewModel. Static factories inflate or bind R.layout.main_activity, and the subclass
 * supplies setViewModel and the view updates. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.main.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout slideLayout;

  @NonNull
  public final AppCompatTextView tvPrompt;

  @NonNull
  public final RoundTextView tvTcpClient;

  @NonNull
  public final RoundTextView tvTcpServer;

  @NonNull
  public final RoundTextView tvTrans;

  @NonNull
  public final RoundTextView tvUdpClient;

  @NonNull
  public final RoundTextView tvUdpServer;

  /**
   * Holds the view model last given to setViewModel; it is null until then and is read back
   * through getViewModel.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData slots the subclass observes; the views are stored
   * exactly as the subclass casts them from its mapped array.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, DrawerLayout drawerLayout, RoundImageView ivAvatar,
      AppCompatImageView ivSettings, FrameLayout layoutAvatar, RecyclerView recyclerView,
      FrameLayout slideLayout, AppCompatTextView tvPrompt, RoundTextView tvTcpClient,
      RoundTextView tvTcpServer, RoundTextView tvTrans, RoundTextView tvUdpClient,
      RoundTextView tvUdpServer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.drawerLayout = drawerLayout;
    this.ivAvatar = ivAvatar;
    this.ivSettings = ivSettings;
    this.layoutAvatar = layoutAvatar;
    this.recyclerView = recyclerView;
    this.slideLayout = slideLayout;
    this.tvPrompt = tvPrompt;
    this.tvTcpClient = tvTcpClient;
    this.tvTcpServer = tvTcpServer;
    this.tvTrans = tvTrans;
    this.tvUdpClient = tvUdpClient;
    this.tvUdpServer = tvUdpServer;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates main_activity and returns the binding tied to its root view.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  /**
   * Binds a view already inflated from main_activity instead of inflating a new one.
   */
  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from main_activity.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
