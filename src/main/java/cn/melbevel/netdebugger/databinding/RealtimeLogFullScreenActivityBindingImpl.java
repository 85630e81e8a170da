/*
 * Concrete binding for realtime_log_full_screen_activity. mapBindings fills a nine-slot array,
 * with the root RelativeLayout in slot 0 and eight ids in slots 1 to 8, and the constructor passes
 * those slots to the abstract parent in its argument order. Without variables or observable
 * fields, the dirty flag only marks that a bind pass is owed: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.melbevel.netdebugger.R;

public class RealtimeLogFullScreenActivityBindingImpl extends RealtimeLogFullScreenActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers are indexes into the bindings array, with 0 kept for the root; the view with id
    // lv is placed in slot 8, which becomes the logList field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutAction, 1);
    sViewsWithIds.put(R.id.chkAutoScroll, 2);
    sViewsWithIds.put(R.id.tvReceiveData, 3);
    sViewsWithIds.put(R.id.btnClearCount, 4);
    sViewsWithIds.put(R.id.btnClearScreen, 5);
    sViewsWithIds.put(R.id.btnPauseOrResume, 6);
    sViewsWithIds.put(R.id.ivClose, 7);
    sViewsWithIds.put(R.id.lv, 8);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  public RealtimeLogFullScreenActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the root plus the eight ids above; a new id needs a larger count and a matching slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private RealtimeLogFullScreenActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order, e.g. btnClearCount from
    // slot 4 comes first and layoutAction from slot 1 comes sixth.
    super(bindingComponent, root, 0
        , (RoundButton) bindings[4]
        , (RoundButton) bindings[5]
        , (RoundButton) bindings[6]
        , (AppCompatCheckBox) bindings[2]
        , (AppCompatImageView) bindings[7]
        , (RelativeLayout) bindings[1]
        , (ListView) bindings[8]
        , (AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Removes the plain tag the layout put on the root before setRootTag records this binding on
    // it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts dirty so hasPendingBindings is true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough, since the only state is whether a bind pass is pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checked under the lock that guards every write to mDirtyFlags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variableId and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing ever marks the binding dirty from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There are no expressions to evaluate, so a bind pass just clears the flag.
        mDirtyFlags = 0;
    }
  }

  // all bits set until the first invalidateAll()
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
