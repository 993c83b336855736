/*
 * Axis settings are stored here but affect no drawing.
 */
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x AxisBase (not served): keeps an axis' settings.
 */
public abstract class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }
}
