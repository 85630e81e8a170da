/*
 * Concrete binding for send_file_activity that copies the SendFileViewModel's LiveData values into
 * the views and redoes only the work whose inputs changed. Five LiveData fields each have a local
 * field id from 0 to 4 and a matching dirty bit: progress, sent size, sending, path and file size.
 * onFieldChange sets a field's bit when its LiveData fires, and setViewModel sets the model bit.
 * executeBindings snapshots and clears the flags under the lock. It then re-reads and re-registers
 * only the LiveData whose masks match, and writes text, visibility, enabled state and progress to
 * the views.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class SendFileActivityBindingImpl extends SendFileActivityBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to their slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These three views carry expressions but have no id, so they are reached only through the
     * array slots 0, 5 and 8 and are not public fields.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    // Bits 0-4: observed LiveData fields, bit 5: viewModel, bit 6: invalidate all; higher bits are set while binding
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 13 follow the views with expressions, which take slots 0 to 8. mapBindings
        // puts the view with each id into its slot.
        sViewsWithIds.put(R.id.topView, 9);
        sViewsWithIds.put(R.id.ivBack, 10);
        sViewsWithIds.put(R.id.tvTitle, 11);
        sViewsWithIds.put(R.id.btnSelectFile, 12);
        sViewsWithIds.put(R.id.adContainer, 13);
    }

    public SendFileActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total number of slots, 0 through 13, that mapBindings fills from the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SendFileActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed on is the number of observed LiveData fields, matching ids 0 to 4 in
        // onFieldChange. The slots feed btnSend from 1, tvFileNameLabel from 2, tvPath from 3,
        // tvFileSizeLabel from 4, progressBar from 6 and tvPercent from 7.
        super(bindingComponent, root, 5, (android.widget.FrameLayout) bindings[13],
                (cn.wandersnail.widget.textview.RoundButton) bindings[12], (cn.wandersnail.widget.textview.RoundButton) bindings[1],
                (androidx.appcompat.widget.AppCompatImageView) bindings[10], (android.widget.ProgressBar) bindings[6],
                (android.view.View) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[11]);
        // The tags served only to find these views during mapping, so each is reset to null once
        // its field holds the view.
        this.btnSend.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar.setTag(null);
        this.tvFileNameLabel.setTag(null);
        this.tvFileSizeLabel.setTag(null);
        this.tvPath.setTag(null);
        this.tvPercent.setTag(null);
        // Ties the root view to this binding, so a later bind on the same root can find it.
        setRootTag(root);
        // Forces a first full pass, so the views reflect the current model state instead of the
        // layout's defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is bit 6. It replaces any other pending bits because a full pass already covers
            // them.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true before the first pass, since the constructor leaves bit 6 set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 19 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false and stores nothing.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.file.SendFileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.file.SendFileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 5 (32) is part of every mask in executeBindings: 0x61, 0x72, 0x64, 0x68 and
            // 0x70. A new model therefore refreshes every view it feeds.
            mDirtyFlags |= 32L;
        }
        // Property listeners hear about the change first; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the id used for that LiveData in updateLiveDataRegistration. An
        // unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onProgressChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onSentSizeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onSendingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onPathChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onFileSizeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onProgressChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData update reports. Returning true asks
        // the base class to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSentSizeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSentSize, int fieldId) {
        // Bit 1 (0x2) marks the sent size.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onSendingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSending, int fieldId) {
        // Bit 2 (0x4) marks the sending flag.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPathChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPath, int fieldId) {
        // Bit 3 (0x8) marks the path.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onFileSizeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFileSize, int fieldId) {
        // Bit 4 (0x10) marks the file size.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot is taken and the flags cleared inside one lock. A change that arrives
            // during this pass then sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProgressGetValue = null;
        int viewModelProgressUnboxViewModelProgressGetValue = 0;
        java.lang.String viewModelFileSizeGetValue = null;
        java.lang.String viewModelFileSizeGetValue1 = null;
        cn.melbevel.netdebugger.ui.file.SendFileViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSendingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPath = null;
        java.lang.Boolean viewModelSendingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmpty = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyViewModelPathGetValueNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFileSize = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSending = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgress1 = null;
        java.lang.Integer viewModelProgressGetValue1 = null;
        java.lang.String viewModelPathGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSentSize1 = null;
        int viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE = 0;
        java.lang.Boolean viewModelSendingGetValue1 = null;
        java.lang.String viewModelSentSizeGetValue = null;

        // 0x7f covers bits 0 to 6. The bits above 6 are only added inside this method, so no input
        // means there is nothing to recompute.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is progress (0x1), model (0x20) and all (0x40).
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelProgress1 = viewModel.getProgress();
                } else {
                    viewModelProgress1 = null;
                }
                // Re-registering under id 0 makes the binding observe the current model's LiveData
                // in place of any earlier one. With a null model, null is passed.
                updateLiveDataRegistration(0, viewModelProgress1);
                if (viewModelProgress1 != null) {
                    viewModelProgressGetValue1 = viewModelProgress1.getValue();
                } else {
                    viewModelProgressGetValue1 = null;
                }

                // safeUnbox turns a null Integer into 0 for the bar. The percent text uses the
                // boxed value, so 42 gives "42%" and null gives "null%".
                viewModelProgressUnboxViewModelProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGetValue1);
                viewModelProgressGetValue = (viewModelProgressGetValue1) + ("%");
            }
            // 0x72 is sent size (0x2), file size (0x10), model and all. Both LiveData feed the
            // combined text, so either one triggers this block.
            if ((dirtyFlags & 0x72L) != 0) {
                if (viewModel != null) {
                    viewModelSentSize1 = viewModel.getSentSize();
                    viewModelFileSize = viewModel.getFileSize();
                } else {
                    viewModelSentSize1 = null;
                    viewModelFileSize = null;
                }
                updateLiveDataRegistration(1, viewModelSentSize1);
                updateLiveDataRegistration(4, viewModelFileSize);
                if (viewModelSentSize1 != null) {
                    viewModelSentSizeGetValue = viewModelSentSize1.getValue();
                } else {
                    viewModelSentSizeGetValue = null;
                }
                // When the file size LiveData is null, the value stays null from its declaration.
                if (viewModelFileSize != null) {
                    viewModelFileSizeGetValue1 = viewModelFileSize.getValue();
                }
                // For example, sent "1.2MB" and file "5MB" give "1.2MB/5MB". A null part appears
                // as "null" in the text.
                viewModelFileSizeGetValue = ((viewModelSentSizeGetValue) + ("/")) + (viewModelFileSizeGetValue1);
            }
            // 0x64 is sending (0x4), model and all.
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelSending = viewModel.getSending();
                } else {
                    viewModelSending = null;
                }
                updateLiveDataRegistration(2, viewModelSending);
                if (viewModelSending != null) {
                    viewModelSendingGetValue1 = viewModelSending.getValue();
                } else {
                    viewModelSendingGetValue1 = null;
                }
                androidxDatabindingViewDataBindingSafeUnboxViewModelSendingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendingGetValue1);
                // Inverted, so the send button is enabled only while sending is false. A null
                // value unboxes to false, which leaves the button enabled.
                viewModelSendingGetValue = (androidxDatabindingViewDataBindingSafeUnboxViewModelSendingGetValue) ? false : true;
            }
            // 0x68 is path (0x8), model and all.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    viewModelPath = viewModel.getPath();
                } else {
                    viewModelPath = null;
                }
                updateLiveDataRegistration(3, viewModelPath);
                if (viewModelPath != null) {
                    viewModelPathGetValue = viewModelPath.getValue();
                } else {
                    viewModelPathGetValue = null;
                }
                androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyViewModelPathGetValueNull = viewModelPathGetValue == null;


                if ((dirtyFlags & 0x68L) != 0) {

                    // Records the branch in local bits above bit 6: 0x400 for a null path and
                    // 0x200 otherwise. isEmpty below is then called only on a non-null string.
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyViewModelPathGetValueNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
        }


        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModelPathGetValue != null) {
                androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmpty = viewModelPathGetValue.isEmpty();
            }
        }

        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyOrViewModelPathGetValueNull = androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmpty;
        if ((dirtyFlags & 0x68L) != 0) {
            // Empty or null hides the file block. For example, "" gives INVISIBLE and a non-empty
            // path gives VISIBLE.
            androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyOrViewModelPathGetValueNull = androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmpty || androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyViewModelPathGetValueNull;
            if ((dirtyFlags & 0x68L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyOrViewModelPathGetValueNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            if (androidxDatabindingViewDataBindingSafeUnboxViewModelPathGetValueIsEmptyOrViewModelPathGetValueNull) {
                // INVISIBLE keeps each view's layout space, unlike GONE.
                viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE = android.view.View.INVISIBLE;
            } else {
                viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE = android.view.View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x64L) != 0) {
            // Applied under the same mask that computed the value, so a stale default is never
            // written.
            this.btnSend.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendingGetValue));
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // One visibility value drives the whole file block: the send button, labels, path,
            // size texts, progress bar and percent.
            this.btnSend.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
            this.mboundView5.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
            this.mboundView8.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
            this.progressBar.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
            this.tvFileNameLabel.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
            this.tvFileSizeLabel.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
            // The path text is written even when the block is hidden, so a null path clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPath, viewModelPathGetValue);
            this.tvPath.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
            this.tvPercent.setVisibility(viewModelPathGetValueNullViewModelSendViewVISIBLEViewModelSendViewINVISIBLE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // 0x70 is file size, model and all. The value it shows was computed under 0x72, which
            // includes all of these bits, so it is current whenever this runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelFileSizeGetValue1);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            // Shows the combined sent/total text built under the 0x72 mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelFileSizeGetValue);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // The bar and the percent text come from the same LiveData value, so they update
            // together.
            this.progressBar.setProgress(viewModelProgressUnboxViewModelProgressGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercent, viewModelProgressGetValue);
        }
    }
}
