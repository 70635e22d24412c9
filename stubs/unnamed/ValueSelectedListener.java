// Stand-in for MPAndroidChart's OnChartValueSelectedListener: told when a touch selects an entry.
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ValueSelectedListener {
    void onValueSelected(Entry e, ChartHighlight highlight);

    void onNothingSelected();
}
