/*
 * Concrete binding that writes the name and the connection's host and port into two text views.
 * Each setter stores its value, sets one dirty bit under the object lock and requests a rebind.
 * executeBindings later takes and clears the bits and updates only the texts whose inputs changed.
 * No LiveData or observable field is watched, so the views change only through the three setters
 * or invalidateAll.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.Connection;
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean;

/**
 * Binds name to the name text and "host:port" of connection to the address text. item is only
 * held for the adapter's click handler. Dirty bits: 0x1 item, 0x2 connection, 0x4 name, 0x8 full
 * rebind.
 */
public class UsuallyConnectionItemBindingImpl extends UsuallyConnectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 2 are the root and the two tagged texts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBg, 3);
        sViewsWithIds.put(R.id.ivType, 4);
        sViewsWithIds.put(R.id.tvType, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    public UsuallyConnectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the name text, the address text, tvBg, ivType and tvType.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private UsuallyConnectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are watched, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[4]
                , (RoundTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The rebind-all bit 0x8 is in both masks used by executeBindings, so the first pass
            // after construction sets both texts.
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
        // 9 is item, 6 is connection and 12 is name.
        if (9 == variableId) {
            setItem((UsuallyConnectionBean) variable);
        } else if (6 == variableId) {
            setConnection((Connection) variable);
        } else if (12 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable UsuallyConnectionBean Item) {
        this.mItem = Item;
        // Bit 0x1 is in neither mask in executeBindings, so a new item on its own rebinds nothing
        // visible.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setConnection(@Nullable Connection Connection) {
        this.mConnection = Connection;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no watched fields there is never a field change to report, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter call during the pass is not
        // lost: its bit starts another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Connection connection = mConnection;
        String name = mName;
        String connectionHostPort = null;

        // 0xa is connection 0x2 plus rebind-all 0x8, so the address is rebuilt only when the
        // connection changed or everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {
            if (connection != null) {
                // read connection.host + ":" + connection.port
                connectionHostPort = ((connection.getHost()) + (":")) + (connection.getPort());
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is name 0x4 plus rebind-all 0x8, so setting a new connection alone leaves the
            // name text untouched.
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // When connection is null, connectionHostPort stays null, and that null is what goes
            // to setText.
            TextViewBindingAdapter.setText(this.mboundView2, connectionHostPort);
        }
    }

    // dirty flags: 0x1 item, 0x2 connection, 0x4 name, 0x8 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
