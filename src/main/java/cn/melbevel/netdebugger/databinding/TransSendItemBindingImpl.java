/*
 * Fills one sender row from plain values: the file name goes into a text view, progress into a
 * progress bar, success picks a success or error icon, complete shows or hides that icon, and
 * started hides the remove button. Five setters store their value, set one bit in mDirtyFlags
 * under a lock and request a rebind; executeBindings then takes and clears the bits and updates
 * only the views tied to them. None of the values is observed, so the row changes only when a
 * setter is called again.
 */
package cn.melbevel.netdebugger.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.melbevel.netdebugger.R;

public class TransSendItemBindingImpl extends TransSendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    /**
     * Bits: 0x2 progress, 0x4 success, 0x8 file name, 0x10 complete, 0x20 started, 0x40 full
     * refresh; -1 stands until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TransSendItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then progress bar, file name text, status icon and remove
        // button at 1 to 4; there are no id-only views, so the table is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransSendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvRemove.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so a full refresh rewrites all
                // five views.
                mDirtyFlags = 0x40L;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Six variable ids are accepted; any other id returns false and leaves the row untouched.
        if (15 == variableId) {
            setSender((cn.melbevel.netdebugger.ui.trans.FileSender) variable);
        }
        else if (13 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (18 == variableId) {
            setSuccess((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setFileName((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setComplete((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setStarted((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSender(@Nullable cn.melbevel.netdebugger.ui.trans.FileSender Sender) {
        // The sender is only stored: no dirty bit is set and no rebind is requested, as no view
        // reads it here.
        this.sender = Sender;
    }
    @Override
    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setSuccess(@Nullable java.lang.Boolean Success) {
        this.success = Success;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setFileName(@Nullable java.lang.String FileName) {
        this.fileName = FileName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setComplete(@Nullable java.lang.Boolean Complete) {
        this.complete = Complete;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setStarted(@Nullable java.lang.Boolean Started) {
        this.started = Started;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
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
            // Copy and clear under the lock, so a setter running during this pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer progress = this.progress;
        int viewProgressInt = 0;
        int mboundView1MboundView3CompatGetDrawableViewComplete = 0;
        Boolean success = this.success;
        int mboundView3MboundView1MboundView3GetDrawableSuccessInt = 0;
        String fileName = this.fileName;
        Drawable mboundView3MboundView1MboundView3CompatGetDrawableViewSuccess = null;
        Boolean complete = this.complete;
        Boolean started = this.started;
        boolean viewSuccess = false;
        boolean viewStartedViewStarted2Gone = false;
        boolean viewComplete = false;
        if ((dirtyFlags & 0x42L) != 0) {
            // read progress
            viewProgressInt = ViewDataBinding.safeUnbox(progress);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // read success
            viewSuccess = ViewDataBinding.safeUnbox(success);
            if((dirtyFlags & 0x44L) != 0) {
                if(viewSuccess) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // read success ? @drawable/ic_success : @drawable/ic_error
            if (viewSuccess) {
                mboundView3MboundView1MboundView3CompatGetDrawableViewSuccess = AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.ic_success);
            } else {
                mboundView3MboundView1MboundView3CompatGetDrawableViewSuccess = AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.ic_error);
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // read complete
            viewComplete = ViewDataBinding.safeUnbox(complete);
            if((dirtyFlags & 0x50L) != 0) {
                if(viewComplete) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // read complete ? View.VISIBLE : View.INVISIBLE
            mboundView1MboundView3CompatGetDrawableViewComplete = viewComplete ? 0 : 4;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // read started
            viewStartedViewStarted2Gone = ViewDataBinding.safeUnbox(started);
            if((dirtyFlags & 0x60L) != 0) {
                if(viewStartedViewStarted2Gone) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            // read started ? View.GONE : View.VISIBLE
            mboundView3MboundView1MboundView3GetDrawableSuccessInt = viewStartedViewStarted2Gone ? 8 : 0;
        }

        // Writes use the same masks as the reads above, so each view changes only when its own
        // value or a full refresh is pending.
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView1.setProgress(viewProgressInt);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, fileName);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Visibility and drawable of the same icon are set independently, under the complete
            // and success bits.
            this.mboundView3.setVisibility(mboundView1MboundView3CompatGetDrawableViewComplete);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, mboundView3MboundView1MboundView3CompatGetDrawableViewSuccess);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.tvRemove.setVisibility(mboundView3MboundView1MboundView3GetDrawableSuccessInt);
        }
    }
}
