/*
 * Supplies layouts, colors and labels for a chip view from ChipItem entries, using each item's
 * weight to choose between a plain time chip and a spinner-style chip. Each method casts
 * e(position) to ChipItem and branches on getWeight.
 */
package com.telleza.merchantapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.ChipItem;
import com.plumillonforge.android.chipview.ChipViewAdapter;

/**
 * Chip adapter for ChipItem items. The chip's weight picks its layout and label view.
 */
public class TimeChipAdapter extends ChipViewAdapter {

    public TimeChipAdapter(Context context) {
        super(context);
    }

    @Override
    public int a(int position) {

        int layout;
        // Weight 2 picks chip_time_spinner; any other weight, 1 included, picks chip_time.
        switch (((ChipItem) e(position)).getWeight()) {

            case 2:
                layout = R.layout.chip_time_spinner;
                break;
            default:
                layout = R.layout.chip_time;
                break;
        }
        return layout;
    }

    @Override
    public int b(int position) {

        int color;
        // Both branches return f applied to grey_300, so every weight gets the same value.
        switch (((ChipItem) e(position)).getWeight()) {

            case 2:
                color = f(R.color.grey_300);
                break;
            default:
                color = f(R.color.grey_300);
                break;
        }
        return color;

    }

    @Override
    public int c(int position) {
        // The same 0 is returned for every position, as in d.
        return 0;
    }

    @Override
    public int d(int position) {
        return 0;
    }

    @Override
    public void a(View layoutView, int position) {

        ChipItem item = (ChipItem) e(position);
        // Weight 1 writes the text into no_mins and weight 2 into select_time; any other weight
        // leaves the view's text unchanged.
        if (item.getWeight() == 1) {

            TextView textView = (TextView) layoutView.findViewById(R.id.no_mins);
            textView.setText(item.getText());
        }

        if (item.getWeight() == 2) {
            TextView textView = (TextView) layoutView.findViewById(R.id.select_time);
            textView.setText(item.getText());
        }
    }


}
