/*
 * Concrete binding for settings_activity, whose views carry no binding expressions. It maps the
 * views into the parent's fields and keeps the dirty-flag bookkeeping the base class expects.
 * invalidateAll marks a single bit and schedules a rebind. executeBindings only clears the flags,
 * so a pass never touches the views.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class SettingsActivityBindingImpl extends SettingsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indices for mapBindings. The view with id lv lands in slot 4, which becomes the
        // listView field.
        sViewsWithIds.put(R.id.topView, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.lv, 4);
    }

    public SettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, 0 through 4, with the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means there is nothing to observe, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2],
                (android.widget.ListView) bindings[4], (android.view.View) bindings[1],
                (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and the result is true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings report false after a pass.
            mDirtyFlags = 0;
        }
    }
}
