// Stand-in for MPAndroidChart's YAxis: the value range that data sets depending on it are scaled to.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    /** NaN until set: the data's own range is used then. */
    public float axisMinimum = Float.NaN, axisMaximum = Float.NaN;
    public boolean drawZeroLine;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }

    public float getMinimum(float dataMin) {
        return Float.isNaN(axisMinimum) ? dataMin : axisMinimum;
    }

    public float getMaximum(float dataMax) {
        return Float.isNaN(axisMaximum) ? dataMax : axisMaximum;
    }
}
