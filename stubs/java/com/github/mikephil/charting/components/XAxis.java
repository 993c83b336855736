/*
 * Only two positions here; MPAndroidChart has more.
 */
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x XAxis (not served): keeps the label position and spacing.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setSpaceBetweenLabels(int spaceBetweenLabels) {
        this.spaceBetweenLabels = spaceBetweenLabels;
    }
}
