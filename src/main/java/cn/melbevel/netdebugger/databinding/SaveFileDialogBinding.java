/*
 * Plain view binding for the save-file dialog, with no variables, dirty flags or rebinds. bind
 * looks up the cancel button, the save button and the name field under the given root, and fails
 * fast if any of them is absent. The inflate overloads always inflate without attaching and then
 * add the root by hand when asked. That means a non-null parent is required whenever
 * attachToParent is true.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.wandersnail.widget.textview.RoundButton;
import cn.melbevel.netdebugger.R;

public final class SaveFileDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnCancel;

  @NonNull
  public final RoundButton btnSave;

  @NonNull
  public final ClearEditText etName;

  private SaveFileDialogBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnCancel,
      @NonNull RoundButton btnSave, @NonNull ClearEditText etName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which the caller places in the dialog.
    return rootView;
  }

  @NonNull
  public static SaveFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveFileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below gives the parent's layout parameters to the
    // inflated root while attaching it only on request.
    View root = inflater.inflate(R.layout.save_file_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveFileDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block, leaving id set to the view that was not
    // found so the error below can name it.
    missingId: {
      id = R.id.btnCancel;
      RoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      RoundButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etName;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // The cast assumes the root of save_file_dialog is a LinearLayout.
      return new SaveFileDialogBinding((LinearLayout) rootView, btnCancel, btnSave, etName);
    }
    // Turns the failing id into its resource name, so the exception message names the missing
    // view, for example the etName entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
