package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 2.x BarEntry (not served): one bar's value at an x index, or a
 * stacked bar's values, whose sum is the bar's value.
 */
public class BarEntry extends Entry {

    private float[] vals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.vals = vals;
    }

    public float[] getVals() {
        return vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float val : vals) {
            sum += val;
        }
        return sum;
    }
}
