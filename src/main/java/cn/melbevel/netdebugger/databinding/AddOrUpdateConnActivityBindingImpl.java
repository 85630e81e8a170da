/*
 * Keeps the connection form's three edit fields and its save button in step with the view model's
 * host, name and port LiveData, in both directions. Text edits flow through the three
 * InverseBindingListeners into the LiveData. LiveData changes reach onFieldChange, which sets a
 * dirty bit, and executeBindings later reads the bits, writes values into the edit fields and
 * enables the save button only when host and port are both non-empty. Every change to mDirtyFlags
 * happens inside synchronized(this).
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class AddOrUpdateConnActivityBindingImpl extends AddOrUpdateConnActivityBinding {

    /**
     * Null because this layout binds no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 5 to 16 come from here,
     * while slots 0 to 4 hold the root and the bound views found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    // inverse binding: writes the edited text back into viewModel.host
    private androidx.databinding.InverseBindingListener etHostandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String; if the view model or its host LiveData is null,
            // the edit is dropped and nothing else is updated.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etHost);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.host
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost = null;
            // viewModel
            cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
            // viewModel.host != null
            boolean viewModelHostJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHost = viewModel.getHost();

                viewModelHostJavaLangObjectNull = (viewModelHost) != (null);
                if (viewModelHostJavaLangObjectNull) {




                    // If the binding is observing this LiveData, setting the value leads back to
                    // onFieldChange with local id 1, and the next executeBindings writes the same
                    // text back; TextViewBindingAdapter.setText leaves a field alone when its text
                    // is unchanged, which keeps that round trip from looping.
                    viewModelHost.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // inverse binding: writes the edited text back into viewModel.name
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel
            cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    // Same path as the host listener, but through local id 2, so only the name bit
                    // is set afterward.
                    viewModelName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // inverse binding: writes the edited text back into viewModel.port
    private androidx.databinding.InverseBindingListener etPortandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPort);
            // viewModel.port != null
            boolean viewModelPortJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
            // viewModel.port
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPort = viewModel.getPort();

                viewModelPortJavaLangObjectNull = (viewModelPort) != (null);
                if (viewModelPortJavaLangObjectNull) {




                    // Same path through local id 0; the port change also re-runs the save button
                    // check.
                    viewModelPort.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the private constructor; for example,
        // R.id.hostLine goes to slot 13, which is passed on as hostLine.
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.layoutName, 8);
        sViewsWithIds.put(R.id.labelName, 9);
        sViewsWithIds.put(R.id.nameLine, 10);
        sViewsWithIds.put(R.id.layoutHost, 11);
        sViewsWithIds.put(R.id.labelHost, 12);
        sViewsWithIds.put(R.id.hostLine, 13);
        sViewsWithIds.put(R.id.layoutPost, 14);
        sViewsWithIds.put(R.id.labelPort, 15);
        sViewsWithIds.put(R.id.portLine, 16);
    }

    public AddOrUpdateConnActivityBindingImpl(
            @Nullable
            androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull
            View root) {
        // 17 is the size of the bindings array, slots 0 through 16, holding the root plus every
        // tagged or listed view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private AddOrUpdateConnActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData fields this binding observes, matching local ids 0, 1
        // and 2 in onFieldChange; the casts must follow the parent constructor's parameter order,
        // so etName takes slot 1, etHost slot 2 and etPort slot 3.
        super(bindingComponent, root, 3
                , (cn.wandersnail.widget.textview.RoundButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (android.view.View) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                );
        // Clears the binding tags that mapBindings used to find these views, so the views keep no
        // layout tag afterward.
        this.btnSave.setTag(null);
        this.etHost.setTag(null);
        this.etName.setTag(null);
        this.etPort.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view finds it.
        setRootTag(root);
        // Forces a first full pass: bit 0x10 falls in every mask in executeBindings and is the
        // only bit that installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, replacing the all-ones starting value with just the
            // full-rebind bit; bits 0x20 and 0x40 never reach this field, because executeBindings
            // adds them only to its local copy.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones value that stands before the constructor
            // finishes, means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 19 is accepted; any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel UncheckedViewModel) {
        // Stored without a null check; with a null model, executeBindings unregisters all three
        // LiveData fields and writes null text.
        this.mViewModel = UncheckedViewModel;
        synchronized (this) {
            // Bit 0x8 falls in every field mask (0x19, 0x1b, 0x1c and 0x1a), so a new model
            // refreshes all three fields and the button.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id 19 that setVariable accepts.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls: 0 is port, 1 is host, 2 is name;
        // returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPort((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelHost((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPort(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPort, int fieldId) {
        // Only fieldId 0 marks the port dirty (bit 0x1); any other id leaves the flags alone and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHost(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHost, int fieldId) {
        // Same rule as for port, setting bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        // Same rule again, setting bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so a change that arrives while the views are being
            // updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPortGet = null;
        java.lang.String viewModelHostGet = null;
        cn.melbevel.netdebugger.ui.main.AddOrUpdateConnViewModel viewModel = mViewModel;
        boolean viewModelPortGetNotEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPort = null;
        boolean viewModelHostGetNotEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost = null;
        java.lang.String viewModelNameGet = null;

        // 0x1f covers bits 0x1 through 0x10; bit 0x40 is set only inside this block, so with none
        // of these bits set no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means a port change (0x1), a new view model (0x8) or a full rebind (0x10);
            // host-only and name-only changes skip this read.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.port
                        viewModelPort = viewModel.getPort();
                    }
                    // Registering on every pass moves the observer to the new LiveData when the
                    // model changes, and drops it when the LiveData is null.
                    updateLiveDataRegistration(0, viewModelPort);


                    if (viewModelPort != null) {
                        // read viewModel.port.getValue()
                        viewModelPortGet = viewModelPort.getValue();
                    }
            }
            // 0x1b adds the host bit 0x2 to the port mask, because a host change can alter the
            // save button even when the port text is unchanged.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.host
                        viewModelHost = viewModel.getHost();
                    }
                    updateLiveDataRegistration(1, viewModelHost);


                    if (viewModelHost != null) {
                        // read viewModel.host.getValue()
                        viewModelHostGet = viewModelHost.getValue();
                    }


                    // a null host counts as not empty
                    viewModelHostGetNotEmpty = !(viewModelHostGet != null ? viewModelHostGet.isEmpty() : false);
                // Records the host state in the local flags only: 0x40 when the host is non-empty,
                // 0x20 when it is empty; for example, host "" gives 0x20, the port block below is
                // skipped and the button turns off.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelHostGetNotEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1c means a name change, a new view model or a full rebind; the name feeds only
            // etName and never the button.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(2, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGet = viewModelName.getValue();
                    }
            }
        }

        // the port is only checked when the host is not empty
        if ((dirtyFlags & 0x40L) != 0) {

                    // The port is read again here because, on a host-only change (flags 0x2), the
                    // 0x19 block above did not run and viewModelPortGet is still null.
                    if (viewModel != null) {
                        viewModelPort = viewModel.getPort();
                    }
                    updateLiveDataRegistration(0, viewModelPort);
                    if (viewModelPort != null) {
                        viewModelPortGet = viewModelPort.getValue();
                    }
                    // a null port counts as not empty
                    viewModelPortGetNotEmpty = !(viewModelPortGet != null ? viewModelPortGet.isEmpty() : false);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            this.btnSave.setEnabled((viewModelHostGetNotEmpty) && (viewModelPortGetNotEmpty));
        }
        // 0x1a leaves out the port bit, so a port-only change does not rewrite the host text.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHost, viewModelHostGet);
        }
        // The text watchers are attached only on a full rebind, which invalidateAll triggers, and
        // not on ordinary value changes.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHost, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etHostandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPortandroidTextAttrChanged);
        }
        // The name text is written under its own mask and has no effect on the button.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelNameGet);
        }
        // etPort is written only under 0x19, so a host change re-checks the port for the button
        // without resetting etPort.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPort, viewModelPortGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
