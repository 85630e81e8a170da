/*
 * Renders a log date row: the date string fills a text view, and the view model's manager-mode
 * LiveData shows or hides the select icon. Setters and the LiveData callback only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. Local field 0 is the manager-mode
 * LiveData, registered while bindings execute.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.melbevel.netdebugger.ui.log.LogMgrViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public class LogDateItemBindingImpl extends LogDateItemBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// With no id map, mapBindings fills three slots without ids: 0 is the root, 1 the date
		// text and 2 the select icon, as the casts below read them.
		sViewsWithIds = null;
	}

	// views
	@NonNull
	private final RelativeLayout rootLayout;
	@NonNull
	private final TextView dateView;

	public LogDateItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private LogDateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
				, (ImageView) bindings[2]
		);
		this.ivSelect.setTag(null);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.dateView = (TextView) bindings[1];
		this.dateView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x8 alone passes both masks in executeBindings, 0xd and 0xa, so the first rebind
			// sets both the visibility and the text.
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
		// These are the same ids each setter passes to notifyPropertyChanged; any other id returns
		// false as not set.
		if (7 == variableId) {
			setDate((String) variable);
		} else if (19 == variableId) {
			setViewModel((LogMgrViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setDate(@Nullable String Date) {
		this.date = Date;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	public void setViewModel(@Nullable LogMgrViewModel ViewModel) {
		this.viewModel = ViewModel;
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
				return onChangeViewModelManagerMode((MutableLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelManagerMode(MutableLiveData<Boolean> ViewModelManagerMode,
			int fieldId) {
		// field id 0 stands for a change of the whole value
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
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
		String date = this.date;
		LogMgrViewModel viewModel = this.viewModel;

		int viewModelManagerModeViewVISIBLEViewINVISIBLE = 0;
		boolean viewModelManagerModeGetValue = false;
		Boolean viewModelManagerMode = null;
		MutableLiveData<Boolean> viewModelManagerMode1 = null;

		// 0xd covers manager mode (0x1), viewModel (0x4) and invalidate all (0x8), so a new view
		// model re-reads getManagerMode; setDate alone (0x2) skips this block.
		if ((dirtyFlags & 0xdL) != 0) {

			if (viewModel != null) {
				// read viewModel.getManagerMode()
				viewModelManagerMode1 = viewModel.getManagerMode();
			}
			// Moves the observer at local field 0 to the current LiveData; passing null when there
			// is no view model drops the previous observation.
			updateLiveDataRegistration(0, viewModelManagerMode1);


			if (viewModelManagerMode1 != null) {
				// read viewModel.getManagerMode().getValue()
				viewModelManagerMode = viewModelManagerMode1.getValue();
			}


			// A null view model or a LiveData holding null unboxes to false, so the icon turns
			// INVISIBLE and keeps its space in the row.
			viewModelManagerModeGetValue = ViewDataBinding.safeUnbox(viewModelManagerMode);
			if ((dirtyFlags & 0xdL) != 0) {
				if (viewModelManagerModeGetValue) {
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x10L;
				}
			}


			viewModelManagerModeViewVISIBLEViewINVISIBLE = (viewModelManagerModeGetValue) ? View.VISIBLE : View.INVISIBLE;
		}
		if ((dirtyFlags & 0xdL) != 0) {
			this.ivSelect.setVisibility(viewModelManagerModeViewVISIBLEViewINVISIBLE);
		}
		// 0xa is date (0x2) or invalidate all (0x8); for example, after setViewModel alone
		// dirtyFlags is 0x4 and the text is left untouched.
		if ((dirtyFlags & 0xaL) != 0) {
			TextViewBindingAdapter.setText(this.dateView, date);
		}
	}

	// dirty flags: 0x1 viewModel.managerMode, 0x2 date, 0x4 viewModel, 0x8 invalidate all,
	// 0x10 / 0x20 managerMode false / true
	private long mDirtyFlags = 0xffffffffffffffffL;
}
