// Stand-in for MPAndroidChart's IPieDataSet: a data set a PieChart draws (SliceDataSet).
package unnamed;

public interface SliceDataSetSource extends IChartDataSet {
}
