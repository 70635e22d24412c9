// Stand-in for MPAndroidChart's IAxisValueFormatter: turns an axis value into its label.
package unnamed;

public interface ChartAxisValueFormatter {
    String getFormattedValue(float value, ChartAxis axis);
}
