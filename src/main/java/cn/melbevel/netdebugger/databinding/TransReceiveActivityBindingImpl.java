/*
 * Implements the receive-screen binding by keeping a bitmask of what changed and applying those
 * changes to the views in executeBindings. Changes arrive through setViewModel and through
 * observers on the view model's receiverList and savePath LiveData, which are registered as
 * observed fields 0 and 1. A change to either LiveData sets its own dirty bit and queues a rebind.
 * executeBindings takes and clears the mask under a lock, reads only the values whose bits are
 * set, and then updates visibility, the list adapter, the path text and the click listener. A
 * click on tvAction comes back through _internalCallbackOnClick and reaches the model's
 * deleteComplete.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.generated.callback.ClickCallbacks;

public class TransReceiveActivityBindingImpl extends TransReceiveActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views listed here are found by resource id and stored at slots 6 to 8 of the
        // bindings array. The remaining slots are filled from the layout's tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitleBar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.adContainer, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener callback;

    // runtime
    private long dirtyFlags = -1L;
    public TransReceiveActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: indices 0 to 8, with index 0 holding the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TransReceiveActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching the two LiveData slots used in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The lookup tags are no longer needed once the views are held in fields, so they are
        // cleared.
        this.ivCode.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tvAction.setTag(null);
        this.tvCodeTip.setTag(null);
        this.tvPath.setTag(null);
        // Associates this binding with the root view, so looking up the binding from that view
        // returns this instance.
        setRootTag(root);
        // listeners
        callback = new ClickCallbacks(this, 1);
        // Marks everything dirty so the first executeBindings fills every view and installs the
        // click listener.
        invalidateAll();
    }

    /**
     * This replaces the mask rather than ORing into it. Bit 0x8 alone means "everything", because
     * every mask tested in executeBindings includes 0x8.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id that setViewModel also passes to notifyPropertyChanged. Any other id
        // changes nothing and returns false.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.trans.TransReceiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.trans.TransReceiveViewModel ViewModel) {
        // Bit 0x4 makes executeBindings read both LiveData objects from the new model and move the
        // observers onto them.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for receiverList and 1
        // for savePath. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onReceiverListChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.melbevel.netdebugger.ui.trans.FileReceiver>>) object, fieldId);
            case 1 :
                return onSavePathChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onReceiverListChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.melbevel.netdebugger.ui.trans.FileReceiver>> ViewModelReceiverList, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Only then is bit 0x1 set, so the
        // list-dependent views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSavePathChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSavePath, int fieldId) {
        // Works like the receiverList handler, but sets bit 0x2, which only the path text depends
        // on.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. Changes that arrive during this pass set
        // fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSavePath = null;
        cn.melbevel.netdebugger.ui.trans.TransReceiveViewModel viewModel = this.viewModel;
        java.lang.String ViewModelSavePathGetValue = null;
        int ViewModelReceiverListViewModelReceiverListTestingAndroidViewVisibility8View0 = 0;
        int ViewModelReceiverListViewModelReceiverListTestingAndroidViewVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.melbevel.netdebugger.ui.trans.FileReceiver>> ViewModelReceiverList = null;
        boolean ViewModelReceiverListViewModelReceiverListTesting = false;
        java.util.ArrayList<cn.melbevel.netdebugger.ui.trans.FileReceiver> ViewModelReceiverListViewModelReceiverListGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines receiverList changed (0x1), model replaced (0x4) and full refresh
            // (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.receiverList
                        ViewModelReceiverList = viewModel.getReceiverList();
                    }
                    // This is called even with null, so an observer left on a previous model's
                    // LiveData is dropped when the model is replaced or cleared.
                    updateLiveDataRegistration(0, ViewModelReceiverList);


                    if (ViewModelReceiverList != null) {
                        // read viewModel.receiverList.getValue()
                        ViewModelReceiverListViewModelReceiverListGetValue = ViewModelReceiverList.getValue();
                    }


                    // A null model, LiveData or list leaves the empty flag false, so that case is
                    // treated like a non-empty list for visibility.
                    if (ViewModelReceiverListViewModelReceiverListGetValue != null) {
                        // read viewModel.receiverList.getValue().isEmpty()
                        ViewModelReceiverListViewModelReceiverListTesting = ViewModelReceiverListViewModelReceiverListGetValue.isEmpty();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(ViewModelReceiverListViewModelReceiverListTesting) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.receiverList.getValue().isEmpty() ? View.VISIBLE : View.GONE
                ViewModelReceiverListViewModelReceiverListTestingAndroidViewVisibility8View0 = ViewModelReceiverListViewModelReceiverListTesting ? View.VISIBLE : View.GONE;
                    // read viewModel.receiverList.getValue().isEmpty() ? View.GONE : View.VISIBLE
                ViewModelReceiverListViewModelReceiverListTestingAndroidViewVisibility = ViewModelReceiverListViewModelReceiverListTesting ? View.GONE : View.VISIBLE;
            }
            // 0xe combines savePath changed (0x2), model replaced (0x4) and full refresh (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.savePath
                        ViewModelSavePath = viewModel.getSavePath();
                    }
                    // Slot 1 pairs with case 1 in onFieldChange.
                    updateLiveDataRegistration(1, ViewModelSavePath);


                    if (ViewModelSavePath != null) {
                        // read viewModel.savePath.getValue()
                        ViewModelSavePathGetValue = ViewModelSavePath.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, an empty list shows ivCode and tvCodeTip and hides tvAction. A list
            // with items, or no list at all, hides both code views and shows tvAction.
            this.ivCode.setVisibility(ViewModelReceiverListViewModelReceiverListTestingAndroidViewVisibility8View0);
            // The list is null here when the model or its LiveData value is null, and it is passed
            // on to updateAdapter unchanged.
            cn.melbevel.netdebugger.ui.trans.TransReceiveActivity.updateAdapter(this.recyclerView, ((java.util.ArrayList<cn.melbevel.netdebugger.ui.trans.FileReceiver>) ViewModelReceiverListViewModelReceiverListGetValue));
            this.tvAction.setVisibility(ViewModelReceiverListViewModelReceiverListTestingAndroidViewVisibility);
            this.tvCodeTip.setVisibility(ViewModelReceiverListViewModelReceiverListTestingAndroidViewVisibility8View0);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on a full refresh, because callback never changes and reads the current
            // model at click time.
            this.tvAction.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPath, ViewModelSavePathGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        cn.melbevel.netdebugger.ui.trans.TransReceiveViewModel viewModel = this.viewModel;



        // sourceId is not consulted; tvAction is the only view given this callback, which was
        // created with id 1. The model is read once into a local, so the null check and the call
        // use the same instance even if setViewModel runs meanwhile. With no model the click does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.deleteComplete();
        }
    }
}
