// Stand-in for MPAndroidChart's Entry: one point of a chart, an x value with the y of BaseEntry.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    public float x;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }
}
