/*
 * Inflates the privacy_policy_dialog layout and resolves seven required child views by id into a
 * holder of typed references. It fails at once if any of them is absent. Lookups go through
 * ViewBindings.findChildViewById, not data binding, so there is no rebinding or variable state:
 * callers keep the object and read its fields directly. bind casts the root to ConstraintLayout
 * without checking, so the layout's top view must be one.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;

public final class PrivacyPolicyDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding contract is met.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btnAgree;

  @NonNull
  public final RoundTextView btnRefuse;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private PrivacyPolicyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnAgree, @NonNull RoundTextView btnRefuse,
      @NonNull ScrollView content, @NonNull AppCompatTextView tvPolicy,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.content = content;
    this.tvPolicy = tvPolicy;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must add getRoot() to a parent or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params; the view is then added by hand below.
    View root = inflater.inflate(R.layout.privacy_policy_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the view that was
    // missing.
    int id;
    // Labelled block: a null lookup breaks out and skips the return. For example, if tvTip is
    // absent, id is left at R.id.tvTip and the exception below names it.
    missingId: {
      id = R.id.btnAgree;
      RoundTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      RoundTextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      AppCompatTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      AppCompatTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new PrivacyPolicyDialogBinding((ConstraintLayout) rootView, btnAgree, btnRefuse,
          content, tvPolicy, tvTip, tvTitle, tvUserAgreement);
    }
    // getResourceName returns the full "package:type/entry" name, which is easier to read in the
    // message than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
