package com.plumillonforge.android.chipview;

/**
 * Stand-in for the ChipView library (not served): an item that a ChipView shows as one chip.
 */
public interface Chip {
    String getText();
}
