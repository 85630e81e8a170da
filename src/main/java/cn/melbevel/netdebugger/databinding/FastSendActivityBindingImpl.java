/*
 * Keeps the fast-send screen in step with FastSendViewModel: the empty-state image, the list
 * adapter, the select-all click handler and the select-all tint. Changes reach executeBindings
 * through the bit set mDirtyFlags. Setting the view model, a new value in the checkableCmds or
 * selectAll LiveData, or invalidateAll each sets a bit and requests a rebind. executeBindings
 * takes and clears the bits under the lock and updates only the views those bits affect. Clicks on
 * ivSelectAll come back through _internalCallbackOnClick, which asks the view model to flip the
 * current selectAll value.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.generated.callback.ClickCallbacks;

public class FastSendActivityBindingImpl extends FastSendActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 3 hold the root, recyclerView,
     * ivNoRecord and ivSelectAll; they have no entry here, and the constructor resets their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * One listener instance for ivSelectAll, created once with source id 1 and routed back to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvAdd, 7);
        sViewsWithIds.put(R.id.tvSort, 8);
        sViewsWithIds.put(R.id.tvFinish, 9);
        sViewsWithIds.put(R.id.layoutEdit, 10);
        sViewsWithIds.put(R.id.ivDelete, 11);
    }

    public FastSendActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 12 is the bindings array size, one slot for each index 0 to 11 used by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }

    private FastSendActivityBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 2 is the number of tracked LiveData fields, matching localFieldId 0 and 1 in
        // onFieldChange. Array indices follow sViewsWithIds; for example, slot 5 is ivBack and
        // slot 11 is ivDelete.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Resets the tags of the four views that have no sViewsWithIds entry. setRootTag then
        // records this binding on the root view.
        this.ivNoRecord.setTag(null);
        this.ivSelectAll.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbacks(this, 1);
        // Starts with a full pass pending, so the first executeBindings also installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every group test in executeBindings (0xd, 0xe, 0x8)
                // includes 0x8, so this single bit refreshes all views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means some change bit is still set and executeBindings has not yet taken and
            // cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the view model returns false, so the caller learns this layout does
        // not declare that variable.
        boolean variableSet = true;
        // 19: id of the "viewModel" variable
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.fast.FastSendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.fast.FastSendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xd and 0xe, so a new view model re-reads both LiveData fields
            // and re-registers their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for checkableCmds, 1 for
        // selectAll. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCheckableCmds((androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<cn.melbevel.netdebugger.data.local.entity.FastSendCmd>>>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectAll((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCheckableCmds(androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<cn.melbevel.netdebugger.data.local.entity.FastSendCmd>>> ViewModelCheckableCmds, int fieldId) {
        // 0: change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectAll(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectAll, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed. Any other id leaves the flags
        // untouched and returns false.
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
            // Copies and clears the flags under the lock, so a change that arrives during the
            // update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGetCheckableCmdsSizeViewVISIBLEViewGONE = 0;
        cn.melbevel.netdebugger.ui.fast.FastSendViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelSelectAllGetValue = null;
        java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<cn.melbevel.netdebugger.data.local.entity.FastSendCmd>> viewModelGetCheckableCms = null;
        int viewModelSelectAllViewModelSelectAllGetValueViewGetColorIvSelectAllR_color_primaryColorR_color_subTextColor = 0;
        boolean viewModelSelectAllGetValue_1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectAll = null;
        int viewModelGetCheckableCmdsSize = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.commons.base.entity.CheckableItem<cn.melbevel.netdebugger.data.local.entity.FastSendCmd>>> viewModelCheckableCmds = null;

        // Any of the four change bits means at least one value must be recomputed.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is checkableCmds, the view model or a full refresh. A change to selectAll alone
            // skips the list work.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read vm.checkableCmds
                        viewModelCheckableCmds = viewModel.getCheckableCmds();
                    }
                    // Re-registers slot 0 on every pass, so after a view model switch the observer
                    // follows whichever LiveData is current.
                    updateLiveDataRegistration(0, viewModelCheckableCmds);


                    if (viewModelCheckableCmds != null) {
                        // read vm.checkableCmds.getValue()
                        viewModelGetCheckableCms = viewModelCheckableCmds.getValue();
                    }


                    // read vm.checkableCmds.getValue().size()
                    viewModelGetCheckableCmdsSize = ((viewModelGetCheckableCms) != null) ? viewModelGetCheckableCms.size() : 0;

                if (((dirtyFlags & 0xdL) != 0)) {
                    // A null list counts as size 0. An empty or missing list makes ivNoRecord
                    // VISIBLE, while a list of three commands makes it GONE.
                    if((viewModelGetCheckableCmdsSize) > (0x0)) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                    // read vm.checkableCmds.getValue().size() > 0 ? View.GONE : View.VISIBLE
                    viewModelGetCheckableCmdsSizeViewVISIBLEViewGONE = ((viewModelGetCheckableCmdsSize) > (0x0)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // 0xe is selectAll, the view model or a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read vm.selectAll
                        viewModelSelectAll = viewModel.getSelectAll();
                    }
                    // Slot 1 observes selectAll the same way slot 0 observes the list.
                    updateLiveDataRegistration(1, viewModelSelectAll);


                    if (viewModelSelectAll != null) {
                        // read vm.selectAll.getValue()
                        viewModelSelectAllGetValue = viewModelSelectAll.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.selectAll.getValue())
                    viewModelSelectAllGetValue_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectAllGetValue);
                if ((dirtyFlags & 0xeL) != 0) {
                    // safeUnbox turns a null Boolean into false, so an unset selectAll tints with
                    // subTextColor and true tints with primaryColor.
                    if(viewModelSelectAllGetValue_1) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.selectAll.getValue()) ? @color/primaryColor : @color/subTextColor
                    viewModelSelectAllViewModelSelectAllGetValueViewGetColorIvSelectAllR_color_primaryColorR_color_subTextColor = ((viewModelSelectAllGetValue_1) ? (getColorFromResource(ivSelectAll, R.color.primaryColor)) : (getColorFromResource(ivSelectAll, R.color.subTextColor)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.ivNoRecord.setVisibility(viewModelGetCheckableCmdsSizeViewVISIBLEViewGONE);
            // The adapter helper receives the list, possibly null, whenever the list or the view
            // model changed.
            cn.melbevel.netdebugger.ui.fast.FastSendAdapter.updateAdapter(this.recyclerView, viewModelGetCheckableCms);
        }
        // The click listener depends on no variable, so only the full-refresh bit 0x8 installs it:
        // after construction or after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.ivSelectAll.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 21

            if(getBuildSdkInt() >= 21) {
                // Tinting is applied only from API 21; on older devices this step changes nothing.
                this.ivSelectAll.setImageTintList(Converters.convertColorToColorStateList(viewModelSelectAllViewModelSelectAllGetValueViewGetColorIvSelectAllR_color_primaryColorR_color_subTextColor));
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // !viewModel.getSelectAll().getValue()
        boolean viewModelSelectAllOrNotViewModelSelectAllGetValueCallbackArg_0 = false;
        // viewModel.selectAllOrNot(!viewModel.getSelectAll().getValue())
        java.lang.Boolean viewModelSelectAllOrNotViewModelSelectAllGetValueCallbackArg_01 = null;
        // viewModel.getSelectAll().getValue()
        boolean viewModelSelectAllGetValue = false;
        // viewModel.getSelectAll()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectAll = null;
        // viewModel
        cn.melbevel.netdebugger.ui.fast.FastSendViewModel viewModel = mViewModel;
        // viewModel.getSelectAll().getValue()
        java.lang.Boolean viewModelSelectAllGetValue_1 = null;


        // mViewModel is read once into a local. With no view model or no selectAll LiveData, the
        // click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelSelectAll = viewModel.getSelectAll();

            // viewModel.getSelectAll() != null
            if (viewModelSelectAll != null) {

                viewModelSelectAllGetValue_1 = viewModelSelectAll.getValue();

                // A null current value unboxes to false, so the first click passes true. Each
                // later click passes the opposite of the stored value.
                viewModelSelectAllGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectAllGetValue_1);
                viewModelSelectAllOrNotViewModelSelectAllGetValueCallbackArg_0 = !viewModelSelectAllGetValue;
                viewModelSelectAllOrNotViewModelSelectAllGetValueCallbackArg_01 = viewModelSelectAllOrNotViewModelSelectAllGetValueCallbackArg_0;


                viewModel.selectAllOrNot(viewModelSelectAllOrNotViewModelSelectAllGetValueCallbackArg_01);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.checkableCmds
        flag 1 (0x2L): viewModel.selectAll
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(viewModel.selectAll.getValue()) ? @color/primaryColor : @color/subTextColor == false
        flag 5 (0x20L): safeUnbox(viewModel.selectAll.getValue()) ? @color/primaryColor : @color/subTextColor == true
        flag 6 (0x40L): viewModel.checkableCmds.getValue().size() > 0 ? View.GONE : View.VISIBLE == false
        flag 7 (0x80L): viewModel.checkableCmds.getValue().size() > 0 ? View.GONE : View.VISIBLE == true
    flag mapping end*/
    //end
}
