package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.api.entity.resp.BenefitPackage;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;

/**
 * Binding for benefit_package_item: one benefit package with its use and give-away buttons.
 */
public abstract class BenefitPackageItemBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final RoundTextView btnTransfer;

  @NonNull
  public final RoundTextView btnUse;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView tvCreateTime;

  @NonNull
  public final AppCompatTextView tvExpireTime;

  @NonNull
  public final AppCompatTextView tvName;

  @Bindable
  protected BenefitPackage mItem;

  /**
   * The parameter tvConsume is stored as btnUse and tvTransfer as btnTransfer.
   */
  protected BenefitPackageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpace, ConstraintLayout content, RoundTextView tvConsume,
      AppCompatTextView tvCreateTime, AppCompatTextView tvExpireTime, AppCompatTextView tvName,
      RoundTextView tvTransfer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.btnUse = tvConsume;
    this.tvCreateTime = tvCreateTime;
    this.tvExpireTime = tvExpireTime;
    this.tvName = tvName;
    this.btnTransfer = tvTransfer;
  }

  public abstract void setItem(@Nullable BenefitPackage item);

  @Nullable
  public BenefitPackage getItem() {
    return mItem;
  }

  @NonNull
  public static BenefitPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BenefitPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BenefitPackageItemBinding>inflateInternal(inflater, R.layout.benefit_package_item, root, attachToRoot, component);
  }

  @NonNull
  public static BenefitPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BenefitPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BenefitPackageItemBinding>inflateInternal(inflater, R.layout.benefit_package_item, null, false, component);
  }

  public static BenefitPackageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BenefitPackageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BenefitPackageItemBinding)bind(component, view, R.layout.benefit_package_item);
  }
}
