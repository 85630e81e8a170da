/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Decodes an image file, sampled down by powers of two while it stays at least the requested
     * size (a size of 0 or less doesn't limit that side). Null if the file can't be decoded.
     */
    public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (reqWidth > 0 || reqHeight > 0) {
            while ((reqWidth <= 0 || options.outWidth / (sample * 2) >= reqWidth)
                    && (reqHeight <= 0 || options.outHeight / (sample * 2) >= reqHeight)) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
