/*
 * Base type for the log manager screen's binding, holding ten views plus a LogMgrViewModel
 * variable. The views are the back, delete, export, share and empty-record icons, an edit bar, the
 * log ListView, a top view, and the action and title texts. A subclass supplies setViewModel. The
 * static bind and inflate overloads all resolve to the library's lookup for
 * R.layout.log_mgr_activity, using the default component unless one is given.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.log.LogMgrViewModel;

public abstract class LogMgrActivityBinding extends ViewDataBinding {
	// views
	@NonNull
	public final AppCompatImageView ivBack;
	@NonNull
	public final AppCompatImageView ivDelete;
	@NonNull
	public final AppCompatImageView ivExport;
	@NonNull
	public final AppCompatImageView ivNoRecord;
	@NonNull
	public final AppCompatImageView ivShare;
	@NonNull
	public final RelativeLayout layoutEdit;
	@NonNull
	public final ListView lv;
	/**
	 * Typed as a plain View, so only View methods are available on it without a cast.
	 */
	@NonNull
	public final View topView;
	@NonNull
	public final AppCompatTextView tvAction;
	@NonNull
	public final AppCompatTextView tvTitle;
	// variables
	@Bindable
	protected LogMgrViewModel viewModel;

	/**
	 * The ten views arrive in field order and are stored as given; the local field count tells the
	 * superclass how many observables the subclass tracks.
	 */
	protected LogMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBack, AppCompatImageView ivDelete, AppCompatImageView ivExport, AppCompatImageView ivNoRecord, AppCompatImageView ivShare, RelativeLayout layoutEdit, ListView lv, View topView, AppCompatTextView tvAction, AppCompatTextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivBack = ivBack;
		this.ivDelete = ivDelete;
		this.ivExport = ivExport;
		this.ivNoRecord = ivNoRecord;
		this.ivShare = ivShare;
		this.layoutEdit = layoutEdit;
		this.lv = lv;
		this.topView = topView;
		this.tvAction = tvAction;
		this.tvTitle = tvTitle;
	}

	public abstract void setViewModel(@Nullable LogMgrViewModel viewModel);

	/**
	 * Returns the model most recently given to setViewModel, and null before the first call.
	 */
	@Nullable
	public LogMgrViewModel getViewModel() {
		return viewModel;
	}

	public static LogMgrActivityBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LogMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LogMgrActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LogMgrActivityBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Casts whatever binding the library created for the view, which is this type only for a
		// view inflated from log_mgr_activity.
		return (LogMgrActivityBinding) ViewDataBinding.bind(component, view, R.layout.log_mgr_activity);
	}

	@Deprecated
	@NonNull
	public static LogMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// With no parent, the root gets no layout parameters from a container, and the caller must
		// attach it.
		return (LogMgrActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.log_mgr_activity, null, false,
				component);
	}

	@Deprecated
	@NonNull
	public static LogMgrActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable Object component) {
		// Passing attachToRoot true adds the inflated screen to root; the return value is the
		// binding either way.
		return (LogMgrActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.log_mgr_activity, root,
				attachToRoot, component);
	}
}
