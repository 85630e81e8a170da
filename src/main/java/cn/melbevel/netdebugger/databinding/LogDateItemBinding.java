/*
 * Base type for the binding of a date row in the log manager, exposing the row's select icon and
 * the date and viewModel variables that the concrete class renders. The non-deprecated bind and
 * inflate overloads pass the default binding component to the deprecated ones. Those look the
 * layout up by R.layout.log_date_item and cast what the data binding library returns.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.log.LogMgrViewModel;

public abstract class LogDateItemBinding extends ViewDataBinding {
	// views
	@NonNull
	public final ImageView ivSelect;
	// variables
	@Bindable
	protected LogMgrViewModel viewModel;
	/**
	 * Written by the concrete setters; both getters return only what was last set, and null before
	 * any call.
	 */
	@Bindable
	protected String date;

	protected LogDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelect) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivSelect = ivSelect;
	}

	/**
	 * LogDateItemBindingImpl stores the value and schedules a rebind, so the text view changes
	 * only when bindings next execute.
	 */
	public abstract void setDate(@Nullable String date);

	@Nullable
	public String getDate() {
		return date;
	}

	public abstract void setViewModel(@Nullable LogMgrViewModel viewModel);

	@Nullable
	public LogMgrViewModel getViewModel() {
		return viewModel;
	}

	public static LogDateItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LogDateItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LogDateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LogDateItemBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The cast holds only for a view inflated from log_date_item, since the library chooses
		// the binding class from the layout id.
		return (LogDateItemBinding) ViewDataBinding.bind(component, view, R.layout.log_date_item);
	}

	@Deprecated
	@NonNull
	public static LogDateItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// With no parent, the row gets no layout parameters from a container and must be attached
		// by the caller.
		return (LogDateItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.log_date_item, null, false,
				component);
	}

	@Deprecated
	@NonNull
	public static LogDateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable Object component) {
		return (LogDateItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.log_date_item, root,
				attachToRoot, component);
	}
}
