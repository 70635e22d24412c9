// Stand-in for MPAndroidChart's PercentFormatter: a value label as a percentage with one decimal.
package unnamed;

import java.util.Locale;

public class PercentValueFormatter {
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
