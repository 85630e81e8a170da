/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a solid-colour drawable with rounded corners; each corner has an x and a y radius.
 */
public class SolidDrawableBuilder {
    private int normalColor;
    // Top-left, top-right, bottom-right, bottom-left; x then y for each, as GradientDrawable takes them.
    private final float[] radii = new float[8];

    public SolidDrawableBuilder setNormalColor(int color) {
        normalColor = color;
        return this;
    }

    public SolidDrawableBuilder round(float radius) {
        return round(radius, radius);
    }

    public SolidDrawableBuilder round(float rx, float ry) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, rx, ry);
        }
        return this;
    }

    public SolidDrawableBuilder roundRightBottom(float rx, float ry) {
        setCorner(2, rx, ry);
        return this;
    }

    public SolidDrawableBuilder roundLeftBottom(float rx, float ry) {
        setCorner(3, rx, ry);
        return this;
    }

    private void setCorner(int corner, float rx, float ry) {
        radii[corner * 2] = rx;
        radii[corner * 2 + 1] = ry;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(normalColor);
        drawable.setCornerRadii(radii.clone());
        return drawable;
    }
}
