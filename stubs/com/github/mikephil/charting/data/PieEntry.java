// Stand-in for MPAndroidChart's PieEntry: one slice, its value kept as y.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
