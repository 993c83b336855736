package com.plumillonforge.android.chipview;

import android.view.View;

/**
 * Stand-in for the ChipView library (not served): told which chip was tapped, with its view.
 */
public interface OnChipClickListener {
    void a(Chip chip, View view);
}
