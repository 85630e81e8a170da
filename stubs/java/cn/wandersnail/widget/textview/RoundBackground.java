// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import cn.melbevel.netdebugger.R;

/**
 * The rounded background of RoundButton and RoundTextView: one fill per state (disabled, pressed,
 * normal), the same corners and border in each. Values come from the RoundView attributes; a
 * missing pressed fill is the normal one a little darker, a missing disabled fill light grey (or
 * none when the normal fill is none).
 */
final class RoundBackground {
    float radius;
    int normalFillColor;
    int pressedFillColor;
    int disabledFillColor;
    int strokeWidth;
    int strokeColor;

    RoundBackground(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        radius = a.getDimension(R.styleable.RoundView_roundRadius, 0);
        normalFillColor = a.getColor(R.styleable.RoundView_roundNormalFillColor, Color.TRANSPARENT);
        pressedFillColor = a.getColor(R.styleable.RoundView_roundPressedFillColor, darker(normalFillColor));
        disabledFillColor = a.getColor(R.styleable.RoundView_roundDisabledFillColor,
                normalFillColor == Color.TRANSPARENT ? Color.TRANSPARENT : 0xFFCCCCCC);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_roundStrokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_roundStrokeColor, Color.TRANSPARENT);
        a.recycle();
    }

    private static int darker(int color) {
        if (Color.alpha(color) == 0) {
            return 0x20000000;
        }
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.85f),
                (int) (Color.green(color) * 0.85f), (int) (Color.blue(color) * 0.85f));
    }

    private GradientDrawable shape(int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    Drawable build() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledFillColor));
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedFillColor));
        drawable.addState(new int[]{}, shape(normalFillColor));
        return drawable;
    }
}
