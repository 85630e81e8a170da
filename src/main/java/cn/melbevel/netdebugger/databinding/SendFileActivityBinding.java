/*
 * Abstract binding for the send_file_activity layout. It holds final references to the layout's
 * views and a bindable SendFileViewModel, and offers static inflate and bind entry points. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent and delegate. The
 * others pass the send_file_activity layout id to ViewDataBinding.inflateInternal or to the base
 * bind. Writing the view model is left to a subclass through setViewModel; getViewModel only reads
 * the protected field, which is null until something sets it.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.file.SendFileViewModel;

public abstract class SendFileActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RoundButton btnSelectFile;

  @NonNull
  public final RoundButton btnSend;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvFileNameLabel;

  @NonNull
  public final AppCompatTextView tvFileSizeLabel;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected SendFileViewModel viewModel;

  /**
   * Each view is assigned once here, so the public view fields never change for the life of the
   * binding. _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected SendFileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RoundButton btnSelectFile, RoundButton btnSend,
      AppCompatImageView ivBack, ProgressBar progressBar, View topView,
      AppCompatTextView tvFileNameLabel, AppCompatTextView tvFileSizeLabel,
      AppCompatTextView tvPath, AppCompatTextView tvPercent, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnSelectFile = btnSelectFile;
    this.btnSend = btnSend;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.topView = topView;
    this.tvFileNameLabel = tvFileNameLabel;
    this.tvFileSizeLabel = tvFileSizeLabel;
    this.tvPath = tvPath;
    this.tvPercent = tvPercent;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the subclass decides how storing the model turns into view updates.
   */
  public abstract void setViewModel(@Nullable SendFileViewModel viewModel);

  @Nullable
  public SendFileViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SendFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers don't have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SendFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<SendFileActivityBinding>inflateInternal(inflater, R.layout.send_file_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SendFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SendFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<SendFileActivityBinding>inflateInternal(inflater, R.layout.send_file_activity, null, false, component);
  }

  public static SendFileActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SendFileActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for this layout id on the given view, and the result is
    // cast to this type.
    return (SendFileActivityBinding)bind(component, view, R.layout.send_file_activity);
  }
}
