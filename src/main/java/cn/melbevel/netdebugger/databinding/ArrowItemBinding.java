/*
 * Binds the arrow_item layout by finding each of its seven child views by id and holding them in
 * final fields next to the RelativeLayout root. inflate never attaches during inflation; it adds
 * the root to the parent itself when asked. Both inflate paths end in bind, which either returns a
 * complete binding or throws.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.SwitchButton;
import cn.melbevel.netdebugger.R;

public final class ArrowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final SwitchButton sbtn;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvValue;

  private ArrowItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivEnd,
      @NonNull AppCompatImageView ivIcon, @NonNull SwitchButton sbtn,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.ivEnd = ivEnd;
    this.ivIcon = ivIcon;
    this.sbtn = sbtn;
    this.tvContent = tvContent;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false so the view is not added here; the optional addView below
    // does the attaching, and with attachToParent true the parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.arrow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first view not found, and later ids are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.sbtn;
      SwitchButton sbtn = ViewBindings.findChildViewById(rootView, id);
      if (sbtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvValue;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ArrowItemBinding((RelativeLayout) rootView, divider, ivArrow, ivEnd, ivIcon, sbtn,
          tvContent, tvValue);
    }
    // Turns the id into its resource name for the message, so the NullPointerException names the
    // first missing view, for example sbtn when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
