/*
 * Only OUTSIDE_CHART exists here, where MPAndroidChart also has INSIDE_CHART; settings are stored
 * and never applied.
 */
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x YAxis (not served): keeps the label position, label count and
 * headroom.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    /** Which of the two y axes a data set is plotted against. */
    public enum AxisDependency { LEFT, RIGHT }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceTop = 10f;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setLabelCount(int labelCount, boolean force) {
        this.labelCount = labelCount;
        this.forceLabels = force;
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }
}
