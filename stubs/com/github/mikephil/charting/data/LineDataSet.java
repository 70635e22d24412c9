// Stand-in for MPAndroidChart's LineDataSet: entries drawn as one line, with its axis and style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import java.util.List;

/**
 * LineChart reads these fields for the stroke, circles, fill and highlight line. Its circle holes
 * are always white, with no hole colour to set as in the library.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public int circleColor = ColorTemplate.getHoloBlue();
    public int fillColor = ColorTemplate.getHoloBlue();
    public int fillAlpha = 85;
    public int highLightColor = Color.rgb(255, 187, 115);
    /** In dp. */
    public float lineWidth = 1f, circleRadius = 4f;
    public boolean drawCircles = true, drawCircleHole = true, drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawCircleHole(boolean draw) {
        drawCircleHole = draw;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    /** Fills the area under the line with fillColor at fillAlpha. */
    public void setDrawFilled(boolean draw) {
        drawFilled = draw;
    }
}
