// Stand-in for MPAndroidChart's BaseEntry: a y value with an optional attached object.
package com.github.mikephil.charting.data;

public class BaseEntry {
    public float y;
    public Object data;

    public BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
