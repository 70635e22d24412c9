// Stand-in for MPAndroidChart's Easing: the easing curves of chart animations.
package unnamed;

public enum ChartEasing {
    DEFAULT, PIE_INTRO
}
