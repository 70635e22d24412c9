// Stand-in for MPAndroidChart's Legend: one coloured form and label per data set, laid out in a row.
package com.github.mikephil.charting.components;

/**
 * Orientation and drawInside are only stored: unlike the library, the chart stubs always lay the
 * legend out as one row outside the plot.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public LegendForm form = LegendForm.SQUARE;
    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public boolean drawInside;
    /** In dp. */
    public float xOffset = 5f, xEntrySpace = 6f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
