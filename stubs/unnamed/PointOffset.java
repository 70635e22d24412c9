// Stand-in for MPAndroidChart's MPPointF: an x/y offset.
package unnamed;

public class PointOffset {
    public float x, y;

    public PointOffset(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
