// Stand-in for MPAndroidChart's Entry: one point of a chart, an x value with the y of BaseChartEntry.
package com.github.mikephil.charting.data;

import unnamed.BaseChartEntry;

public class Entry extends BaseChartEntry {
    public float x;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }
}
