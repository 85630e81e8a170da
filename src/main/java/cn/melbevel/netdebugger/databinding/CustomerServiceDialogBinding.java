/*
 * A view binding for the customer service dialog. inflate creates the layout and passes it to
 * bind, which finds the two button views by id and wraps them together with the root. The root
 * must be a LinearLayout, or the cast in bind throws ClassCastException. All fields are final and
 * set once, so the binding holds no other state.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.melbevel.netdebugger.R;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding for customer_service_dialog: copy the contact e-mail, or open feedback.
 */
public final class CustomerServiceDialogBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final RoundTextView copyEmailView;
	@NonNull
	public final RoundTextView feedbackView;

	private CustomerServiceDialogBinding(@NonNull LinearLayout rootView, @NonNull RoundTextView copyEmailView, @NonNull RoundTextView feedbackView) {
		this.rootView = rootView;
		this.copyEmailView = copyEmailView;
		this.feedbackView = feedbackView;
	}

	@NonNull
	public static CustomerServiceDialogBinding bind(@NonNull View rootView) {
		// id holds the last id tried, so after the break it names the view that was not found.
		int id;
		// A missing view leaves the block, and the thrown exception names its resource id.
		missingId: {
			id = R.id.copyEmailView;
			RoundTextView copyEmailView = ViewBindings.findChildViewById(rootView, id);
			if (copyEmailView == null) {
				break missingId;
			}

			id = R.id.feedbackView;
			RoundTextView feedbackView = ViewBindings.findChildViewById(rootView, id);
			if (feedbackView == null) {
				break missingId;
			}

			return new CustomerServiceDialogBinding((LinearLayout) rootView, copyEmailView, feedbackView);
		}
		// Example: if copyEmailView is found but feedbackView is not, id is still
		// R.id.feedbackView, so the message ends with that view's package-qualified resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CustomerServiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attach false still uses parent for layout params. The view is added only
		// on request, so bind always receives the inflated root rather than the parent.
		View root = inflater.inflate(R.layout.customer_service_dialog, parent, false);
		if (attachToParent) {
			// parent must be non-null when attachToParent is true, or this call throws
			// NullPointerException.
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
