// Stand-in for MPAndroidChart's ILineDataSet: a data set a LineChart draws (LineChartDataSet).
package unnamed;

public interface ILineChartDataSet extends IChartDataSet {
}
