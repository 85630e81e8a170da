/*
 * View binding for simple_pic_item. It inflates the layout, looks up the child with id iv and
 * exposes it as picView next to the ConstraintLayout root. bind throws a NullPointerException
 * naming the missing id when that child is not found.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.RoundImageView;
import cn.melbevel.netdebugger.R;

public final class SimplePicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView picView;

  private SimplePicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView picView) {
    this.rootView = rootView;
    this.picView = picView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand. attachToParent true therefore needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.simple_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePicItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break past the return and fall through to the
    // exception.
    missingId: {
      id = R.id.iv;
      RoundImageView picView = ViewBindings.findChildViewById(rootView, id);
      if (picView == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout.
      return new SimplePicItemBinding((ConstraintLayout) rootView, picView);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
