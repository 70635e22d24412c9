// Stand-in for MPAndroidChart's ColorTemplate.
package unnamed;

import android.graphics.Color;

public final class ChartColors {
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
