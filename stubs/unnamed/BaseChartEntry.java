// Stand-in for MPAndroidChart's BaseEntry: a y value with an optional attached object.
package unnamed;

public class BaseChartEntry {
    public float y;
    public Object data;

    public BaseChartEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
