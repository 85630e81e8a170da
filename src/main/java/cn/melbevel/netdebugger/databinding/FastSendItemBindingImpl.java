/*
 * Binds one quick-send row. setItem and setViewModel store their value and set a dirty bit, and
 * changes to the manageMode and sortMode LiveData set their own bits through onFieldChange.
 * executeBindings turns the bits into text and visibility updates. The item and rebind bits (0x4,
 * 0x10) drive the name and command texts. The view model, mode and rebind bits (0x8, 0x1, 0x2,
 * 0x10) re-read both modes together and set the drag handle and send button visibility. Both
 * LiveData are registered again on every mode pass, so a new view model replaces the old
 * registrations.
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
 * Binds item.name and item.cmd to the row texts, and the view model's manageMode (field 0) and
 * sortMode (field 1) to the check box, the drag handle and the send button.
 */
public class FastSendItemBindingImpl extends FastSendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 5 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public FastSendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, chk, the name and command texts, ivSort and tvSend.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FastSendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for manageMode and slot 1 for sortMode.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
        );
        this.chk.setTag(null);
        this.ivSort.setTag(null);
        this.tvSend.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in both the 0x14 and 0x1b masks, so a full rebind writes the texts and
            // both visibilities.
            mDirtyFlags = 0x10L;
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
        // 9 is item and 19 is viewModel. Example: setVariable(9, cmd) stores the item and returns
        // true, while any other id returns false.
        if (9 == variableId) {
            setItem((cn.melbevel.netdebugger.data.local.entity.FastSendCmd) variable);
        } else if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.fast.FastSendViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.melbevel.netdebugger.data.local.entity.FastSendCmd Item) {
        this.mItem = Item;
        synchronized (this) {
            // 0x4 lies only in the 0x14 mask, so a new item rewrites the texts and does not
            // re-read the modes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.fast.FastSendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 lies only in the 0x1b mask, so a new view model re-registers the mode LiveData
            // and leaves the texts alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // These numbers match the slots passed to updateLiveDataRegistration in
                // executeBindings.
                return onViewModelManageModeChanged(fieldId);
            case 1:
                return onViewModelSortModeChanged(fieldId);
        }
        return false;
    }

    private boolean onViewModelManageModeChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                // This bit and the sortMode bit both lie in 0x1b, so either change recomputes both
                // visibilities from the current values.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelSortModeChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means that changes made during the
            // pass set new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melbevel.netdebugger.data.local.entity.FastSendCmd item = mItem;
        cn.melbevel.netdebugger.ui.fast.FastSendViewModel viewModel = mViewModel;
        java.lang.String itemName = null;
        java.lang.String itemCmd = null;
        int ivSortVisibility = 0;
        int tvSendVisibility = 0;

        if ((dirtyFlags & 0x14L) != 0) {
            // A null item leaves both texts null.
            if (item != null) {
                // read item.name
                itemName = item.getName();
                // read item.cmd
                itemCmd = item.getCmd();
            }
        }
        // 0x1b combines 0x10, 0x8, 0x2 and 0x1: the full rebind, the view model and the two mode
        // bits.
        if ((dirtyFlags & 0x1bL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelManageMode = null;
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSortMode = null;
            java.lang.Boolean viewModelManageModeGetValue = null;
            java.lang.Boolean viewModelSortModeGetValue = null;
            if (viewModel != null) {
                // read viewModel.manageMode
                viewModelManageMode = viewModel.getManageMode();
                // read viewModel.sortMode
                viewModelSortMode = viewModel.getSortMode();
            }
            // Passing null clears the slot, so a missing view model or LiveData stops updates from
            // the one registered before.
            updateLiveDataRegistration(0, viewModelManageMode);
            updateLiveDataRegistration(1, viewModelSortMode);
            if (viewModelManageMode != null) {
                viewModelManageModeGetValue = viewModelManageMode.getValue();
            }
            if (viewModelSortMode != null) {
                viewModelSortModeGetValue = viewModelSortMode.getValue();
            }
            // safeUnbox turns a null Boolean into false, so a mode that is missing or not yet set
            // counts as off.
            boolean manageMode = androidx.databinding.ViewDataBinding.safeUnbox(viewModelManageModeGetValue);
            boolean sortMode = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortModeGetValue);
            // The check box always shows (ticking one enters manage mode; the adapter disables it
            // in sort mode), the drag handle in sort mode, and the send button only when neither
            // mode is on.
            ivSortVisibility = sortMode ? android.view.View.VISIBLE : android.view.View.GONE;
            // Example: manageMode true and sortMode false give ivSort GONE and tvSend GONE; both
            // false give ivSort GONE and tvSend VISIBLE.
            tvSendVisibility = (manageMode || sortMode) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemCmd);
        }
        // The defaults of 0 are never applied, because this branch runs only when the same mask
        // computed the values above.
        if ((dirtyFlags & 0x1bL) != 0) {
            // chk's visibility is not set in this binding.
            this.ivSort.setVisibility(ivSortVisibility);
            this.tvSend.setVisibility(tvSendVisibility);
        }
    }

    // dirty flags: 0x4 item, 0x8 viewModel, 0x1 viewModelManageMode, 0x2 viewModelSortMode, 0x10 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
