/*
 * Keeps the list, the keyword box and the search button in step with a DailyLogViewModel.
 * setViewModel and the two LiveData change handlers each set one dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock, re-registers the logs and keyword
 * LiveData at local fields 0 and 1, and pushes their values into the list adapter and the edit
 * text. Text typed into the box flows back into keyword through the inverse listener. The click
 * callback reads mViewModel when it fires, so both keep working after the view model is replaced.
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
 * Observes viewModel.logs (field 0) and viewModel.keyword (field 1). The search button calls
 * viewModel.filter() through ClickCallbacks source 1.
 */
public class DailyLogActivityBindingImpl extends DailyLogActivityBinding implements cn.melbevel.netdebugger.generated.callback.ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 3 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.btnExport, 6);
        sViewsWithIds.put(R.id.btnShare, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    /**
     * Created once in the constructor with source id 1 and reused on each full rebind; its clicks
     * arrive at _internalCallbackOnClick in this class.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // inverse binding: writes the edited text back into viewModel.keyword
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // A null view model or LiveData drops the edit.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            cn.melbevel.netdebugger.ui.log.DailyLogViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyword = viewModel.getKeyword();
                if (viewModelKeyword != null) {
                    // setValue must run on the main thread; it does here because text changes are
                    // reported on it. The keyword observer then sets 0x2, and the rebind writes
                    // back the text the box already shows.
                    viewModelKeyword.setValue(callbackArg_0);
                }
            }
        }
    };

    public DailyLogActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the list, the edit text, the search text, and the four views
        // found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DailyLogActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 holds logs and slot 1 holds keyword, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.ListView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
        this.listView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Built after the view fields are set and before invalidateAll, so the first full rebind
        // can attach it.
        mCallback1 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask executeBindings tests (0xd, 0xe and 0x8), so the first pass
            // sets the list, the text and both listeners.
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
        // 19 is the viewModel id, the same id that setViewModel passes to notifyPropertyChanged.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.log.DailyLogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.log.DailyLogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in both 0xd and 0xe, so a new view model makes the pass re-read and
            // re-register both LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // These numbers match the slots passed to updateLiveDataRegistration in
            // executeBindings.
            case 0:
                return onViewModelLogsChanged(fieldId);
            case 1:
                return onViewModelKeywordChanged(fieldId);
        }
        // Returning false tells the base class that no rebind is needed.
        return false;
    }

    private boolean onViewModelLogsChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 lies only in the 0xd mask, so a logs change refreshes the list and leaves
                // the keyword box alone.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelKeywordChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 lies only in the 0xe mask, so a keyword change rewrites the edit text but
                // not the list.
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
            // Copying and zeroing in one locked step means that changes arriving during the pass
            // set new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melbevel.netdebugger.ui.log.DailyLogViewModel viewModel = mViewModel;
        java.util.List<cn.melbevel.netdebugger.data.local.entity.CommLog> viewModelLogsGetValue = null;
        java.lang.String viewModelKeywordGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the logs, viewModel or rebind-all bit. Example: the flags 0x2 from a keyword
            // change give 0x2 & 0xd = 0, so getLogs is not called.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.MutableLiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.CommLog>> viewModelLogs = null;
                if (viewModel != null) {
                    // read viewModel.logs
                    viewModelLogs = viewModel.getLogs();
                }
                // Passing null drops any earlier registration in slot 0, so a LiveData that was
                // replaced stops marking this binding dirty.
                updateLiveDataRegistration(0, viewModelLogs);
                if (viewModelLogs != null) {
                    // read viewModel.logs.getValue()
                    viewModelLogsGetValue = viewModelLogs.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyword = null;
                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
                // Same handling for keyword in slot 1: a null model or a null LiveData clears the
                // old registration.
                updateLiveDataRegistration(1, viewModelKeyword);
                if (viewModelKeyword != null) {
                    // read viewModel.keyword.getValue()
                    viewModelKeywordGetValue = viewModelKeyword.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Receives null when there is no view model or no list value yet.
            cn.melbevel.netdebugger.ui.log.DailyLogListAdapter.updateAdapter(this.listView, viewModelLogsGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The adapter skips the write when the text is unchanged, so the echo from the inverse
            // listener does not disturb typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelKeywordGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are installed once, on the full rebind; they read mViewModel when fired.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            // mboundView3 is the view whose clicks run the search callback.
            this.mboundView3.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 is the search button: filter with the current keyword.
        cn.melbevel.netdebugger.ui.log.DailyLogViewModel viewModel = mViewModel;
        // A click before any view model is set does nothing.
        if (viewModel != null) {
            viewModel.filter();
        }
    }

    // dirty flags: 0x4 viewModel, 0x1 viewModelLogs, 0x2 viewModelKeyword, 0x8 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
