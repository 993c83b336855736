/*
 * No y minimum, maximum or sum is computed, unlike MPAndroidChart; colours and value drawing are
 * stored and never used.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x DataSet (not served): a labelled series of entries with its
 * colours and the axis it is plotted against.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> yVals;
    private final String label;
    private int[] colors = new int[]{0xFF8CEAFF};
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<T> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.colors = new int[]{color};
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
