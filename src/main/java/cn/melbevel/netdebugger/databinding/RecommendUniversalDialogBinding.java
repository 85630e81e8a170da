/*
 * View binding for the recommend_universal_dialog layout that looks up its two text views by id
 * once and keeps them with the root. inflate creates the view tree and hands it to bind, which
 * throws if either text view is absent, so any binding it returns holds both views.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.melbevel.netdebugger.R;

/**
 * Binding for recommend_universal_dialog. ignoreView is the view with id tvIgnore and detailView the
 * one with id tvDetail.
 */
public final class RecommendUniversalDialogBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final AppCompatTextView detailView;
	@NonNull
	public final AppCompatTextView ignoreView;

	private RecommendUniversalDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView detailView, @NonNull AppCompatTextView ignoreView) {
		this.rootView = rootView;
		this.detailView = detailView;
		this.ignoreView = ignoreView;
	}

	@NonNull
	public static RecommendUniversalDialogBinding bind(@NonNull View rootView) {
		int id;
		// A missing view leaves the block, and the thrown exception names its resource id.
		missingId: {
			id = R.id.tvIgnore;
			// Lookups run tvIgnore first, then tvDetail. id always holds the one looked for last,
			// so the exception names the first view that is missing.
			AppCompatTextView ignoreView = ViewBindings.findChildViewById(rootView, id);
			if (ignoreView == null) {
				break missingId;
			}

			id = R.id.tvDetail;
			AppCompatTextView detailView = ViewBindings.findChildViewById(rootView, id);
			if (detailView == null) {
				break missingId;
			}

			// The cast requires the root view to be a ConstraintLayout; any other root type throws
			// ClassCastException.
			return new RecommendUniversalDialogBinding((ConstraintLayout) rootView, detailView, ignoreView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static RecommendUniversalDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static RecommendUniversalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attach false still takes layout params from parent, and attaching is done
		// separately below, so parent must be non-null whenever attachToParent is true.
		View root = inflater.inflate(R.layout.recommend_universal_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
