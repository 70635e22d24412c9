// Stand-in for MPAndroidChart's LineDataSet: entries drawn as one line, with its axis and style.
package unnamed;

import android.graphics.Color;

import com.github.mikephil.charting.data.ChartDataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class LineChartDataSet extends ChartDataSet<Entry> implements ILineChartDataSet {
    public ChartYAxis.Dependency axisDependency = ChartYAxis.Dependency.LEFT;
    public int circleColor = ChartColors.getHoloBlue();
    public int fillColor = ChartColors.getHoloBlue();
    public int fillAlpha = 85;
    public int highLightColor = Color.rgb(255, 187, 115);
    /** In dp. */
    public float lineWidth = 1f, circleRadius = 4f;
    public boolean drawCircles = true, drawCircleHole = true, drawFilled;

    public LineChartDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setAxisDependency(ChartYAxis.Dependency dependency) {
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
