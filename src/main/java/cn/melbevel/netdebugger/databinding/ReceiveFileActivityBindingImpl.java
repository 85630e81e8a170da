/*
 * Connects a receive-file screen layout to its view model. It resolves seven views and watches the
 * view model's receive-size LiveData. On each rebind it writes the labelled size into one text
 * view and hides the save button when the value is "-". Three dirty bits drive the work: 0x1 is
 * set when the LiveData changes, 0x2 when the view model is replaced, and 0x4 by invalidateAll.
 * executeBindings takes and clears these bits under the object lock, then recomputes both outputs
 * if any of them is set. The constructor resolves the views first and then calls invalidateAll,
 * which schedules the first bind.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class ReceiveFileActivityBindingImpl extends ReceiveFileActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the array that mapBindings returns. Slots 0 to 2 hold the
        // tagged views (root, size text, save button) and slots 3 to 6 hold the id-only views,
        // giving the count of 7 passed below.
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.adContainer, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView receiveSizeText;
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1;
    public ReceiveFileActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReceiveFileActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot. Slot 0 is the receive-size LiveData, registered
        // in executeBindings and handled by case 0 of onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (cn.wandersnail.widget.textview.RoundButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clearing the tags left by the layout's binding markers means the bound views no longer
        // carry them.
        this.btnSave.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.receiveSizeText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.receiveSizeText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes text and visibility even
        // if no view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask tested in executeBindings, so a full refresh
                // recomputes everything even when neither the LiveData nor the view model has
                // changed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id of the viewModel variable. Any other id leaves the binding untouched and
        // returns false, so the caller can tell the variable does not belong to this layout.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.file.ReceiveFileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.file.ReceiveFileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model as replaced, which makes the next bind fetch the new
            // LiveData and re-register the observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is ever registered, so every other slot falls through to false and
                // causes no rebind.
                return onReceiveSizeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onReceiveSizeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ReceiveSize, int fieldId) {
        // A fieldId of 0 is the whole-object change that the LiveData observer reports. It sets
        // 0x1 and returns true so the base class schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked step means a change that arrives
            // during the bind sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelReceiveSizeIntRecDelete0x3 = 0;
        java.lang.String viewModelReceiveSizeIntRecDelete = null;
        boolean viewModelReceiveSizeIntRecDelete3 = false;
        java.lang.String strLength2 = null;
        cn.melbevel.netdebugger.ui.file.ReceiveFileViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReceiveSize = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.receiveSize
                    viewModelReceiveSize = viewModel.getReceiveSize();
                }
                // Registering on every pass moves the observer to the LiveData of a newly set view
                // model. When the view model is null, the null LiveData drops the old observer.
                updateLiveDataRegistration(0, viewModelReceiveSize);


                if (viewModelReceiveSize != null) {
                    // read viewModel.receiveSize.getValue()
                    viewModelReceiveSizeIntRecDelete = viewModelReceiveSize.getValue();
                }
            // read ("已接收：") + (viewModel.receiveSize.getValue())
            strLength2 = ("已接收：") + (viewModelReceiveSizeIntRecDelete);
            // read "-".equals(viewModel.receiveSize.getValue())
            viewModelReceiveSizeIntRecDelete3 = ("-").equals(viewModelReceiveSizeIntRecDelete);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelReceiveSizeIntRecDelete3) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read ("-").equals(viewModel.receiveSize.getValue()) ? View.INVISIBLE : View.VISIBLE
            viewModelReceiveSizeIntRecDelete0x3 = ((viewModelReceiveSizeIntRecDelete3) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views are written together whenever any of the three bits is set, so they
            // always reflect the same LiveData value.
            this.btnSave.setVisibility(viewModelReceiveSizeIntRecDelete0x3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiveSizeText, strLength2);
        }
    }
}
