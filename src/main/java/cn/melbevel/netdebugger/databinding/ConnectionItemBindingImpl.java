/*
 * Binds one connection row. setConnection and setName each store their value, set their dirty bit
 * under the lock, notify the change and request a rebind. executeBindings later takes and clears
 * the bits, and rewrites only the texts whose inputs changed. The full-rebind bit set by
 * invalidateAll is in both masks, so the first pass fills both texts. No observable is registered,
 * so a change inside a Connection object appears only after setConnection or invalidateAll is
 * called again.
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

/**
 * Binds a connection row: name goes into the name text and "host:port" into tvHost. Dirty bits:
 * 0x1 connection, 0x2 name, 0x4 full rebind.
 */
public class ConnectionItemBindingImpl extends ConnectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 2 are the root and the two tagged texts; tvBg and ivMore are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBg, 3);
        sViewsWithIds.put(R.id.ivMore, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public ConnectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the name text, tvHost, and the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ConnectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing observable is bound, so there are no local fields.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[4]
                , (RoundTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        // tvHost is set by the super constructor and is tagged for binding too, so its tag is
        // cleared like the others.
        this.tvHost.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Example: setVariable(12, "Home") stores the name and returns true, while setVariable(19,
        // x) returns false. A value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        // 6 is connection and 12 is name; any other id is not taken.
        if (6 == variableId) {
            setConnection((Connection) variable);
        } else if (12 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConnection(@Nullable Connection Connection) {
        this.mConnection = Connection;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(6) tells property listeners on this binding that the connection
        // variable changed; the rebind itself happens later, not in this call.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means that a setter called during the
        // pass sets fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Connection connection = mConnection;
        String name = mName;
        String connectionHostPort = null;

        // 0x5 is the connection bit or the full-rebind bit. Example: after only setName the flags
        // are 0x2. Then 0x2 & 0x5 is 0, so tvHost keeps its text, while 0x2 & 0x6 is 2, so the
        // name is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            if (connection != null) {
                // read connection.host + ":" + connection.port
                connectionHostPort = ((connection.getHost()) + (":")) + (connection.getPort());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvHost, connectionHostPort);
        }
    }

    // dirty flags: 0x1 connection, 0x2 name, 0x4 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
