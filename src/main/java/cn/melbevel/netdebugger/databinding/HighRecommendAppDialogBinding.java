/*
 * Holds the six views of the high_recommend_app_dialog layout as final public fields, and offers
 * static factories that inflate that layout or bind an existing view of it. With no bindable
 * variables, it only gives typed access to views. A subclass supplies the views to the
 * constructor.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

import com.zhpan.bannerview.BannerViewPager;

/**
 * Binding for high_recommend_app_dialog: title, picture banner, introduction, and the ignore and
 * detail buttons. It declares no variables.
 */
public abstract class HighRecommendAppDialogBinding extends ViewDataBinding {
  /**
   * Each field is final and set once in the constructor, so it keeps the view of the layout
   * instance it was bound with.
   */
  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final AppCompatTextView detailView;

  @NonNull
  public final AppCompatTextView ignoreView;

  @NonNull
  public final AppCompatTextView introView;

  /**
   * labelIntro keeps its own name, unlike the other five fields.
   */
  @NonNull
  public final AppCompatTextView labelIntro;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The parameters are named by view id: bannerViewPager is stored as bannerView, tvDetail as
   * detailView, tvIgnore as ignoreView, tvIntro as introView and tvTitle as titleView.
   */
  protected HighRecommendAppDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerViewPager bannerViewPager, AppCompatTextView labelIntro,
      AppCompatTextView tvDetail, AppCompatTextView tvIgnore, AppCompatTextView tvIntro,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerViewPager;
    this.labelIntro = labelIntro;
    this.detailView = tvDetail;
    this.ignoreView = tvIgnore;
    this.introView = tvIntro;
    this.titleView = tvTitle;
  }

  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The @Deprecated overloads take an explicit component; the layout id tells inflateInternal
    // which layout to build.
    return ViewDataBinding.<HighRecommendAppDialogBinding>inflateInternal(inflater, R.layout.high_recommend_app_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HighRecommendAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller adds the root view to a
    // container.
    return ViewDataBinding.<HighRecommendAppDialogBinding>inflateInternal(inflater, R.layout.high_recommend_app_dialog, null, false, component);
  }

  public static HighRecommendAppDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HighRecommendAppDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from high_recommend_app_dialog, and the result is cast to this type.
    return (HighRecommendAppDialogBinding)bind(component, view, R.layout.high_recommend_app_dialog);
  }
}
