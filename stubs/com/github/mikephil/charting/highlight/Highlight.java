// Stand-in for MPAndroidChart's Highlight: the selected entry's values, its data set and the touch
// position in pixels.
package com.github.mikephil.charting.highlight;

public class Highlight {
    public float x, y, xPx, yPx;
    public int dataSetIndex;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public float getXPx() {
        return xPx;
    }

    public float getYPx() {
        return yPx;
    }
}
