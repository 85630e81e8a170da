/*
 * Concrete login_activity binding that turns nine Boolean LiveData flags of the view model into
 * view state: six option buttons and two links are shown or gone, and the agree flag sets the
 * check box. Each flag change sets its own dirty bit, but executeBindings rereads and re-registers
 * all nine flags and resets every view whenever any bit is set. Clicks on the box and the two
 * links come back through _internalCallbackOnClick, which routes them by source id to the view
 * model. The full rebind the constructor asks for is what installs those click listeners.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.R;

/**
 * Observes the nine flags of LoginViewModel (fields 0 to 8). The agree box, the policy link and the
 * agreement link reach the view model through ViewClickListener sources 1 to 3.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding implements cn.wandersnail.internal.uicommon.generated.callback.ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 9 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // Close is the only view found by id, in slot 10; the casts give 1 WeiXin, 2 QQ, 3 WeiBo,
        // 4 DouYin, 5 BaiDu, 6 email, 7 the agree box, and 8 and 9 the policy and agreement links.
        sViewsWithIds.put(R.id.btnClose, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;
    /**
     * Source ids 1 to 3 stand for the agree box, the policy link and the agreement link in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the nine tagged views and the close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields, one per flag, in the order used by onFieldChange and by the read loop
        // in executeBindings.
        super(bindingComponent, root, 9
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // Tags used during mapping are cleared on each bound view; the close button was found by
        // id, and its tag is not touched.
        this.btnWeixin.setTag(null);
        this.btnQq.setTag(null);
        this.btnWeibo.setTag(null);
        this.btnDouyin.setTag(null);
        this.btnBaidu.setTag(null);
        this.btnEmail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag marks the root with this binding.
        setRootTag(root);
        mCallback1 = new cn.wandersnail.internal.uicommon.generated.callback.ViewClickListener(this, 1);
        mCallback2 = new cn.wandersnail.internal.uicommon.generated.callback.ViewClickListener(this, 2);
        mCallback3 = new cn.wandersnail.internal.uicommon.generated.callback.ViewClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 alone lies inside 0x7ff, so the first pass sets every view from the flags and
            // also installs the click listeners.
            mDirtyFlags = 0x400L;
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
        // 19 is the viewModel BR id; any other id is refused by returning false.
        if (19 == variableId) {
            setViewModel((cn.wandersnail.internal.uicommon.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.login.LoginViewModel ViewModel) {
        // The model is assigned before the bit is set, so the next executeBindings reads the new
        // one.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x200 lies inside 0x7ff, so a new view model makes executeBindings move all nine
            // registrations to its LiveData.
            mDirtyFlags |= 0x200L;
        }
        // Tells listeners of this binding that its viewModel property changed.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the flag index, and its bit is 1 shifted left by that index; for
        // example, field 5, agree, sets 0x20 and field 8, ShowAgreement, sets 0x100.
        switch (localFieldId) {
            case 0:
                return onViewModelSupportWeiXinChanged(fieldId);
            case 1:
                return onViewModelSupportQQChanged(fieldId);
            case 2:
                return onViewModelSupportWeiBoChanged(fieldId);
            case 3:
                return onViewModelSupportDouYinChanged(fieldId);
            case 4:
                return onViewModelSupportBaiDuChanged(fieldId);
            case 5:
                return onViewModelAgreeChanged(fieldId);
            case 6:
                return onViewModelSupportEmailChanged(fieldId);
            case 7:
                return onViewModelShowPolicyChanged(fieldId);
            case 8:
                return onViewModelShowAgreementChanged(fieldId);
        }
        return false;
    }

    private boolean onViewModelSupportWeiXinChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                // Any of these bits leads to the whole refresh in executeBindings, not only this
                // button's visibility.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelSupportQQChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelSupportWeiBoChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelSupportDouYinChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelSupportBaiDuChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelAgreeChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                // The agree bit drives the box's checked state rather than a visibility.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelSupportEmailChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelShowPolicyChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelShowAgreementChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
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
            // Reading and clearing under one lock means a flag change during the bind sets new
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.uicommon.login.LoginViewModel viewModel = mViewModel;
        // Filled for every index whenever the bit test below passes, and read only in that case.
        int[] visibilities = new int[9];
        boolean agree = false;

        // 0x7ff covers every defined bit, from 0x1 up to 0x400, so any dirty bit leads to the full
        // read.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // One LiveData per flag, read in field order: the six login options, agree, then the
            // policy and agreement links.
            androidx.lifecycle.MutableLiveData<?>[] flags = new androidx.lifecycle.MutableLiveData<?>[9];
            // With no view model every slot stays null, so all nine registrations are dropped,
            // every button and link is hidden and the box is unchecked.
            if (viewModel != null) {
                flags[0] = viewModel.getSupportWeiXin();
                flags[1] = viewModel.getSupportQQ();
                flags[2] = viewModel.getSupportWeiBo();
                flags[3] = viewModel.getSupportDouYin();
                flags[4] = viewModel.getSupportBaiDu();
                flags[5] = viewModel.getAgree();
                flags[6] = viewModel.getSupportEmail();
                flags[7] = viewModel.getShowPolicy();
                flags[8] = viewModel.getShowAgreement();
            }
            for (int i = 0; i < 9; i++) {
                // Registering again on each pass moves observers to the current model's LiveData,
                // or drops them for a null slot.
                updateLiveDataRegistration(i, flags[i]);
                // The cast assumes each flag holds a Boolean; safeUnbox turns null into false, so
                // supportQQ true gives VISIBLE at index 1 while a null value gives GONE.
                java.lang.Boolean value = flags[i] != null ? (java.lang.Boolean) flags[i].getValue() : null;
                // read safeUnbox(viewModel.<flag>.getValue()) ? View.VISIBLE : View.GONE
                visibilities[i] = androidx.databinding.ViewDataBinding.safeUnbox(value) ? android.view.View.VISIBLE : android.view.View.GONE;
                if (i == 5) {
                    // The agree value also feeds the box's checked state.
                    agree = androidx.databinding.ViewDataBinding.safeUnbox(value);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Each view takes the result for its flag index, in the slot order listed with
            // sViewsWithIds.
            this.btnWeixin.setVisibility(visibilities[0]);
            this.btnQq.setVisibility(visibilities[1]);
            this.btnWeibo.setVisibility(visibilities[2]);
            this.btnDouyin.setVisibility(visibilities[3]);
            this.btnBaidu.setVisibility(visibilities[4]);
            // CompoundButtonBindingAdapter.setChecked changes the box only when its state differs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, agree);
            this.btnEmail.setVisibility(visibilities[6]);
            this.mboundView8.setVisibility(visibilities[7]);
            this.mboundView9.setVisibility(visibilities[8]);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Click listeners are installed once; they read mViewModel when clicked.
            this.mboundView7.setOnClickListener(mCallback1);
            this.mboundView8.setOnClickListener(mCallback2);
            this.mboundView9.setOnClickListener(mCallback3);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        cn.wandersnail.internal.uicommon.login.LoginViewModel viewModel = mViewModel;
        // Clicks while no view model is set are ignored.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1: {
                // the agree box
                viewModel.updateAgree();
                break;
            }
            case 2: {
                // the privacy policy link
                viewModel.sendViewPolicyEvent();
                break;
            }
            case 3: {
                // the user agreement link
                viewModel.sendViewAgreementEvent();
                break;
            }
        }
    }

    // dirty flags: 0x200 viewModel, 0x1 viewModelSupportWeiXin, 0x2 viewModelSupportQQ, 0x4 viewModelSupportWeiBo, 0x8 viewModelSupportDouYin, 0x10 viewModelSupportBaiDu, 0x20 viewModelAgree, 0x40 viewModelSupportEmail, 0x80 viewModelShowPolicy, 0x100 viewModelShowAgreement, 0x400 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
