// Stand-in for MPAndroidChart's XAxis; LineChart draws its labels below the plot.
package unnamed;

public class ChartXAxis extends ChartAxis {
    public enum Position { TOP, BOTTOM }

    public Position position = Position.BOTTOM;

    public void setPosition(Position position) {
        this.position = position;
    }
}
