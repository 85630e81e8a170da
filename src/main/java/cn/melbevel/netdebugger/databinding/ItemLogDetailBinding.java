/*
 * Binds a log line row whose root must be a LinearLayout holding a content text view and a time
 * text view, looked up by id. bind resolves both views and builds the holder, and each inflate
 * overload inflates item_log_detail and passes the result to bind.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.melbevel.netdebugger.R;

public final class ItemLogDetailBinding implements ViewBinding {
	@NonNull
	public final AppCompatTextView tvContent;
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final AppCompatTextView tvTime;

	private ItemLogDetailBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvContent,
			@NonNull AppCompatTextView tvTime) {
		this.rootView = rootView;
		this.tvContent = tvContent;
		this.tvTime = tvTime;
	}

	@NonNull
	public static ItemLogDetailBinding bind(@NonNull View rootView) {
		int id;
		// id is updated before each lookup, so the first view found missing names itself in the
		// exception; for example, a row lacking tvTime fails with that view's resource name.
		missingId: {
			id = R.id.tvContent;
			AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
			if (tvContent == null) {
				break missingId;
			}

			id = R.id.tvTime;
			AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
			if (tvTime == null) {
				break missingId;
			}

			// The cast requires the row's root to be a LinearLayout; any other root type throws a
			// ClassCastException here.
			return new ItemLogDetailBinding((LinearLayout) rootView, tvContent, tvTime);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemLogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent is passed only for layout parameters, and attaching is done by hand below,
		// which needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.item_log_detail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}
}
