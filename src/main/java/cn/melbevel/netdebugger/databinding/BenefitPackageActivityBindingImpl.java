package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;

/**
 * Observes viewModel.loading (field 0) and viewModel.list (field 1): the progress bar shows while
 * loading, and the empty text while a finished load gave no items.
 */
public class BenefitPackageActivityBindingImpl extends BenefitPackageActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 2 are the tagged views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public BenefitPackageActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BenefitPackageActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.mine.BenefitPackageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.mine.BenefitPackageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelLoadingChanged(fieldId);
            case 1:
                return onViewModelListChanged(fieldId);
        }
        return false;
    }

    private boolean onViewModelLoadingChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelListChanged(int fieldId) {
        // Field id 0 is a change of the LiveData value.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melbevel.netdebugger.ui.mine.BenefitPackageViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.util.List<cn.wandersnail.internal.api.entity.resp.BenefitPackage> viewModelListGetValue = null;
        int progressVisibility = 0;
        int emptyVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
            androidx.lifecycle.MutableLiveData<java.util.List<cn.wandersnail.internal.api.entity.resp.BenefitPackage>> viewModelList = null;
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
                // read viewModel.list
                viewModelList = viewModel.getList();
            }
            updateLiveDataRegistration(0, viewModelLoading);
            updateLiveDataRegistration(1, viewModelList);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
            if (viewModelList != null) {
                viewModelListGetValue = viewModelList.getValue();
            }
            boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            // read viewModel.loading ? View.VISIBLE : View.GONE
            progressVisibility = loading ? android.view.View.VISIBLE : android.view.View.GONE;
            // read !viewModel.loading && (viewModel.list == null || viewModel.list.isEmpty()) ? View.VISIBLE : View.GONE
            boolean empty = viewModelListGetValue == null || viewModelListGetValue.isEmpty();
            emptyVisibility = (!loading && empty) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            this.mboundView1.setVisibility(progressVisibility);
            this.mboundView2.setVisibility(emptyVisibility);
        }
    }

    // dirty flags: 0x4 viewModel, 0x1 viewModelLoading, 0x2 viewModelList, 0x8 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
