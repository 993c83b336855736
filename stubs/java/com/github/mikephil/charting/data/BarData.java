/*
 * Group space is stored but affects no drawing.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x BarData (not served): the x labels and bar series of a BarChart,
 * with the gap between bar groups.
 */
public class BarData extends ChartData<BarDataSet> {

    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public void setGroupSpace(float percent) {
        this.groupSpace = percent;
    }
}
