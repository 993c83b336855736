/*
 * Draws no lines, unlike MPAndroidChart's LineChart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/**
 * Stand-in for MPAndroidChart 2.x LineChart (a renderer, not served): a plain view that keeps its
 * LineData and settings (see Chart).
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
