/*
 * Binds one benefit package row: the item's name goes into tvName, and its canTransfer flag shows
 * or hides btnTransfer. setItem, or setVariable with id 9, stores the item, marks it dirty and
 * requests a rebind. The data binding library then runs executeBindings, which takes and clears
 * mDirtyFlags under the lock and pushes the values into the views. invalidateAll marks everything
 * dirty, so the first pass after construction binds every view.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class BenefitPackageItemBindingImpl extends BenefitPackageItemBinding {

    /**
     * No included layouts, so mapBindings has no child bindings to merge.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view that has an id but no binding expression to its slot in the bindings
        // array. Slots 0 to 2 are filled from the layout's binding tags, so these entries start at
        // 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.tvConsume, 4);
        sViewsWithIds.put(R.id.tvCreateTime, 5);
        sViewsWithIds.put(R.id.tvExpireTime, 6);
        sViewsWithIds.put(R.id.bottomSpace, 7);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BenefitPackageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and fills an array of 8 slots, indices 0 to 7, which the other
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public BenefitPackageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that marked the bound views during inflation, leaving their tag free for
        // app code. setRootTag then links the root view back to this binding.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.btnTransfer.setTag(null);
        setRootTag(root);
        // Starts with every binding dirty, so the views show their initial state even before
        // setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the rebind-all bit alone covers every
                // expression: executeBindings tests the mask 0x3, which includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that setItem and executeBindings use, so a flag set on
            // another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id of item. Any other id returns false, so the caller knows this
        // layout has no such variable.
        if (9 == variableId) {
            setItem((cn.wandersnail.internal.api.entity.resp.BenefitPackage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.api.entity.resp.BenefitPackage Item) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that item changed, then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no observable fields, so nothing here ever triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a setItem that arrives during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean itemCanTransfer = null;
        int transferVisibility = 0;
        java.lang.String itemName = null;
        cn.wandersnail.internal.api.entity.resp.BenefitPackage item = mItem;
        boolean itemCanTransferGetCanTransfer = false;

        // 0x3 covers item changed (0x1) and rebind all (0x2). Example: after setItem with an item
        // whose canTransfer is TRUE, the flags are 0x1, the test passes, and the button becomes
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemName and itemCanTransfer null, so the name is cleared and
                // the button is hidden.
                if (item != null) {
                    // read item.canTransfer
                    itemCanTransfer = item.getCanTransfer();
                    // read item.name
                    itemName = item.getName();
                }


                // read ViewDataBinding.safeUnbox(item.canTransfer)
                itemCanTransferGetCanTransfer = androidx.databinding.ViewDataBinding.safeUnbox(itemCanTransfer);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCanTransferGetCanTransfer) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ViewDataBinding.safeUnbox(item.canTransfer) ? View.VISIBLE : View.GONE
                transferVisibility = ((itemCanTransferGetCanTransfer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The views are written only when a relevant bit is set, so a pass with no item change
            // leaves them untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            this.btnTransfer.setVisibility(transferVisibility);
        }
    }
    // dirty flags: 0x1 item, 0x2 rebind all, 0x4/0x8 item.canTransfer false/true
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
