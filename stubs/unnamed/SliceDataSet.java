// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie with their colours and spacing.
package unnamed;

import com.github.mikephil.charting.data.ChartDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class SliceDataSet extends ChartDataSet<PieEntry> implements SliceDataSetSource {
    public boolean drawIcons = true;
    public float sliceSpace, selectionShift = 18f;
    public PointOffset iconsOffset = new PointOffset(0, 0);

    public SliceDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawIcons(boolean draw) {
        drawIcons = draw;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setIconsOffset(PointOffset offset) {
        iconsOffset = offset;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}
