// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.melbevel.netdebugger.R;

/**
 * Alert with an optional title, a message, an optional smaller sub-message and up to two buttons
 * (negative on the left, positive on the right). A button closes the dialog, then runs its
 * listener, if any.
 */
public class DefaultAlertDialog extends BaseDialog<DefaultAlertDialog> {
    private final TextView tvTitle;
    private final TextView tvMsg;
    private final TextView tvSubMsg;
    private final View buttonBar;
    private final TextView btnNegative;
    private final View buttonDivider;
    private final TextView btnPositive;

    public DefaultAlertDialog(Activity activity) {
        this(activity, new LinearLayout(activity));
    }

    private DefaultAlertDialog(Activity activity, LinearLayout root) {
        super(activity, root);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.addView(content, new LinearLayout.LayoutParams(-1, -2));
        tvTitle = addText(content, 17, 0xFF222222, Gravity.CENTER);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, 0, 0, dp(12));
        tvMsg = addText(content, 15, 0xFF444444, Gravity.START);
        tvMsg.setVisibility(View.VISIBLE);
        tvSubMsg = addText(content, 13, 0xFF999999, Gravity.START);
        tvSubMsg.setPadding(0, dp(8), 0, 0);

        View line = new View(activity);
        line.setBackgroundColor(0xFFE5E5E5);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.addView(line, new LinearLayout.LayoutParams(-1, 1));
        LinearLayout buttons = new LinearLayout(activity);
        bar.addView(buttons, new LinearLayout.LayoutParams(-1, dp(48)));
        btnNegative = addButton(buttons, 0xFF666666);
        buttonDivider = new View(activity);
        buttonDivider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, -1));
        btnPositive = addButton(buttons, primaryColor(activity));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        buttonBar = bar;

        setSize((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getActivity().getResources().getDisplayMetrics());
    }

    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF2196F3;
    }

    private TextView addText(LinearLayout parent, float sp, int color, int gravity) {
        TextView tv = new TextView(getActivity());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(gravity);
        tv.setVisibility(View.GONE);
        parent.addView(tv, new LinearLayout.LayoutParams(-1, -2));
        return tv;
    }

    private TextView addButton(LinearLayout parent, int color) {
        TextView tv = new TextView(getActivity());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        TypedValue value = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            tv.setBackgroundResource(value.resourceId);
        }
        tv.setVisibility(View.GONE);
        parent.addView(tv, new LinearLayout.LayoutParams(0, -1, 1));
        return tv;
    }

    public DefaultAlertDialog setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public DefaultAlertDialog setMessage(CharSequence message) {
        tvMsg.setText(message);
        return this;
    }

    public DefaultAlertDialog setMessage(@StringRes int resId) {
        return setMessage(getActivity().getString(resId));
    }

    /**
     * A smaller grey line under the message.
     */
    public DefaultAlertDialog setSubMessage(CharSequence text) {
        tvSubMsg.setText(text);
        tvSubMsg.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public DefaultAlertDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setButton(btnPositive, text, listener);
        return this;
    }

    public DefaultAlertDialog setPositiveButton(@StringRes int resId, View.OnClickListener listener) {
        return setPositiveButton(getActivity().getString(resId), listener);
    }

    public DefaultAlertDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setButton(btnNegative, text, listener);
        return this;
    }

    public DefaultAlertDialog setNegativeButton(@StringRes int resId, View.OnClickListener listener) {
        return setNegativeButton(getActivity().getString(resId), listener);
    }

    private void setButton(TextView button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    @Override
    public DefaultAlertDialog show() {
        boolean negative = btnNegative.getVisibility() == View.VISIBLE;
        boolean positive = btnPositive.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(negative && positive ? View.VISIBLE : View.GONE);
        buttonBar.setVisibility(negative || positive ? View.VISIBLE : View.GONE);
        return super.show();
    }
}
