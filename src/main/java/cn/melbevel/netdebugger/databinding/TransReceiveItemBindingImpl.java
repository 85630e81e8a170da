/*
 * Implements a list-row binding that shows a file's transfer progress, its name, a success or
 * error icon and a skip hint. Each setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings then copies and clears the mask and recomputes only the view properties
 * whose input bits are set. With no observed fields, rows change only through the setters or
 * invalidateAll. The icon's visibility combines the complete flag with the receiver's skiped flag,
 * while its image depends on success alone.
 */
package cn.melbevel.netdebugger.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class TransReceiveItemBindingImpl extends TransReceiveItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id and there are no included layouts.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView fileNameView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView skipHint;

    // runtime
    private long dirtyFlags = -1L;
    public TransReceiveItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root ConstraintLayout at index 0 and the four bound views at indices 1 to
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransReceiveItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.fileNameView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.fileNameView.setTag(null);
        this.iconView = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.iconView.setTag(null);
        this.skipHint = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.skipHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 marks a full refresh, and every view-update mask in executeBindings
                // includes it. The per-value bits are 0x1 progress, 0x2 success, 0x4 fileName, 0x8
                // complete and 0x10 receiver.
                dirtyFlags = 0x20L;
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
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged. An
        // unknown id changes nothing and returns false.
        if (13 == variableId) {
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
        else if (14 == variableId) {
            setReceiver((cn.melbevel.netdebugger.ui.trans.FileReceiver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.progress = Progress;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setSuccess(@Nullable java.lang.Boolean Success) {
        this.success = Success;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setFileName(@Nullable java.lang.String FileName) {
        this.fileName = FileName;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setComplete(@Nullable java.lang.Boolean Complete) {
        this.complete = Complete;
        synchronized(this) {
            // complete feeds only the icon's visibility, tested through mask 0x38.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setReceiver(@Nullable cn.melbevel.netdebugger.ui.trans.FileReceiver Receiver) {
        this.receiver = Receiver;
        synchronized(this) {
            // receiver feeds both the icon's visibility (mask 0x38) and the skip hint (mask 0x30).
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable values are registered, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so setter calls during this pass queue
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer progress = this.progress;
        java.lang.Boolean success = this.success;
        java.lang.String fileName = this.fileName;
        Drawable iconViewDrawable = null;
        int iconViewAndroidViewVisibleGONE = 0;
        java.lang.Boolean complete = this.complete;
        cn.melbevel.netdebugger.ui.trans.FileReceiver receiver = this.receiver;
        int safeUnboxProgress = 0;
        boolean safeUnboxSuccess = false;
        boolean safeUnboxComplete = false;
        boolean completeReceiverSkiped = false;
        boolean completeAndNotSkiped = false;
        int androidViewVisibleGONEReceiver2 = 0;

        if ((dirtyFlags & 0x21L) != 0) {

                // safeUnbox turns a null Integer into 0, so an unset progress shows an empty bar.
                safeUnboxProgress = androidx.databinding.ViewDataBinding.safeUnbox(progress);
        }
        if ((dirtyFlags & 0x22L) != 0) {

                // A null success unboxes to false and therefore selects ic_error.
                safeUnboxSuccess = androidx.databinding.ViewDataBinding.safeUnbox(success);
            if((dirtyFlags & 0x22L) != 0) {
                if(safeUnboxSuccess) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read safeUnbox(success) ? R.drawable.ic_success : R.drawable.ic_error
            Context context = this.iconView.getContext();
            // The drawable is resolved with the icon view's own context.
            iconViewDrawable = AppCompatResources.getDrawable(context, safeUnboxSuccess ? R.drawable.ic_success : R.drawable.ic_error);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                // A null complete unboxes to false, which later makes the icon invisible.
                safeUnboxComplete = androidx.databinding.ViewDataBinding.safeUnbox(complete);
            if((dirtyFlags & 0x38L) != 0) {
                if(safeUnboxComplete) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // Without a receiver, the row is treated as not skipped.
                if (receiver != null) {
                    // read receiver.skiped
                    completeReceiverSkiped = receiver.getSkiped();
                }
                else {

                    completeReceiverSkiped = false;
                }
            if((dirtyFlags & 0x30L) != 0) {
                if(completeReceiverSkiped) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read receiver.skiped ? View.VISIBLE : View.GONE
            androidViewVisibleGONEReceiver2 = completeReceiverSkiped ? View.VISIBLE : View.GONE;
        }
        // receiver.skiped is only needed for the icon when complete is true
        if ((dirtyFlags & 0x80L) != 0) {

                // skiped is read again here because this block also runs when only complete
                // changed (bit 0x8), and in that case the receiver block above did not run.
                if (receiver != null) {
                    // read receiver.skiped
                    completeReceiverSkiped = receiver.getSkiped();
                }
            if((dirtyFlags & 0x30L) != 0) {
                if(completeReceiverSkiped) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read !receiver.skiped
            completeAndNotSkiped = !completeReceiverSkiped;
        }
        if ((dirtyFlags & 0x38L) != 0) {


                // read safeUnbox(complete) ? !receiver.skiped : false
            if (!safeUnboxComplete) {
                completeAndNotSkiped = false;
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(completeAndNotSkiped) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Worked cases: complete true with skiped false keeps the flag true and leaves the
            // value at 0, which is View.VISIBLE. complete true with skiped true, or complete false
            // or null, gives View.INVISIBLE.
            if (!completeAndNotSkiped) {
                iconViewAndroidViewVisibleGONE = View.INVISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {

            this.progressBar.setProgress(safeUnboxProgress);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameView, fileName);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // INVISIBLE, unlike GONE, keeps the icon's space in the row.
            this.iconView.setVisibility(iconViewAndroidViewVisibleGONE);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewDrawable);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The hint is shown exactly when the receiver reports skiped, whatever complete is. A
            // null receiver hides it.
            this.skipHint.setVisibility(androidViewVisibleGONEReceiver2);
        }
    }
}
