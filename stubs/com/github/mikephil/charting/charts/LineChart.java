// Stand-in for MPAndroidChart's LineChart: draws each line data set as a polyline scaled to its
// y axis, with axis labels and the legend; a touch highlights the entry of set 0 nearest in x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each line data set as a polyline scaled to its y axis, but the drag, scale, pinch-zoom and
 * grid-background flags are only stored. Unlike the library, this view never pans, zooms or paints
 * a grid background, and a touch highlights only entries of set 0.
 */
public class LineChart extends Chart<ILineDataSet> {
    public Legend legend = new Legend();
    public XAxis xAxis = new XAxis();
    public YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    public boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom;
    public boolean drawGridBackground, highlightPerDragEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The plot area: inside the offsets, beside enabled y axes, above the x labels and the legend. */
    private RectF content() {
        float legendH = legend.enabled ? dp(legend.textSize + 8) : 0;
        boolean legendTop = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP;
        return new RectF(dp(extraOffsets[0] + (axisLeft.enabled ? 36 : 8)),
                dp(extraOffsets[1] + 8) + (legendTop ? legendH : 0),
                getWidth() - dp(extraOffsets[2] + (axisRight.enabled ? 36 : 8)),
                getHeight() - dp(extraOffsets[3] + (xAxis.enabled ? xAxis.textSize + 4 : 0)) - (legendTop ? 0 : legendH));
    }

    private float xPx(RectF c, float x) {
        float range = data.xMax - data.xMin;
        return c.left + (range == 0 ? 0.5f : (x - data.xMin) / range) * c.width();
    }

    private float yPx(RectF c, YAxis axis, float y) {
        float min = axis.getMinimum(data.yMin), range = axis.getMaximum(data.yMax) - min;
        return c.bottom - (range == 0 ? 0.5f : (y - min) / range) * c.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF c = content();
        if (data == null || c.width() <= 0 || c.height() <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        drawYAxis(canvas, c, axisLeft, true);
        drawYAxis(canvas, c, axisRight, false);
        if (xAxis.enabled) {
            paint.setTypeface(xAxis.typeface);
            paint.setTextSize(dp(xAxis.textSize));
            paint.setColor(xAxis.textColor);
            // There are always three x labels (minimum, middle and maximum), drawn below the plot
            // whatever the axis position is set to, where the library picks the label count and
            // interval from the axis.
            for (int i = 0; i <= 2; i++) {
                paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == 1 ? Paint.Align.CENTER : Paint.Align.RIGHT);
                String label = xAxis.getFormattedLabel(data.xMin + (data.xMax - data.xMin) * i / 2);
                canvas.drawText(label, c.left + c.width() * i / 2, c.bottom + dp(xAxis.textSize + 2), paint);
            }
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            YAxis axis = set.axisDependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
            float[] pts = new float[n * 2];
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[2 * i] = xPx(c, e.x);
                pts[2 * i + 1] = yPx(c, axis, e.y);
                if (i == 0) path.moveTo(pts[0], pts[1]);
                else path.lineTo(pts[2 * i], pts[2 * i + 1]);
            }
            if (set.drawFilled) {
                Path fill = new Path(path);
                fill.lineTo(pts[2 * n - 2], c.bottom);
                fill.lineTo(pts[0], c.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.lineWidth));
            // The whole line takes the set's first colour, whereas the library colours each
            // segment separately when a set has several colours.
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; set.drawCircles && i < n; i++) {
                paint.setColor(set.circleColor);
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], dp(set.circleRadius), paint);
                if (set.drawCircleHole) {
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(pts[2 * i], pts[2 * i + 1], dp(set.circleRadius) / 2, paint);
                }
            }
        }
        LineDataSet first = (LineDataSet) data.getDataSetByIndex(0);
        if (highlighted != null && first != null) {
            paint.setColor(first.highLightColor);
            paint.setStrokeWidth(dp(1));
            float x = xPx(c, highlighted.x);
            canvas.drawLine(x, c.top, x, c.bottom, paint);
        }
        if (legend.enabled) drawLegend(canvas);
    }

    /** Five labels from the axis minimum to its maximum, with grid lines when enabled. */
    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, boolean leftSide) {
        if (!axis.enabled) return;
        float min = axis.getMinimum(data.yMin), max = axis.getMaximum(data.yMax);
        paint.setTypeface(axis.typeface);
        paint.setTextSize(dp(axis.textSize));
        paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setStrokeWidth(1);
        // There are always five evenly spaced labels from the axis minimum to its maximum, not
        // rounded to neat steps, and granularity is ignored here.
        for (int i = 0; i <= 4; i++) {
            float y = c.bottom - c.height() * i / 4;
            if (axis.drawGridLines) {
                paint.setColor(0xFFDDDDDD);
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
            paint.setColor(axis.textColor);
            String label = axis.getFormattedLabel(min + (max - min) * i / 4);
            canvas.drawText(label, leftSide ? c.left - dp(4) : c.right + dp(4), y + paint.getTextSize() / 3, paint);
        }
    }

    /** One row of forms in each set's colour followed by its label, placed by the alignments. */
    private void drawLegend(Canvas canvas) {
        float form = dp(8), gap = dp(4), space = dp(legend.xEntrySpace), total = 0;
        paint.setTypeface(legend.typeface);
        paint.setTextSize(dp(legend.textSize));
        paint.setTextAlign(Paint.Align.LEFT);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            total += (s > 0 ? space : 0) + form + gap + paint.measureText(String.valueOf(data.getDataSetByIndex(s).getLabel()));
        }
        float x = legend.horizontalAlignment == Legend.LegendHorizontalAlignment.LEFT ? dp(legend.xOffset)
                : legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - total - dp(legend.xOffset)
                : (getWidth() - total) / 2;
        float y = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP
                ? dp(extraOffsets[1] + 4) + paint.getTextSize() : getHeight() - dp(extraOffsets[3] + 4);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet set = data.getDataSetByIndex(s);
            String label = String.valueOf(set.getLabel());
            float cy = y - paint.getTextSize() / 3;
            paint.setColor(set.getColor(0));
            if (legend.form == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2, cy, form / 2, paint);
            else canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint);
            paint.setColor(legend.textColor);
            canvas.drawText(label, x + form + gap, y, paint);
            x += form + gap + paint.measureText(label) + space;
        }
    }

    /** Tap, or drag when highlight per drag is on, selects the entry of set 0 nearest the touch x. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && highlightPerDragEnabled)) {
            if (dragEnabled && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            highlightTouch(event.getX(), event.getY());
        }
        return true;
    }

    /** Highlights the entry of set 0 nearest to xPx and tells the listener (nothing selected without entries). */
    public void highlightTouch(float xPx, float yPx) {
        IDataSet set = data == null ? null : data.getDataSetByIndex(0);
        Entry best = null;
        if (set != null && set.getEntryCount() > 0) {
            RectF c = content();
            // Only set 0 is searched, while the library picks the closest entry across all data
            // sets.
            float x = data.xMin + (xPx - c.left) / Math.max(1f, c.width()) * (data.xMax - data.xMin);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (best == null || Math.abs(e.x - x) < Math.abs(best.x - x)) best = e;
            }
        }
        highlighted = best == null ? null : new Highlight(best.x, best.y, xPx, yPx, 0);
        invalidate();
        if (selectedListener == null) return;
        if (best == null) selectedListener.onNothingSelected();
        else selectedListener.onValueSelected(best, highlighted);
    }
}
