/*
 * Binds the about screen's views and no data. The constructor maps the inflated views into a
 * five-slot array, passes the toolbar, title, version text and list to the base class, then marks
 * the binding dirty. With no variables and no observed fields, each binding pass only resets the
 * dirty bit, so hasPendingBindings turns false after the first pass.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

/**
 * about_activity declares no variables, so a binding pass only clears the dirty flag.
 */
public class AboutActivityBindingImpl extends AboutActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root; the views below are found by id in slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.tvVersion, 3);
    sViewsWithIds.put(R.id.lv, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public AboutActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 5 slots: slot 0 for the root and one for each of the four ids mapped in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AboutActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because nothing is observed, so no LiveData or observable gets
    // registered.
    super(bindingComponent, root, 0
        , (ListView) bindings[4]
        , (AppCompatTextView) bindings[2]
        , (Toolbar) bindings[1]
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
        // Assigning 0x1 instead of OR-ing replaces the all-ones start value and leaves exactly one
        // pending pass.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings to run later rather than inside this call.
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any variable id returns true, and the value is dropped.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starting at all ones keeps hasPendingBindings true even before the constructor's invalidateAll
   * runs; executeBindings sets it to zero.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
