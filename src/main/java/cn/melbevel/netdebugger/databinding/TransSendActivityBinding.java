/*
 * Declares the binding for the send-transfer screen's layout. It holds six final view references,
 * among them the server label tvServer and the action button tvAction, plus one bindable
 * TransSendViewModel. The static bind and inflate factories tie it to the trans_send_activity
 * layout. The overloads without a component argument forward DataBindingUtil's default component
 * to the overloads that take one. A subclass implements setViewModel.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.trans.TransSendViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class TransSendActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout layoutTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView tvAction;

  @NonNull
  public final AppCompatTextView tvServer;

  /**
   * Exposed read-only through getViewModel; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected TransSendViewModel viewModel;

  /**
   * The views arrive already looked up, in parameter order. _localFieldCount is the number of
   * observable values the subclass may register.
   */
  protected TransSendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, AppBarLayout layoutTitleBar, RecyclerView recyclerView,
      Toolbar toolbar, RoundTextView tvAction, AppCompatTextView tvServer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.layoutTitleBar = layoutTitleBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvAction = tvAction;
    this.tvServer = tvServer;
  }

  public static TransSendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransSendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from trans_send_activity, because the binding found for it is
    // cast to this type.
    return (TransSendActivityBinding)bind(component, view, R.layout.trans_send_activity);
  }

  @NonNull
  public static TransSendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return (TransSendActivityBinding)inflateInternal(inflater, R.layout.trans_send_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TransSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return (TransSendActivityBinding)inflateInternal(inflater, R.layout.trans_send_activity, null, false, component);
  }

  @Nullable
  public TransSendViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Null is accepted and clears the model; what the views then show is up to the implementation.
   */
  public abstract void setViewModel(@Nullable TransSendViewModel viewModel);
}
