/*
 * Bar spacing and stack labels are stored, never drawn.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x BarDataSet (not served): a bar series with its spacing and stack
 * labels.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private float barSpacePercent = 15f;
    private String[] stackLabels;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public void setStackLabels(String[] stackLabels) {
        this.stackLabels = stackLabels;
    }
}
