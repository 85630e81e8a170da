/*
 * Keeps the message screen's progress bar, mark-all-read text and empty-state text in step with
 * three LiveData values of the view model: loading, messages and showMarkAllRead. Setting the view
 * model, or a change reported by an observed LiveData, sets a bit in mDirtyFlags and schedules a
 * rebind. executeBindings then takes and clears those bits and recomputes only the visibilities
 * that depend on them. LiveData observers are registered inside executeBindings, so a new view
 * model is observed from the next pass on. The empty-state text shows only when nothing is loading
 * and the message list is non-null and empty.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.LocalMessage;
import cn.melbevel.netdebugger.ui.msg.MessageViewModel;

import java.util.ArrayList;

public class MessageActivityBindingImpl extends MessageActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 7 hold views with ids but no expressions. Slots 0 to 3 come from binding
        // tags: the root, tvMarkAllRead, progressBar and the text kept as mboundView3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shown only while the list is empty and nothing is loading. It has no id, so the base class
     * has no field for it.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public MessageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public MessageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves local field ids 0 (loading), 1 (messages) and 2 (showMarkAllRead) for
        // LiveData registration.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        this.tvMarkAllRead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask that executeBindings tests (0x1f, 0x1b, 0x19, 0x1c), so
                // this one bit refreshes all three views.
                mDirtyFlags = 0x10L;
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
        // 20 is the variable id of viewModel; other ids are rejected with false.
        if (20 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.msg.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.msg.MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 also lies in every mask, so a new view model re-reads all of its LiveData and
            // moves the observers over to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Each case number is the local field id that was passed to updateLiveDataRegistration
            // for that LiveData.
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onMessagesChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.melbevel.netdebugger.data.local.entity.LocalMessage>>) object, fieldId);
            case 2 :
                return onShowMarkAllReadChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LoadingLiveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole value changed, which is how LiveData updates arrive.
            // Returning true tells the library to schedule executeBindings; other field ids are
            // ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onMessagesChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.melbevel.netdebugger.data.local.entity.LocalMessage>> MessagesLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onShowMarkAllReadChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowMarkAllReadLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageViewModel viewModel = mViewModel;
        boolean viewModelLoadingValue = false;
        boolean viewModelShowMarkAllReadValue = false;
        ArrayList<LocalMessage> viewModelMessagesValue = null;
        boolean hasMessages = false;
        boolean hideEmptyView = true;
        int progressBarVisibility = 0;
        int tvMarkAllReadVisibility = 0;
        int emptyViewVisibility = 0;

        // Mask guide: 0x19 is loading, viewModel or all, and drives the progress bar. 0x1c is
        // showMarkAllRead, viewModel or all, and drives tvMarkAllRead. 0x1b adds messages to the
        // 0x19 set and drives the empty text.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Points local field 0 at the current loading LiveData and drops the observer on
                // any earlier one; passing null just drops it. Observation takes effect only while
                // a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelLoading);
                // read ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0x1bL) != 0) {
                    // 0x80 records "not loading", which gates the message read below; in the
                    // loading case the message list does not matter.
                    if (viewModelLoadingValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                        dirtyFlags |= viewModelLoadingValue ? 0x400L : 0x200L;
                }
                // Example: loading becomes TRUE and the flags are 0x1. The test 0x19 matches, so
                // the progress bar turns VISIBLE; 0x1b matches too, so the empty text is
                // recomputed as GONE.
                if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.loading ? View.VISIBLE : View.GONE
                    progressBarVisibility = viewModelLoadingValue ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> viewModelShowMarkAllRead = null;
                if (viewModel != null) {
                    // read viewModel.showMarkAllRead
                    viewModelShowMarkAllRead = viewModel.getShowMarkAllRead();
                }
                // Same registration scheme as for loading, under local field id 2.
                updateLiveDataRegistration(2, viewModelShowMarkAllRead);
                // read ViewDataBinding.safeUnbox(viewModel.showMarkAllRead.getValue())
                viewModelShowMarkAllReadValue = ViewDataBinding.safeUnbox(viewModelShowMarkAllRead != null ? viewModelShowMarkAllRead.getValue() : null);
                if ((dirtyFlags & 0x1cL) != 0) {
                        dirtyFlags |= viewModelShowMarkAllReadValue ? 0x40L : 0x20L;
                }
                // read viewModel.showMarkAllRead ? View.VISIBLE : View.GONE
                tvMarkAllReadVisibility = viewModelShowMarkAllReadValue ? View.VISIBLE : View.GONE;
            }
        }
        // messages are only read while not loading
        if ((dirtyFlags & 0x80L) != 0) {
            LiveData<ArrayList<LocalMessage>> viewModelMessages = null;
            if (viewModel != null) {
                // read viewModel.messages
                viewModelMessages = viewModel.getMessages();
            }
            // The messages observer is registered or replaced only on passes where loading is
            // false, since this whole block is skipped otherwise.
            updateLiveDataRegistration(1, viewModelMessages);
            if (viewModelMessages != null) {
                viewModelMessagesValue = viewModelMessages.getValue();
            }
            // read !viewModel.messages.getValue().isEmpty()
            hasMessages = !(viewModelMessagesValue != null ? viewModelMessagesValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // read viewModel.loading || !viewModel.messages.isEmpty()
            hideEmptyView = viewModelLoadingValue ? true : hasMessages;
            if ((dirtyFlags & 0x1bL) != 0) {
                    dirtyFlags |= hideEmptyView ? 0x1000L : 0x800L;
            }
            emptyViewVisibility = hideEmptyView ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x1bL) != 0) {
            // Example: a messages change sets 0x2, which matches 0x1b but not 0x19 or 0x1c, so
            // only this view's visibility is written.
            this.mboundView3.setVisibility(emptyViewVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tvMarkAllRead.setVisibility(tvMarkAllReadVisibility);
        }
    }
    // dirty flags: 0x1 loading, 0x2 messages, 0x4 showMarkAllRead, 0x8 viewModel, 0x10 rebind all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
