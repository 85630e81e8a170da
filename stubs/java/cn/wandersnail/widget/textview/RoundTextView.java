// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView on a rounded background whose fill follows its state (normal, pressed, disabled); see
 * the RoundView attributes. A fill set in code shows at once.
 */
public class RoundTextView extends AppCompatTextView {
    private final RoundBackground roundBackground;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundBackground = new RoundBackground(context, attrs);
        updateBackground();
    }

    public void setDisabledFillColor(int color) {
        roundBackground.disabledFillColor = color;
        updateBackground();
    }

    /**
     * Rebuilds the background from the current colours.
     */
    public void updateBackground() {
        setBackground(roundBackground.build());
    }
}
