/*
 * Binds a log detail row: a LinearLayout root holding content and time text views, which bind
 * looks up by id. The inflate overloads inflate log_detail_item without attaching, add the row to
 * the parent only on request, and then call bind.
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

public final class LogDetailItemBinding implements ViewBinding {
	@NonNull
	public final AppCompatTextView tvContent;
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final AppCompatTextView tvTime;

	private LogDetailItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvContent,
			@NonNull AppCompatTextView tvTime) {
		this.rootView = rootView;
		this.tvContent = tvContent;
		this.tvTime = tvTime;
	}

	@NonNull
	public static LogDetailItemBinding bind(@NonNull View rootView) {
		int id;
		// Breaking out of the labeled block skips the constructor, and the id recorded before the
		// failed lookup goes into the exception message; for example, a missing tvContent is
		// reported by its resource name.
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

			// The root is cast to LinearLayout, so a layout with another root type throws a
			// ClassCastException here.
			return new LogDetailItemBinding((LinearLayout) rootView, tvContent, tvTime);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static LogDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LogDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent supplies layout parameters only; when attachToParent is true, the parent must
		// be non-null for the addView below.
		View root = inflater.inflate(R.layout.log_detail_item, parent, false);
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
