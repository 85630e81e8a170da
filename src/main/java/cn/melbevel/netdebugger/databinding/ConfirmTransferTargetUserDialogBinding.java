/*
 * Holds direct references to the four views of the transfer confirmation dialog layout, whose root
 * is a ConstraintLayout. inflate creates the view tree and hands it to bind. bind looks up each
 * child by id and either builds the holder or throws an exception naming the first view it could
 * not find.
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

import cn.wandersnail.widget.RoundImageView;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;

/**
 * A view binding for the {@code confirm_transfer_target_user_dialog.xml} layout file.
 */
public final class ConfirmTransferTargetUserDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final RoundTextView tvOk;

  public ConfirmTransferTargetUserDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RoundImageView ivHead,
      @NonNull AppCompatTextView tvNickname, @NonNull RoundTextView tvOk) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.tvNickname = tvNickname;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static ConfirmTransferTargetUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to {@code parent}.
   */
  @NonNull
  public static ConfirmTransferTargetUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout params from parent, and it keeps root
    // pointing at the inflated view rather than at parent, which bind needs. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.confirm_transfer_target_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmTransferTargetUserDialogBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so after a failed lookup it names the missing
      // view.
      int id;
      missingId: {
        id = R.id.ivClose;
        // Lookups run in the order ivClose, ivHead, tvNickname, tvOk; the first null skips the
        // rest.
        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
          id = R.id.ivHead;
          RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
          if (ivHead != null) {
            id = R.id.tvNickname;
            AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname != null) {
              id = R.id.tvOk;
              RoundTextView tvOk = ViewBindings.findChildViewById(rootView, id);
              if (tvOk != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root type
                // throws ClassCastException.
                return new ConfirmTransferTargetUserDialogBinding((ConstraintLayout) rootView, ivClose, ivHead, tvNickname, tvOk);
              }
            }
          }
        }
        // Reached only when a lookup returned null; it leaves the block for the error path below.
        break missingId;
      }
  
      // Turns the numeric id into its resource name so the exception message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
