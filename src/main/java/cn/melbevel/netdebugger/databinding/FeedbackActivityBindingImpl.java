/*
 * Keeps the feedback screen's text box and a view model's content LiveData in step in both
 * directions, and sends submit clicks to the view model. Setters and LiveData change callbacks
 * only set bits in mDirtyFlags under the object lock and ask for a rebind. executeBindings later
 * takes and clears those bits in one step and pushes values to the views. The edit box writes back
 * through an inverse listener, and clicks go through the callback object made in the constructor
 * to _internalCallbackOnClick.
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
 * Observes viewModel.content (field 0). The submit button calls viewModel.submit() through
 * ClickCallbacks source 1.
 */
public class FeedbackActivityBindingImpl extends FeedbackActivityBinding implements cn.melbevel.netdebugger.generated.callback.ClickCallbacks.ClickCallback {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 2 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // btnBack lands in slot 3 and btnMyFeedback in slot 4; the constructor casts those slots
        // to the image and text views it hands to the superclass.
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.btnMyFeedback, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundButton mboundView2;
    /**
     * Built once in the constructor, and attached to the button in executeBindings only on a full
     * rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // inverse binding: writes the edited text back into viewModel.content
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // A null view model or LiveData drops the edit.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = viewModel.getContent();
                if (viewModelContent != null) {
                    viewModelContent.setValue(callbackArg_0);
                }
            }
        }
    };

    public FeedbackActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: the root, the two tagged views and the two views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FeedbackActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the content LiveData, kept in slot 0.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (cn.wandersnail.widget.textview.RoundButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback1 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 1);
        // Replaces the field's all-ones start value with the single rebind-all bit, so the first
        // executeBindings sets the text, the watcher and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 falls inside every mask executeBindings tests,
            // so other pending bits would add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one from a LiveData change that is not yet
            // bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 19 is known here, the id setViewModel announces. Any other id returns
        // false without touching state, and a value of the wrong type makes the cast throw
        // ClassCastException.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 lies in the 0x7 mask, so the next pass reads content from the new model and
            // moves the slot-0 observer to its LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelContentChanged(fieldId);
        }
        return false;
    }

    private boolean onViewModelContentChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during
            // binding sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel viewModel = mViewModel;
        java.lang.String viewModelContentGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
            if (viewModel != null) {
                // read viewModel.content
                viewModelContent = viewModel.getContent();
            }
            // Called even when the LiveData is null, so observing stops when the model or its
            // content is absent; a different LiveData replaces the old one in slot 0.
            updateLiveDataRegistration(0, viewModelContent);
            if (viewModelContent != null) {
                // read viewModel.content.getValue()
                viewModelContentGetValue = viewModelContent.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or LiveData, null is passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContentGetValue);
        }
        // Example: after only setViewModel the bits are 0x2, and 0x2 & 0x4 is 0, so the watcher
        // and click listener, already attached by the first full pass, are not attached again.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 is the submit button.
        cn.melbevel.netdebugger.ui.feedback.FeedbackViewModel viewModel = mViewModel;
        // sourceId is not checked because source 1 is the only callback; a click with no view
        // model does nothing.
        if (viewModel != null) {
            viewModel.submit();
        }
    }

    // dirty flags: 0x2 viewModel, 0x1 viewModelContent, 0x4 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
