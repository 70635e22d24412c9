// Stand-in for MPAndroidChart's LineData: the line data sets of a LineChart, in index order.
package unnamed;

import java.util.Arrays;

public class LineChartData extends BaseChartData<ILineChartDataSet> {
    public LineChartData(ILineChartDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
