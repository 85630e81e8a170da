/*
 * Holds typed references to the views of the edit_fast_send_dialog layout: the save button, the
 * name, hex and ASCII text fields, and the two text views. Callers can then use them without
 * looking each one up by id. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by id and constructs the binding only when every one is found. bind
 * casts the root to RelativeLayout, and getRoot returns that same view.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;

public final class EditFastSendDialogBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to RelativeLayout after all lookups succeed, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundButton btnSave;

  @NonNull
  public final ClearEditText etAsciiValue;

  @NonNull
  public final ClearEditText etHexValue;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final AppCompatTextView tvDataFormat;

  @NonNull
  public final RoundTextView tvEncoding;

  private EditFastSendDialogBinding(@NonNull RelativeLayout rootView, @NonNull RoundButton btnSave,
      @NonNull ClearEditText etAsciiValue, @NonNull ClearEditText etHexValue,
      @NonNull ClearEditText etName, @NonNull AppCompatTextView tvDataFormat,
      @NonNull RoundTextView tvEncoding) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAsciiValue = etAsciiValue;
    this.etHexValue = etHexValue;
    this.etName = etName;
    this.tvDataFormat = tvDataFormat;
    this.tvEncoding = tvEncoding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFastSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFastSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand afterwards. When attachToParent is
    // true, parent must be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.edit_fast_send_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFastSendDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each step stores its id in id before searching, so a break leaves id holding
    // the first view that was not found, and the code after the block reports it.
    missingId: {
      id = R.id.btnSave;
      RoundButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAsciiValue;
      ClearEditText etAsciiValue = ViewBindings.findChildViewById(rootView, id);
      if (etAsciiValue == null) {
        break missingId;
      }

      id = R.id.etHexValue;
      ClearEditText etHexValue = ViewBindings.findChildViewById(rootView, id);
      if (etHexValue == null) {
        break missingId;
      }

      id = R.id.etName;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvDataFormat;
      AppCompatTextView tvDataFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvDataFormat == null) {
        break missingId;
      }

      id = R.id.tvEncoding;
      RoundTextView tvEncoding = ViewBindings.findChildViewById(rootView, id);
      if (tvEncoding == null) {
        break missingId;
      }

      // Reached only when all six children were found.
      return new EditFastSendDialogBinding((RelativeLayout) rootView, btnSave, etAsciiValue,
          etHexValue, etName, tvDataFormat, tvEncoding);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
