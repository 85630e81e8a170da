/*
 * Binds the log manager screen's views to a LogMgrViewModel. It shows or hides the empty-record
 * image and refreshes the date list from the logCheckableDates LiveData, tints one icon from the
 * selectAll LiveData, and toggles select-all when that icon is clicked. Setting the view model, a
 * LiveData change reported through onFieldChange, or invalidateAll sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and re-reads
 * only the LiveData whose mask matches. The bit meanings are listed in the flag mapping at the end
 * of the class, and mDirtyFlags is guarded by synchronizing on this.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melbevel.netdebugger.R;

public class LogMgrActivityBindingImpl extends LogMgrActivityBinding implements cn.melbevel.netdebugger.generated.callback.ClickCallbacks.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, giving indices 4 to 11. Indices 0 to 3 are
        // the views that binding expressions write to: the root, the list, the select-all icon and
        // the empty-record image.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvAction, 7);
        sViewsWithIds.put(R.id.layoutEdit, 8);
        sViewsWithIds.put(R.id.ivShare, 9);
        sViewsWithIds.put(R.id.ivExport, 10);
        sViewsWithIds.put(R.id.ivDelete, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LogMgrActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array (indices 0 to 11) from the view tree, so it must cover
        // every index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LogMgrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots this binding watches, matching registration ids 0
        // (selectAll) and 1 (logCheckableDates). Views are cast from the array by position, so
        // changing the index map above would fail these casts or bind the wrong views.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ListView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Only the four views that expressions write to (indices 0 to 3) have their tags reset to
        // null here.
        this.ivNoRecord.setTag(null);
        this.lv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 1);
        // Schedules the first full bind; without it nothing would be bound until the view model
        // was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone is enough because it is part of every mask in
                // executeBindings: 0x8 & 0xd = 0x8 and 0x8 & 0xe = 0x8, so both values and the
                // click listener are rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit waits for executeBindings, which clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is accepted and routed to setViewModel; any other id leaves the
        // binding untouched and returns false, and a value of another type with id 19 fails the
        // cast.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.log.LogMgrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.log.LogMgrViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 belongs to both masks 0xd and 0xe, so a new view model re-reads both
            // LiveData fields and moves both registrations to the new model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // selectAll and 1 for logCheckableDates. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectAll((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLogCheckableDates((androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<java.lang.String>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectAll(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectAll, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, sets bit 0x1 and returns true so
        // that a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLogCheckableDates(androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<java.lang.String>>> ViewModelLogCheckableDates, int fieldId) {
        // Same rule as for selectAll, but this one marks bit 0x2 for the date list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared in one locked step, so a change that arrives while views
            // are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSelectAllGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectAll = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelectAllGet = false;
        int viewModelSelectAllViewModelSelectAllGetBoolean0cnMelbevelNetdebuggerRColorPrimaryColorCnMelbevelNetdebuggerRColorSubTextColor = 0;
        cn.melbevel.netdebugger.ui.log.LogMgrViewModel viewModel = this.viewModel;
        java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<java.lang.String>> viewModelLogCheckableDatesGet = null;
        int viewModelLogCheckableDatesGetSize = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<java.lang.String>>> viewModelLogCheckableDates = null;
        boolean viewModelLogCheckableDatesGetSize0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLogCheckableDatesGetSize0Int8int0 = 0;

        // 0xf covers all four change bits; this block only reads values, and the view writes
        // follow below.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is selectAll (0x1), viewModel (0x4) and invalidate (0x8), so a change to
            // logCheckableDates alone (0x2) skips this read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read vieWModel.selectAll
                        viewModelSelectAll = viewModel.getSelectAll();
                    }
                    // Points slot 0 at the current selectAll LiveData, or clears it when that is
                    // null, so later changes reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelSelectAll);


                    if (viewModelSelectAll != null) {
                        // read vieWModel.selectAll.getValue()
                        viewModelSelectAllGet = viewModelSelectAll.getValue();
                    }

                    // A null model, null LiveData or null value all unbox to false, which selects
                    // subTextColor for the tint below.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSelectAllGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectAllGet);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelSelectAllGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vieWModel.selectAll.getValue()) ? @color/primaryColor : @color/subTextColor
                    viewModelSelectAllViewModelSelectAllGetBoolean0cnMelbevelNetdebuggerRColorPrimaryColorCnMelbevelNetdebuggerRColorSubTextColor = androidxDatabindingViewDataBindingSafeUnboxViewModelSelectAllGet ? getColorFromResource(mboundView2, R.color.primaryColor) : getColorFromResource(mboundView2, R.color.subTextColor);
            }
            // Mask 0xe is logCheckableDates (0x2), viewModel (0x4) and invalidate (0x8).
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read vieWModel.logCheckableDates
                        viewModelLogCheckableDates = viewModel.getLogCheckableDates();
                    }
                    updateLiveDataRegistration(1, viewModelLogCheckableDates);


                    if (viewModelLogCheckableDates != null) {
                        // read vieWModel.logCheckableDates.getValue()
                        viewModelLogCheckableDatesGet = viewModelLogCheckableDates.getValue();
                    }


                    // A null list leaves the size at 0, the same as an empty one. For example, an
                    // empty or missing list gives 0 > 0 false and ivNoRecord VISIBLE, while a list
                    // of 3 dates gives GONE.
                    if (viewModelLogCheckableDatesGet != null) {
                        // read vieWModel.logCheckableDates.getValue().size()
                        viewModelLogCheckableDatesGetSize = viewModelLogCheckableDatesGet.size();
                    }


                    // read (vieWModel.logCheckableDates.getValue().size()) > (0)
                    viewModelLogCheckableDatesGetSize0 = (viewModelLogCheckableDatesGetSize) > (0);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLogCheckableDatesGetSize0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read (vieWModel.logCheckableDates.getValue().size()) > (0) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLogCheckableDatesGetSize0Int8int0 = viewModelLogCheckableDatesGetSize0 ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // The empty-record image and the list are written only when the dates, the model or a full
        // invalidate call for it; the list handed to updateAdapter may be null.
        if ((dirtyFlags & 0xeL) != 0) {

            this.ivNoRecord.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLogCheckableDatesGetSize0Int8int0);
            cn.melbevel.netdebugger.ui.log.LogDateListAdapter.updateAdapter(this.lv, viewModelLogCheckableDatesGet);
        }
        // The click listener depends on no data, so it is attached only on a full invalidate
        // (0x8), not on view model or LiveData changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setImageTintList exists only from API 21, so on older builds the icon keeps its
            // default tint.
            if (getBuildSdkInt() >= 21) {
                this.mboundView2.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelSelectAllViewModelSelectAllGetBoolean0cnMelbevelNetdebuggerRColorPrimaryColorCnMelbevelNetdebuggerRColorSubTextColor));
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the view model at click time; if it or its selectAll LiveData is null, the click
        // does nothing.
        cn.melbevel.netdebugger.ui.log.LogMgrViewModel viewModel = this.viewModel;
        // vieWModel.selectAll.getValue()
        java.lang.Boolean viewModelSelectAllGet = null;
        // vieWModel != null
        boolean viewModelJavaLangObjectNull = false;
        // vieWModel.selectAll
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectAll = null;
        // vieWModel.selectAll != null
        boolean viewModelSelectAllJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelSelectAll = viewModel.getSelectAll();

            viewModelSelectAllJavaLangObjectNull = (viewModelSelectAll) != (null);
            if (viewModelSelectAllJavaLangObjectNull) {

                viewModelSelectAllGet = viewModelSelectAll.getValue();


                // Passes the negation of the current value, so true requests false, and false or
                // null requests true. Any tint change has to come back through the selectAll
                // LiveData and onFieldChange.
                viewModel.selectAllOrNot(!(androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectAllGet)));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vieWModel.selectAll
        flag 1 (0x2L): vieWModel.logCheckableDates
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): (vieWModel.logCheckableDates.getValue().size()) > (0) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): (vieWModel.logCheckableDates.getValue().size()) > (0) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(vieWModel.selectAll.getValue()) ? @color/primaryColor : @color/subTextColor
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(vieWModel.selectAll.getValue()) ? @color/primaryColor : @color/subTextColor
    flag mapping end*/
}
