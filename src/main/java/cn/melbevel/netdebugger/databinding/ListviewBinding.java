/*
 * Binds a layout whose LinearLayout root holds a single ListView with id lv. inflate inflates the
 * layout unattached, optionally adds it to the parent, and hands it to bind, which finds the list
 * or throws with the missing id's resource name.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.melbevel.netdebugger.R;

public final class ListviewBinding implements ViewBinding {
	@NonNull
	public final ListView lv;
	@NonNull
	private final LinearLayout rootView;

	private ListviewBinding(@NonNull LinearLayout rootView, @NonNull ListView lv) {
		this.rootView = rootView;
		this.lv = lv;
	}

	@NonNull
	public static ListviewBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.lv;
			ListView lv = ViewBindings.findChildViewById(rootView, id);
			if (lv == null) {
				break missingId;
			}

			// The cast needs the root to be a LinearLayout; any other root type fails here with a
			// ClassCastException.
			return new ListviewBinding((LinearLayout) rootView, lv);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListviewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.listview, parent, false);
		// A null parent with attachToParent true fails here, because the view is inflated
		// unattached and then added by hand.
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
