/*
 * Maps the trans_file_activity layout's views into the fields of TransFileActivityBinding and
 * keeps the dirty-flag bookkeeping that the base class relies on. There are no variables and no
 * observed fields, so a binding pass only clears mDirtyFlags and never touches a view.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;

public class TransFileActivityBindingImpl extends TransFileActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root layout, is absent from this table; the constructor clears that view's tag
    // once it is mapped.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topView, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.tvTip, 4);
    sViewsWithIds.put(R.id.tvReceive, 5);
    sViewsWithIds.put(R.id.tvSend, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public TransFileActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, 0 to 6, cover the root plus the six ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TransFileActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields; each cast must match the slot table, for example slot 2 is ivBack and
    // slot 5 is tvReceive.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (View) bindings[1]
        , (RoundTextView) bindings[5]
        , (RoundTextView) bindings[6]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used, so hasPendingBindings stays true from here until the next pass
        // clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is ever registered as an observed field, so no change can call for a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // With no variables there is nothing to push to views; clearing the flags under the lock makes
    // hasPendingBindings read false afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * The constructor's closing invalidateAll call replaces this all-ones start value with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
