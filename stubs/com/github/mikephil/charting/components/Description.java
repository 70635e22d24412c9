// Stand-in for MPAndroidChart's Description: the chart's description label; only its enabled flag is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
