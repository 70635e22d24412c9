// Stand-in for MPAndroidChart's IDataSet: what charts and callers read from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** Index of e in this set, -1 when absent. */
    int getEntryIndex(Entry e);

    int getColor(int index);

    boolean isDrawValuesEnabled();
}
