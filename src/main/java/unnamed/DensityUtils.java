/*
 * Converts sizes with the system display metrics rather than any context's.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes at the screen's density.
 */
public final class DensityUtils {

    public static int dpToPx(float dp) {
        // The cast truncates toward zero, e.g. 10dp at density 2.625 is 26.25, returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
