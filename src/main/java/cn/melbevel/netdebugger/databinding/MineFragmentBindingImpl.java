/*
 * Shows a MineViewModel's nickname and VIP state in two text views, and keeps them current by
 * observing both LiveData fields. setViewModel and the LiveData callbacks only set bits in
 * mDirtyFlags under the lock and request a rebind. executeBindings then takes the bits, re-reads
 * and re-registers only the LiveData whose bits are set, and sets only the affected texts. The
 * views found only by id (close, avatar, menu, log out) are passed to the superclass and not
 * touched here.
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
 * Observes viewModel.nickname (field 0) and viewModel.vipState (field 1) into their texts.
 */
public class MineFragmentBindingImpl extends MineFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 2 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 3 to 6; with the root, the nickname text and tvVipState in slots 0 to
        // 2, that makes the 7 slots given to mapBindings.
        sViewsWithIds.put(R.id.btnClose, 3);
        sViewsWithIds.put(R.id.ivAvatar, 4);
        sViewsWithIds.put(R.id.rvMenu, 5);
        sViewsWithIds.put(R.id.btnLogout, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public MineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 for nickname and slot 1 for vipState, the numbers used in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (cn.wandersnail.widget.textview.RoundButton) bindings[6]
                , (cn.wandersnail.widget.RoundImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // tvVipState is a tagged view too, so its tag is cleared once the superclass has stored
        // it.
        this.tvVipState.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is inside both text masks, 0xd and 0xe, so a full pass refreshes both texts.
            mDirtyFlags = 0x8L;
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
        // Only id 19, the id setViewModel announces, is handled; other ids return false.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.main.MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.main.MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in both 0xd and 0xe, so a new model re-registers and re-reads both
            // LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks which LiveData changed; other ids are ignored.
        switch (localFieldId) {
            case 0:
                return onViewModelNicknameChanged(fieldId);
            case 1:
                return onViewModelVipStateChanged(fieldId);
        }
        return false;
    }

    private boolean onViewModelNicknameChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelVipStateChanged(int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melbevel.netdebugger.ui.main.MineViewModel viewModel = mViewModel;
        java.lang.String viewModelNicknameGetValue = null;
        java.lang.String viewModelVipStateGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd stands for nickname, viewModel or rebind-all. Example: a vipState change sets
            // only 0x2; 0x2 & 0xd is 0, so this block and the nickname text are skipped, while 0x2
            // & 0xe lets the VIP text update.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname = null;
                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
                // Passing null stops observing slot 0 when the model or LiveData is absent; a
                // different LiveData replaces the old one.
                updateLiveDataRegistration(0, viewModelNickname);
                if (viewModelNickname != null) {
                    viewModelNicknameGetValue = viewModelNickname.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVipState = null;
                if (viewModel != null) {
                    // read viewModel.vipState
                    viewModelVipState = viewModel.getVipState();
                }
                // Slot 1 follows the same rule for vipState.
                updateLiveDataRegistration(1, viewModelVipState);
                if (viewModelVipState != null) {
                    viewModelVipStateGetValue = viewModelVipState.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelNicknameGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipState, viewModelVipStateGetValue);
        }
    }

    // dirty flags: 0x4 viewModel, 0x1 viewModelNickname, 0x2 viewModelVipState, 0x8 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
