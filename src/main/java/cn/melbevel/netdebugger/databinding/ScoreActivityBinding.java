/*
 * Declares the views of the score screen layout and the ScoreViewModel variable that drives it.
 * How model values reach the views is left to a subclass through setViewModel. Every inflate
 * overload ends in inflateInternal with the score_activity layout. bind goes through
 * ViewDataBinding's bind for the same layout, so callers get the working binding for that layout
 * without naming the subclass.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.score.ScoreViewModel;

public abstract class ScoreActivityBinding extends ViewDataBinding {

  @NonNull
  public final RoundButton goMarketButton;

  @NonNull
  public final RoundButton submitButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatTextView marketLabel;

  @NonNull
  public final AppCompatTextView rewardLabel;

  @NonNull
  public final Spinner marketSpinner;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Written by the subclass's setViewModel; getViewModel returns whatever was last stored, null
   * included.
   */
  @Bindable
  public ScoreViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable sources the
   * subclass can register. The view arguments are stored exactly as given, in the order the
   * subclass takes them from its slot array.
   */
  public ScoreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnGoMarket, RoundButton btnSubmit, ConstraintLayout content,
      AppCompatEditText etContent, AppCompatImageView ivBack, AppCompatTextView labelMarket,
      AppCompatTextView labelReward, Spinner spinnerMarket, View topView,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goMarketButton = btnGoMarket;
    this.submitButton = btnSubmit;
    this.contentLayout = content;
    this.contentEdit = etContent;
    this.backImage = ivBack;
    this.marketLabel = labelMarket;
    this.rewardLabel = labelReward;
    this.marketSpinner = spinnerMarket;
    this.topView = topView;
    this.titleText = tvTitle;
  }

  public abstract void setViewModel(@Nullable ScoreViewModel viewModel);

  @Nullable
  public ScoreViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component fill in DataBindingUtil's default component. This makes
    // the deprecated component-taking overloads the single path to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScoreActivityBinding>inflateInternal(inflater, R.layout.score_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScoreActivityBinding>inflateInternal(inflater, R.layout.score_activity, null, false, component);
  }

  public static ScoreActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScoreActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of an inflated score_activity layout, since the binding is built
    // from that layout id.
    return (ScoreActivityBinding)bind(component, view, R.layout.score_activity);
  }
}
