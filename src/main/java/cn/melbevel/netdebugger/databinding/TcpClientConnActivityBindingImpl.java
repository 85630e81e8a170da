/*
 * Shows the top tip of the connection list screen only while the view model's connections list is
 * null or empty. The view model is set through setViewModel or setVariable, which mark a dirty bit
 * and request a rebind. executeBindings then reads viewModel.connections, registers it as the
 * single observed LiveData in slot 0, and sets the tip's visibility. When that LiveData emits,
 * onFieldChange routes to onConnectionsChanged, which marks its own bit so the next pass reruns
 * the same logic. After construction, mDirtyFlags is read and changed only under this object's
 * lock.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melbevel.netdebugger.R;

public class TcpClientConnActivityBindingImpl extends TcpClientConnActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 8 come from these IDs; slot 0 is the root and slot 1 is the top tip, and
        // neither is located through this table.
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivIndicator, 5);
        sViewsWithIds.put(R.id.adContainer, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.fabAdd, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TcpClientConnActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TcpClientConnActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observation slot 0, which executeBindings fills with
        // the connections LiveData.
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
        this.mboundView0.setTag(null);
        this.topTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 on its own falls within the 0x7 mask, which forces the first pass to
                // compute and apply the visibility.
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
        // 19: id of the viewModel variable
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.conn.BaseConnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.conn.BaseConnViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, since one local field was declared; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onConnectionsChanged((androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>>) object, fieldId);
        }
        return false;
    }
    private boolean onConnectionsChanged(androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>> ViewModelConnections, int fieldId) {
        // 0: change of the whole object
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
            // Copying and clearing inside the lock means a change that arrives mid-pass sets new
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melbevel.netdebugger.ui.conn.BaseConnViewModel viewModel = this.mViewModel;
        java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection> viewModelConnectionsValue = null;
        boolean viewModelConnectionsGetValueIsNull = false;
        int topTipVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x7L) != 0) {
                androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>> viewModelConnections = null;

                if (viewModel != null) {
                    // read viewModel.connections
                    viewModelConnections = viewModel.getConnections();
                }
                // Called even when viewModelConnections is null, so switching to a null or
                // different view model drops the observer on the old LiveData and starts observing
                // the new one.
                updateLiveDataRegistration(0, viewModelConnections);

                if (viewModelConnections != null) {
                    // read viewModel.connections.getValue()
                    viewModelConnectionsValue = viewModelConnections.getValue();
                }

                viewModelConnectionsGetValueIsNull = viewModelConnectionsValue == null;
            // Bits 0x20 and 0x40 are set only on the local copy to record which branch was taken;
            // they never reach mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelConnectionsGetValueIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // read viewModel.connections.getValue().isEmpty()
        boolean viewModelConnectionsIsEmpty = (dirtyFlags & 0x20L) != 0 && viewModelConnectionsValue != null
                ? viewModelConnectionsValue.isEmpty() : false;

        // isEmpty is consulted only when the value was non-null, so a null list counts as empty.
        // For example, no view model or a null value gives true and the tip stays VISIBLE. An
        // empty list also gives true. A list of two connections gives false, and the tip becomes
        // GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            // the tip is shown while there are no connections
            boolean viewModelConnectionsGetValueIsNullOrEmpty = true;
            if (!viewModelConnectionsGetValueIsNull) {
                viewModelConnectionsGetValueIsNullOrEmpty = viewModelConnectionsIsEmpty;
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelConnectionsGetValueIsNullOrEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (!viewModelConnectionsGetValueIsNullOrEmpty) {
                topTipVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is written on every pass that saw any of the three bits, including passes
            // triggered only by a LiveData change.
            this.topTip.setVisibility(topTipVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.connections
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): connections value null or empty == false
        flag 4 (0x10L): connections value null or empty == true
        flag 5 (0x20L): connections value == null is false
        flag 6 (0x40L): connections value == null is true
    flag mapping end*/
}
