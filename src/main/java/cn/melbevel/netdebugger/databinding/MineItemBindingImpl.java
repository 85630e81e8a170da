/*
 * Puts a MineItem's title and value into two text views, and shows or hides a divider view from
 * the showDivider flag. Neither variable is observed, so each change must come through its setter
 * or invalidateAll. Each setter sets its own dirty bit, and executeBindings uses masks so that
 * only the views tied to set bits are written.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

/**
 * Binds item.title and item.value to the two texts and showDivider to the divider.
 */
public class MineItemBindingImpl extends MineItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 3 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // ivIcon, the only view without a binding expression, is found by id at slot 4, giving
        // five slots.
        sViewsWithIds.put(R.id.ivIcon, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    public MineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; ivIcon goes to the superclass.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks, 0x5 and 0x6, so a full pass writes the texts and the
            // divider.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 is item and id 16 is showDivider, the ids their setters announce; other ids return
        // false.
        if (9 == variableId) {
            setItem((cn.melbevel.netdebugger.entity.MineItem) variable);
        } else if (16 == variableId) {
            setShowDivider((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.melbevel.netdebugger.entity.MineItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setShowDivider(@Nullable java.lang.Boolean ShowDivider) {
        this.mShowDivider = ShowDivider;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melbevel.netdebugger.entity.MineItem item = mItem;
        java.lang.Boolean showDivider = mShowDivider;
        java.lang.String itemTitle = null;
        java.lang.String itemValue = null;
        // Starts at 0 but is used only after a 0x6 bit has set it.
        int dividerVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null item leaves title and value null, and both texts are set to null.
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.value
                itemValue = item.getValue();
            }
        }
        // 0x6 stands for showDivider or rebind-all. Example: setShowDivider(true) alone sets 0x2;
        // 0x2 & 0x5 is 0, so the texts stay and the divider becomes VISIBLE. A null flag unboxes
        // to false and gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            // read safeUnbox(showDivider) ? View.VISIBLE : View.GONE
            dividerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(showDivider) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView3.setVisibility(dividerVisibility);
        }
    }

    // dirty flags: 0x1 item, 0x2 showDivider, 0x4 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
