// Stand-in for MPAndroidChart's Chart: a View holding the chart data, description, selection
// listener, extra offsets and animation settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;

import unnamed.BaseChartData;
import unnamed.ChartEasing;
import unnamed.ChartHighlight;
import unnamed.IChartDataSet;
import unnamed.ValueSelectedListener;

public abstract class Chart<T extends IChartDataSet> extends View {
    public BaseChartData<T> data;
    public Description description = new Description();
    public ValueSelectedListener selectedListener;
    /** The last selection, null when none. */
    public ChartHighlight highlighted;
    public float dragDecelerationFrictionCoef = 0.9f;
    public int animateXMillis, animateYMillis;
    public ChartEasing animateYEasing;
    /** Left, top, right, bottom, in dp. */
    public float[] extraOffsets = new float[4];
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartData<T> getData() {
        return data;
    }

    public void setData(BaseChartData<T> data) {
        this.data = data;
        highlighted = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setOnChartValueSelectedListener(ValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /** Animates along x over millis (kept; the chart is drawn at once). */
    public void f(int millis) {
        animateXMillis = millis;
        invalidate();
    }

    /** Animates along y over millis with easing (kept; the chart is drawn at once). */
    public void g(int millis, ChartEasing easing) {
        animateYMillis = millis;
        animateYEasing = easing;
        invalidate();
    }

    /** The data changed: recomputes its ranges and redraws. */
    public void v() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Extra offsets around the drawing, in dp. */
    public void w(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
