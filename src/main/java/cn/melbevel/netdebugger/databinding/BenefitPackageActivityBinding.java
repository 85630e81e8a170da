package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

/**
 * Binding for benefit_package_activity: the list of benefit packages, a progress bar and an empty text.
 */
public abstract class BenefitPackageActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected cn.melbevel.netdebugger.ui.mine.BenefitPackageViewModel mViewModel;

  protected BenefitPackageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnBack,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable cn.melbevel.netdebugger.ui.mine.BenefitPackageViewModel viewModel);

  @Nullable
  public cn.melbevel.netdebugger.ui.mine.BenefitPackageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BenefitPackageActivityBinding>inflateInternal(inflater, R.layout.benefit_package_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BenefitPackageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BenefitPackageActivityBinding>inflateInternal(inflater, R.layout.benefit_package_activity, null, false, component);
  }

  public static BenefitPackageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BenefitPackageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BenefitPackageActivityBinding)bind(component, view, R.layout.benefit_package_activity);
  }
}
