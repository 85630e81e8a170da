/*
 * Concrete email_login_activity binding that keeps the two text fields in step with the view
 * model's email and password LiveData in both directions. A new view model or a change in either
 * LiveData sets a dirty bit and requests a rebind; executeBindings then takes and clears the bits
 * under the lock, re-registers the LiveData it reads and writes text only to fields whose bits are
 * set. Edits made in the fields flow back through the inverse listeners, and the log-in button
 * reaches the view model through the click callback. The constructor maps the views before
 * invalidateAll asks for the first full bind.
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
 * Observes viewModel.email (field 0) and viewModel.password (field 1). The log-in button calls
 * viewModel.login() through ViewClickListener source 1.
 */
public class EmailLoginActivityBindingImpl extends EmailLoginActivityBinding implements cn.wandersnail.internal.uicommon.generated.callback.ViewClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings fills slots only from tags and from
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 3 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 must match the casts in the private constructor: 4 is the back button, 5
        // register and 6 forgot password.
        sViewsWithIds.put(R.id.btnBack, 4);
        sViewsWithIds.put(R.id.btnRegister, 5);
        sViewsWithIds.put(R.id.btnForgotPassword, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView2;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundButton mboundView3;
    /**
     * Wraps this binding with source id 1, so a click ends in _internalCallbackOnClick, which
     * reads mViewModel at that moment.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // inverse binding: writes the edited text back into viewModel.email
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // If the view model or its email LiveData is null, the edit is not stored anywhere.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            cn.wandersnail.internal.uicommon.login.EmailLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    // The new value returns through onFieldChange and a rebind;
                    // TextViewBindingAdapter.setText leaves the field alone when the text is
                    // unchanged, so typing does not loop or move the cursor.
                    viewModelEmail.setValue(callbackArg_0);
                }
            }
        }
    };
    // inverse binding: writes the edited text back into viewModel.password
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as the email listener, but writing into the password LiveData.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            cn.wandersnail.internal.uicommon.login.EmailLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };

    public EmailLoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the three tagged views and the three buttons found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EmailLoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is email and slot 1 is password, the indexes used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags that were used to find views during mapping are cleared, and setRootTag then marks
        // the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.wandersnail.widget.textview.RoundButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        mCallback1 = new cn.wandersnail.internal.uicommon.generated.callback.ViewClickListener(this, 1);
        // Asks for the first full bind of texts, watchers and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone lies inside both 0xd and 0xe, so a full rebind reads and sets both texts
            // and also installs the watchers and the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the bits.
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
            setViewModel((cn.wandersnail.internal.uicommon.login.EmailLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.wandersnail.internal.uicommon.login.EmailLoginViewModel ViewModel) {
        // The model is assigned before the bit is set, so the next executeBindings reads the new
        // one.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies inside both 0xd and 0xe, so a new view model rereads email and password and
            // moves both LiveData registrations to its objects.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that its viewModel property changed.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the registration index, 0 for email and 1 for password; any other
        // id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onViewModelEmailChanged(fieldId);
            case 1:
                return onViewModelPasswordChanged(fieldId);
        }
        return false;
    }

    private boolean onViewModelEmailChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 is inside 0xd but not 0xe, so only the email text is rebound.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelPasswordChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 is inside 0xe only, so only the password text is rebound.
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
            // Reading and clearing under one lock means a change that arrives during the bind sets
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.uicommon.login.EmailLoginViewModel viewModel = mViewModel;
        // These stay null when the view model or LiveData is null, and setText then clears the
        // field.
        java.lang.String viewModelEmailGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is viewModel, email and rebind-all; 0xe is viewModel, password and rebind-all.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // Registration also runs with null, which drops the observer on whatever LiveData
                // held slot 0 before.
                updateLiveDataRegistration(0, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                // Slot 1 tracks the password LiveData the same way.
                updateLiveDataRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Texts are written under the same bit masks as the reads, so a field is only set from
            // a value read in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only a full rebind installs the watchers and the click listener; they read
            // mViewModel when they fire, so a later setViewModel needs no reinstall.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 is the log-in button.
        cn.wandersnail.internal.uicommon.login.EmailLoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // A click while no view model is set does nothing.
            viewModel.login();
        }
    }

    // dirty flags: 0x4 viewModel, 0x1 viewModelEmail, 0x2 viewModelPassword, 0x8 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
