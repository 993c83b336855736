/*
 * Only one position and two forms exist here, where MPAndroidChart's enums have more.
 */
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x Legend (not served): keeps where and how the legend is laid out.
 */
public class Legend {

    public enum LegendPosition { BELOW_CHART_LEFT }

    public enum LegendForm { SQUARE, LINE }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float textSize = 10f;
    private float xEntrySpace = 6f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }
}
