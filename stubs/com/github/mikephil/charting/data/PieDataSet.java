// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie with their colours and spacing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.List;

/**
 * The slice spacing, selection shift, icons and icon offset are only stored, and PieChart never
 * reads them when drawing.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public boolean drawIcons = true;
    public float sliceSpace, selectionShift = 18f;
    public MPPointF iconsOffset = new MPPointF(0, 0);

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawIcons(boolean draw) {
        drawIcons = draw;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setIconsOffset(MPPointF offset) {
        iconsOffset = offset;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}
