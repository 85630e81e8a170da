/*
 * Inflates the qr_code_dialog layout and binds its three required children (image, close button
 * and tip text) into a holder of typed references. bind looks each id up in turn and throws with
 * the missing id's resource name as soon as one is absent. No data-binding state is involved, and
 * callers read the fields directly.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;

public final class QrCodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCode;

  @NonNull
  public final RoundTextView tvClose;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Private so that the only way to get an instance is through bind, which has checked every view.
   */
  private QrCodeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCode,
      @NonNull RoundTextView tvClose, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.tvClose = tvClose;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attachment happens below so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.qr_code_dialog, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so a failing lookup leaves its own id here for the message.
    int id;
    // Any null lookup breaks to the throw below; for example, a missing tvClose leaves id at
    // R.id.tvClose.
    missingId: {
      id = R.id.ivCode;
      AppCompatImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.tvClose;
      RoundTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a ConstraintLayout.
      return new QrCodeDialogBinding((ConstraintLayout) rootView, ivCode, tvClose, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
