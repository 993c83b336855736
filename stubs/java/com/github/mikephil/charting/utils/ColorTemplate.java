package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart 2.x ColorTemplate (not served): a ready-made set of pastel chart
 * colours.
 */
public class ColorTemplate {

    /**
     * These shades differ slightly from MPAndroidChart's own VORDIPLOM_COLORS.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 240, 160), Color.rgb(255, 245, 150), Color.rgb(255, 210, 140),
            Color.rgb(150, 220, 240), Color.rgb(255, 160, 170)
    };
}
