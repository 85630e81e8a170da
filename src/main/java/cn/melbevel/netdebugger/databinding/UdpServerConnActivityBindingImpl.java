package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

/**
 * Binds a BaseConnViewModel to udp_server_conn_activity and keeps topTip's visibility in step with
 * the connection list. Dirty bits: 0x1 means the observed LiveData changed, 0x2 means a new
 * viewModel was set, and 0x4 means everything was invalidated.
 */
public class UdpServerConnActivityBindingImpl extends UdpServerConnActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slot 0 is the root and slot 1 is topTip;
        // neither has an entry here, which makes 9 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivIndicator, 5);
        sViewsWithIds.put(R.id.adContainer, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.fabAdd, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UdpServerConnActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UdpServerConnActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is watched: the connections LiveData, registered as field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the layout's binding tags keeps these views from being mistaken for another
        // binding. setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.topTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Updates can arrive from other threads, so every read and write of mDirtyFlags holds this
        // lock.
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable was not taken.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.conn.BaseConnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.conn.BaseConnViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onConnectionsChanged((androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>>) object, fieldId);
        }
        return false;
    }
    private boolean onConnectionsChanged(androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>> ViewModelConnections, int fieldId) {
        // Only field id 0 marks the list dirty. Other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags under the lock. A change that arrives during this pass then
        // sets fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelConnectionsGetValueIsEmptyViewVISIBLEViewGONE = 0;
        boolean viewModelConnectionsGetValueIsEmpty = false;
        cn.melbevel.netdebugger.ui.conn.BaseConnViewModel viewModel = this.viewModel;
        java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection> viewModelConnectionsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>> viewModelConnections = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.connections
                    viewModelConnections = viewModel.getConnections();
                }
                // Re-registers field 0 on the current LiveData. When viewModel is null, or it has
                // no connections LiveData, null is passed and the old observer is dropped.
                updateLiveDataRegistration(0, viewModelConnections);


                if (viewModelConnections != null) {
                    // read viewModel.connections.getValue()
                    viewModelConnectionsGetValue = viewModelConnections.getValue();
                }


                // a missing list counts as empty
                viewModelConnectionsGetValueIsEmpty = (viewModelConnectionsGetValue) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelConnectionsGetValueIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

            // 0x20 means the list is non-null, so isEmpty() is only ever called on a real list.
            if ((dirtyFlags & 0x20L) != 0) {

                    if (viewModelConnectionsGetValue != null) {
                        // read viewModel.connections.getValue().isEmpty()
                        viewModelConnectionsGetValueIsEmpty = viewModelConnectionsGetValue.isEmpty();
                    }
            }
        if ((dirtyFlags & 0x7L) != 0) {

                // Comparing with false leaves the value unchanged. A null or empty list gives
                // true; a non-empty list gives false.
                viewModelConnectionsGetValueIsEmpty = (false) != (viewModelConnectionsGetValueIsEmpty);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelConnectionsGetValueIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // the tip is shown only while there are no connections
                viewModelConnectionsGetValueIsEmptyViewVISIBLEViewGONE = ((viewModelConnectionsGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.topTip.setVisibility(viewModelConnectionsGetValueIsEmptyViewVISIBLEViewGONE);
        }
    }
    /**
     * Every bit stays set until the constructor's invalidateAll narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
