// Stand-in for MPAndroidChart's PieChart: draws the slices of set 0 as a ring (or a full pie
// without the hole) in the set's colours, with value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * Draws the slices of set 0 as stroked arcs with value labels, but the transparent circle, centre
 * text, rotation and tap settings are only stored. Unlike the library, it draws no entry labels or
 * transparent circle, and touches neither rotate the pie nor select slices.
 */
public class PieChart extends Chart<IPieDataSet> {
    public boolean usePercentValues, drawHoleEnabled = true, drawCenterText = true;
    public boolean rotationEnabled = true, highlightPerTapEnabled = true;
    public int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    /** Percent of the radius. */
    public float holeRadius = 50f, transparentCircleRadius = 55f;
    /** Degrees, clockwise from 3 o'clock. */
    public float rotationAngle = 270f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Value labels show each slice's share of the total in percent. */
    public void setUsePercentValues(boolean use) {
        usePercentValues = use;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IPieDataSet set = data == null ? null : data.getDataSetByIndex(0);
        float l = dp(extraOffsets[0]), t = dp(extraOffsets[1]);
        float w = getWidth() - l - dp(extraOffsets[2]), h = getHeight() - t - dp(extraOffsets[3]);
        float r = Math.min(w, h) / 2, cx = l + w / 2, cy = t + h / 2;
        if (set == null || r <= 0) return;
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).y;
        // Each slice is a stroked arc whose width is the ring (the whole radius without a hole).
        float ring = drawHoleEnabled ? r * (1 - holeRadius / 100f) : r, mid = r - ring / 2;
        RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = set.getEntryForIndex(i).y / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, false, paint);
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHoleEnabled) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r - ring, paint);
        }
        if (!set.isDrawValuesEnabled() || total <= 0) return;
        paint.setColor(data.valueTextColor);
        paint.setTextSize(dp(data.valueTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = e.y / total * 360f, value = usePercentValues ? e.y / total * 100f : e.y;
            double a = Math.toRadians(angle + sweep / 2);
            String text = data.valueFormatter != null ? data.valueFormatter.getFormattedValue(value) : String.valueOf(value);
            canvas.drawText(text, cx + (float) (mid * Math.cos(a)), cy + (float) (mid * Math.sin(a)) + paint.getTextSize() / 3, paint);
            angle += sweep;
        }
    }
}
