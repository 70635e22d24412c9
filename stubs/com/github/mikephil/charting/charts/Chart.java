// Stand-in for MPAndroidChart's Chart: a View holding the chart data, description, selection
// listener, extra offsets and animation settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends IDataSet> extends View {
    public ChartData<T> data;
    public Description description = new Description();
    public OnChartValueSelectedListener selectedListener;
    /** The last selection, null when none. */
    public Highlight highlighted;
    public float dragDecelerationFrictionCoef = 0.9f;
    public int animateXMillis, animateYMillis;
    public Easing animateYEasing;
    /** Left, top, right, bottom, in dp. */
    public float[] extraOffsets = new float[4];
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartData<T> getData() {
        return data;
    }

    public void setData(ChartData<T> data) {
        this.data = data;
        highlighted = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /** Animates along x over millis (kept; the chart is drawn at once). */
    public void animateX(int millis) {
        animateXMillis = millis;
        invalidate();
    }

    /** Animates along y over millis with easing (kept; the chart is drawn at once). */
    public void animateY(int millis, Easing easing) {
        animateYMillis = millis;
        animateYEasing = easing;
        invalidate();
    }

    /** The data changed: recomputes its ranges and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Extra offsets around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
