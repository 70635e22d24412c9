// Stand-in for MPAndroidChart's IPieDataSet: a data set a PieChart draws (PieDataSet).
package com.github.mikephil.charting.interfaces.datasets;

public interface IPieDataSet extends IDataSet {
}
