/*
 * Fills a recommended-app list row from a RecommendApp. setApp stores the app, sets dirty bit 0x1
 * and schedules a rebind. The constructor's invalidateAll sets 0x2 so the first pass always runs.
 * executeBindings reads the app's name and description and writes them into the two tagged text
 * views. The icon is only resolved and handed to the base field; nothing here binds an image to
 * it.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

public class RecommendAppItemBindingImpl extends RecommendAppItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is found by id, in slot 3. The root sits in slot 0, and the name and
        // description views fill tagged slots 1 and 2, which makes 4 slots in all.
        sViewsWithIds.put(R.id.icon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvDescription;
    private long mDirtyFlags = -1;
    public RecommendAppItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecommendAppItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the app is a plain object. Later changes inside the same
        // RecommendApp do not refresh the row until setApp or invalidateAll runs again.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.RoundImageView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvName.setTag(null);
        this.tvDescription = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and lies inside the 0x3 mask checked in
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
        // 1 is the variable id of app. Other ids are reported as not set and change nothing.
        if (1 == variableId) {
            setApp((cn.wandersnail.internal.api.entity.resp.RecommendApp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApp(@Nullable cn.wandersnail.internal.api.entity.resp.RecommendApp App) {
        this.mApp = App;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifying property 1 tells listeners on this binding that the app changed, before the
        // rebind writes the views.
        notifyPropertyChanged(1);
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
            // The flags are read and cleared in one locked step, so a setApp during the bind
            // leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.wandersnail.internal.api.entity.resp.RecommendApp app = mApp;
        java.lang.String appName = null;
        java.lang.String appDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null app leaves both strings null, so both text views receive null and the
                // previous row's text is not kept.
                if (app != null) {
                    // read app.name
                    appName = app.getName();
                    // read app.description
                    appDescription = app.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setApp, the flags are 0x1; 0x1 & 0x3 is nonzero, so both views are
            // written. The first pass works the same way with 0x2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, appName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, appDescription);
        }
    }
}
