/*
 * Concrete binding for privacy_activity. mapBindings fills an array whose slot 0 is the root
 * ConstraintLayout and whose slots 1 to 4 come from the id table, and the constructor passes those
 * slots to PrivacyActivityBinding. The layout has no variables or observable fields, so the dirty
 * flag only records whether a bind pass is still owed: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class PrivacyActivityBindingImpl extends PrivacyActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so four ids
    // need an array of five.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topView, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.container, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public PrivacyActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the root plus the four ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PrivacyActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing observable is bound; each cast must match the slot in
    // sViewsWithIds, e.g. container is read from slot 4.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (AppCompatImageView) bindings[2]
        , (View) bindings[1]
        , (AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the plain tag the root carried from the layout; setRootTag then stores this binding
    // on the root so later binding lookups find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the dirty flag at 1, so hasPendingBindings reports true until the first
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit suffices because there is nothing to track but "needs a bind pass".
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that invalidateAll and executeBindings write under, so a
        // concurrent reset is never half-seen.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variableId and returns true without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change never marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flag; there are no expressions to evaluate.
        mDirtyFlags = 0;
    }
  }

  // all bits set until the first invalidateAll()
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
