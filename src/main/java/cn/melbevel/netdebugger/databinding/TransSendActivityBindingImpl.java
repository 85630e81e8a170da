/*
 * Binds the file-sending screen's view model to its views: a receiver label, a sender list and one
 * action button whose text, visibility and click all come from the model. Setting the model, or a
 * change in one of four observed LiveData values (sending, waiting-for-reset, server, sender
 * list), sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views that depend on them. The bits are shared state guarded
 * by synchronizing on this, so setters and observers may run on other threads while views are
 * written only during the rebind. Clicks on the action button reach the model's start() through
 * the click callback.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.generated.callback.ClickCallbacks;
import cn.melbevel.netdebugger.ui.trans.FileSender;
import cn.melbevel.netdebugger.ui.trans.TransSendActivity;
import cn.melbevel.netdebugger.ui.trans.TransSendViewModel;

import java.util.ArrayList;

/**
 * Implements ClickCallback so that the listener built in the constructor can route clicks back
 * into _internalCallbackOnClick.
 */
public class TransSendActivityBindingImpl extends TransSendActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 sending, 0x2 waitingReset, 0x4 server, 0x8 senderList, 0x10 view model, 0x20 full
     * refresh; the start value -1 marks everything pending until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression; the mapped values are their slots in
        // the bindings array, so these three land at indexes 4 to 6 while the bound views take 0
        // to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitleBar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.adContainer, 6);
    }

    public TransSendActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the three bound views and the three id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransSendActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, one per LiveData registered in executeBindings
        // (0 sending, 1 waitingReset, 2 server, 3 senderList).
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to locate the bound views during mapping.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.tvAction.setTag(null);
        this.tvServer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 1);
        // Schedules the first bind so every view is filled in even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x20 lies inside every mask executeBindings
                // tests first, so one full pass recomputes all outputs and also attaches the click
                // listener, which depends on 0x20 alone.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id this binding uses for its view model variable; any other id is ignored and
        // reported with false.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.trans.TransSendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.trans.TransSendViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 reaches every output except the click listener, so a new model refreshes the
            // label, list, button text and visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; each slot maps to one
        // dirty bit in the handlers below.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSending((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelWaitingReset((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelServer((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSenderList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.melbevel.netdebugger.ui.trans.FileSender>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSending(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSending, int fieldId) {
        // Only a whole-value change (BR._all) marks the bit; any other field id returns false, so
        // no rebind is requested. The three handlers below follow the same rule with their own
        // bits.
        if (fieldId == cn.melbevel.netdebugger.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWaitingReset(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelWaitingReset, int fieldId) {
        if (fieldId == cn.melbevel.netdebugger.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServer(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelServer, int fieldId) {
        if (fieldId == cn.melbevel.netdebugger.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSenderList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.melbevel.netdebugger.ui.trans.FileSender>> ViewModelSenderList, int fieldId) {
        if (fieldId == cn.melbevel.netdebugger.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelWaitingResetGetValueViewModelServer = null;
        int viewModelWaitingResetGetValueViewModelVisibilityInt = 0;
        Boolean viewModelWaitingResetGetValue = null;
        TransSendViewModel viewModel = this.viewModel;
        ArrayList<FileSender> viewModelSenderListGetValue = null;
        LiveData<String> viewModelServer = null;
        String viewModelWaitingResetGetValueViewModelServerJavaLangStringVisitor = null;
        boolean viewBoolean3 = false;
        String viewModelButtonText = null;
        boolean viewBoolean = false;
        LiveData<Boolean> viewModelWaitingReset = null;
        boolean viewBoolean2 = false;
        LiveData<ArrayList<FileSender>> viewModelSenderList = null;
        LiveData<Boolean> viewModelSending = null;
        boolean notWaitingReset = false;
        boolean showAction = true;

        // Every dirty bit leads here, because the waiting-for-reset value feeds the button's
        // visibility whatever changed.
        if ((dirtyFlags & 0x3fL) != 0) {
            if (viewModel != null) {
                // read viewModel.waitingReset
                viewModelWaitingReset = viewModel.getWaitingReset();
            }
            updateLiveDataRegistration(1, viewModelWaitingReset);

            if (viewModelWaitingReset != null) {
                // read viewModel.waitingReset.getValue()
                viewModelWaitingResetGetValue = viewModelWaitingReset.getValue();
            }

            // A missing model, LiveData or value unboxes to false, i.e. not waiting for reset.
            viewBoolean2 = ViewDataBinding.safeUnbox(viewModelWaitingResetGetValue);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewBoolean2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // 0x100 marks the not-waiting case, the only one in which the server, list and sending
            // checks below run; 0x200 marks waiting, where the button stays shown with no further
            // reads.
            if((dirtyFlags & 0x3fL) != 0) {
                if(viewBoolean2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.waitingReset.getValue() ? "重置" : "开始发送"
                viewModelButtonText = viewBoolean2 ? ("重置") : ("开始发送");
            }

            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.server
                    viewModelServer = viewModel.getServer();
                }
                updateLiveDataRegistration(2, viewModelServer);

                if (viewModelServer != null) {
                    // read viewModel.server.getValue()
                    viewModelWaitingResetGetValueViewModelServerJavaLangStringVisitor = viewModelServer.getValue();
                }

                // Java string concatenation turns a null server value into the text null after the
                // prefix.
                viewModelWaitingResetGetValueViewModelServer = "接收端： " + viewModelWaitingResetGetValueViewModelServerJavaLangStringVisitor;
            }

            // The list read here feeds only the adapter update; the non-empty check below reads it
            // again under its own flag.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.senderList
                    viewModelSenderList = viewModel.getSenderList();
                }
                updateLiveDataRegistration(3, viewModelSenderList);

                if (viewModelSenderList != null) {
                    // read viewModel.senderList.getValue()
                    viewModelSenderListGetValue = viewModelSenderList.getValue();
                }
            }
        }

        // Not waiting for reset: the button is shown only if the server is non-empty, the list is
        // non-empty and nothing is being sent, and each check runs only after the previous one
        // passed.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                // read viewModel.server
                viewModelServer = viewModel.getServer();
            }
            updateLiveDataRegistration(2, viewModelServer);

            if (viewModelServer != null) {
                // read viewModel.server.getValue()
                viewModelWaitingResetGetValueViewModelServerJavaLangStringVisitor = viewModelServer.getValue();
            }

            // a missing server value counts as not empty
            viewBoolean3 = !(viewModelWaitingResetGetValueViewModelServerJavaLangStringVisitor != null
                    ? viewModelWaitingResetGetValueViewModelServerJavaLangStringVisitor.isEmpty() : false);
            if((dirtyFlags & 0x100L) != 0) {
                if(viewBoolean3) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        // Reached only when the server check passed (0x2000), so a blank server skips both the
        // list and the sending reads.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                // read viewModel.senderList
                viewModelSenderList = viewModel.getSenderList();
            }
            updateLiveDataRegistration(3, viewModelSenderList);

            if (viewModelSenderList != null) {
                // read viewModel.senderList.getValue()
                viewModelSenderListGetValue = viewModelSenderList.getValue();
            }

            // a missing sender list counts as not empty
            viewBoolean = !(viewModelSenderListGetValue != null ? viewModelSenderListGetValue.isEmpty() : false);
        }

        if ((dirtyFlags & 0x100L) != 0) {
            // When 0x2000 was not set, viewBoolean still holds its initial false, so a blank
            // server makes this false.
            viewBoolean = viewBoolean3&&viewBoolean;
            if((dirtyFlags & 0x100L) != 0) {
                if(viewBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        } else {
            viewBoolean = false;
        }

        // The sending LiveData is read and registered only on this path; a null sending value
        // unboxes to false and counts as not sending.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                // read viewModel.sending
                viewModelSending = viewModel.getSending();
            }
            updateLiveDataRegistration(0, viewModelSending);

            // read !viewModel.sending.getValue()
            viewBoolean3 = !ViewDataBinding.safeUnbox(viewModelSending != null ? viewModelSending.getValue() : null);
        } else {
            viewBoolean3 = false;
        }

        if ((dirtyFlags & 0x100L) != 0) {
            // Example: server "host", two senders and sending false give true here and set 0x800;
            // with sending true the result is false and the button will be hidden.
            viewBoolean3 = viewBoolean&&viewBoolean3;
            if((dirtyFlags & 0x100L) != 0) {
                if(viewBoolean3) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        } else {
            viewBoolean3 = false;
        }

        // Reads waitingReset again to produce notWaitingReset; if the model returns no LiveData,
        // the value from the first read is kept.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.waitingReset
                viewModelWaitingReset = viewModel.getWaitingReset();
            }
            updateLiveDataRegistration(1, viewModelWaitingReset);

            viewBoolean2 = ViewDataBinding.safeUnbox(viewModelWaitingReset != null
                    ? viewModelWaitingReset.getValue() : viewModelWaitingResetGetValue);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewBoolean2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3fL) != 0) {
                if(viewBoolean2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            notWaitingReset = !viewBoolean2;
        }

        // Off the fully passed path the not-waiting flag is forced to false, so the button will be
        // hidden.
        if ((dirtyFlags & 0x100L) == 0 || !viewBoolean3) {
            notWaitingReset = false;
        }

        if ((dirtyFlags & 0x3fL) != 0) {
            // the action stays visible while waiting for reset, or when sending can start
            if (!viewBoolean2) {
                showAction = notWaitingReset;
            }
            if((dirtyFlags & 0x3fL) != 0) {
                if(showAction) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // 8 is View.GONE, so a hidden button takes no space; otherwise the initial 0 keeps it
            // View.VISIBLE.
            if (!showAction) {
                viewModelWaitingResetGetValueViewModelVisibilityInt = 8;
            }
        }

        if ((dirtyFlags & 0x38L) != 0) {
            // The adapter is refreshed on list or model changes and on full refreshes; a null list
            // is passed to updateAdapter as is.
            TransSendActivity.updateAdapter(this.recyclerView, viewModelSenderListGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is attached only on a full refresh, since the callback object never
            // changes.
            this.tvAction.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvAction, viewModelButtonText);
        }
        if ((dirtyFlags & 0x3fL) != 0) {
            // Visibility is written on any change because every observed value can flip it.
            this.tvAction.setVisibility(viewModelWaitingResetGetValueViewModelVisibilityInt);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tvServer, viewModelWaitingResetGetValueViewModelServer);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.melbevel.netdebugger.ui.trans.TransSendViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.start();
        }
    }
}
