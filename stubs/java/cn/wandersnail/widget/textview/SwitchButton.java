// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.textview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Toggle switch: a rounded track with a round thumb that slides right when checked. A click
 * toggles it; setChecked slides the thumb, setCheckedImmediately moves it at once. The track's
 * colours come from setBackColor (by the checked and enabled states), the thumb's from
 * setThumbColor.
 */
public class SwitchButton extends CompoundButton {
    private static final long ANIM_DURATION = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private ColorStateList backColor;
    private ColorStateList thumbColor;
    // Thumb position: 0 at the left (unchecked), 1 at the right (checked).
    private float position;
    private ValueAnimator animator;
    private boolean ready;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backColor = new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, {}},
                new int[]{0xFFE0E0E0, 0xFF4CD964, 0xFFCCCCCC});
        thumbColor = getDefaultThumbColor();
        position = isChecked() ? 1 : 0;
        ready = true;
        setClickable(true);
    }

    /**
     * White, light grey when disabled.
     */
    public static ColorStateList getDefaultThumbColor() {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{0xFFF2F2F2, Color.WHITE});
    }

    public void setBackColor(ColorStateList colors) {
        backColor = colors;
        invalidate();
    }

    public void setThumbColor(ColorStateList colors) {
        thumbColor = colors;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The super constructor sets the state before this class is ready.
        if (!ready || !changed) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (!isAttachedToWindow() || getWidth() == 0) {
            setPosition(checked ? 1 : 0);
            return;
        }
        animator = ValueAnimator.ofFloat(position, checked ? 1 : 0);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(a -> setPosition((float) a.getAnimatedValue()));
        animator.start();
    }

    /**
     * Checks or unchecks without sliding the thumb.
     */
    public void setCheckedImmediately(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        super.setChecked(checked);
        setPosition(checked ? 1 : 0);
    }

    private void setPosition(float position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The track fades from the unchecked to the checked colour as the thumb slides.
        int[] state = getDrawableState();
        int uncheckedColor = backColor.getColorForState(withChecked(state, false), Color.LTGRAY);
        int checkedColor = backColor.getColorForState(withChecked(state, true), Color.GRAY);
        paint.setColor((int) argbEvaluator.evaluate(position, uncheckedColor, checkedColor));
        float radius = height / 2;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = Math.max(1, height / 14);
        float thumbRadius = radius - inset;
        float cx = left + radius + (width - 2 * radius) * position;
        paint.setColor(thumbColor.getColorForState(state, Color.WHITE));
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private static int[] withChecked(int[] state, boolean checked) {
        int[] result = new int[state.length + 1];
        int n = 0;
        for (int s : state) {
            if (s != android.R.attr.state_checked) {
                result[n++] = s;
            }
        }
        if (checked) {
            result[n++] = android.R.attr.state_checked;
        }
        int[] out = new int[n];
        System.arraycopy(result, 0, out, 0, n);
        return out;
    }
}
