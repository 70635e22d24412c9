// Stand-in for MPAndroidChart's PieData: the single slice set of a PieChart.
package unnamed;

import java.util.Collections;

public class SliceData extends BaseChartData<SliceDataSetSource> {
    public SliceData(SliceDataSetSource dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
