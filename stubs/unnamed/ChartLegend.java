// Stand-in for MPAndroidChart's Legend: one coloured form and label per data set, laid out in a row.
package unnamed;

import com.github.mikephil.charting.components.ComponentBase;

public class ChartLegend extends ComponentBase {
    public enum Form { SQUARE, CIRCLE }

    public enum VerticalAlignment { TOP, CENTER, BOTTOM }

    public enum HorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum Orientation { HORIZONTAL, VERTICAL }

    public Form form = Form.SQUARE;
    public VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;
    public HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
    public Orientation orientation = Orientation.HORIZONTAL;
    public boolean drawInside;
    /** In dp. */
    public float xOffset = 5f, xEntrySpace = 6f;

    public void setForm(Form form) {
        this.form = form;
    }

    public void setVerticalAlignment(VerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(Orientation orientation) {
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
