// Stand-in for MPAndroidChart's Easing: the easing curves of chart animations.
package com.github.mikephil.charting.animation;

public enum Easing {
    DEFAULT, PIE_INTRO
}
