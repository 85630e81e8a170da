/*
 * Fills a feedback-reply row from a ReplyFeedback. setItem stores the item, sets dirty bit 0x1 and
 * schedules a rebind. The constructor's invalidateAll sets 0x2 so the first pass always runs.
 * executeBindings reads the item's content and writes it to the tagged view in slot 1. The
 * id-mapped tvTime in slot 2 is passed to the base class and is not written here.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class ReplyFeedbackItemBindingImpl extends ReplyFeedbackItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The id-mapped view takes slot 2, and the root and the tagged text view hold slots 0 and
        // 1, so 3 slots are mapped.
        sViewsWithIds.put(R.id.tvTime, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvTime2;
    private long mDirtyFlags = -1;
    public ReplyFeedbackItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReplyFeedbackItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because ReplyFeedback is not observed. Edits to the same item show
        // only after setItem or invalidateAll.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTime2 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvTime2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and falls inside the 0x3 mask tested in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // 9 is the variable id of item. Any other id returns false and leaves the binding
        // unchanged.
        if (9 == variableId) {
            setItem((cn.wandersnail.internal.api.entity.resp.ReplyFeedback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.api.entity.resp.ReplyFeedback Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setItem arriving during the bind keeps its
            // bit for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemContent = null;
        cn.wandersnail.internal.api.entity.resp.ReplyFeedback item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves the content null, and the view is then given null instead of
                // keeping the old row's text.
                if (item != null) {
                    // read item.content
                    itemContent = item.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setItem gives the flags 0x1; 0x1 & 0x3 is nonzero, so the content is
            // written to the slot-1 view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime2, itemContent);
        }
    }
}
