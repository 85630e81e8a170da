/*
 * Shows a Feedback's content in the row's tagged text view, reading it only when setItem or
 * invalidateAll marks the binding dirty. Nothing is observed, so later changes inside the same
 * Feedback object reach the view only after another setItem or invalidateAll. tvTime and rvReplies
 * are handed to the superclass and not touched here.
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
 * Binds item.content to the tagged text of feedback_item.
 */
public class FeedbackItemBindingImpl extends FeedbackItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 1 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // tvTime is slot 2 and rvReplies slot 3, four slots in all; the constructor passes them to
        // the superclass in the order rvReplies, then tvTime.
        sViewsWithIds.put(R.id.tvTime, 2);
        sViewsWithIds.put(R.id.rvReplies, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public FeedbackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FeedbackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: item.content is a plain read.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the rebind-all bit and lies inside the 0x3 mask, so the first pass sets the
            // text even before any item is given.
            mDirtyFlags = 0x2L;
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
        // Variable id 9 is item, the id setItem announces; other ids report false.
        if (9 == variableId) {
            setItem((cn.wandersnail.internal.api.entity.resp.Feedback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.wandersnail.internal.api.entity.resp.Feedback Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.api.entity.resp.Feedback item = mItem;
        java.lang.String itemContent = null;

        // Example: setItem(null) sets bit 0x1, item stays null, and the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.content
                itemContent = item.getContent();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemContent);
        }
    }

    // dirty flags: 0x1 item, 0x2 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
