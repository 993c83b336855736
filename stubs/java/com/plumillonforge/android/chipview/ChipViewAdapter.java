package com.plumillonforge.android.chipview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ChipView library's adapter (not served), under the names the app overrides and
 * calls: a(position) the chip's layout, b(position) its background colour, c(position) a
 * background drawable (0 for none), d(position) its selected colour (0 for none), a(view, position)
 * fills an inflated chip, e(position) the chip, f(colorRes) a colour.
 */
public abstract class ChipViewAdapter {

    private final Context context;
    private List<Chip> chips = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int a(int position);

    public abstract int b(int position);

    public abstract int c(int position);

    public abstract int d(int position);

    public abstract void a(View view, int position);

    public Chip e(int position) {
        return chips.get(position);
    }

    protected int f(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    void setChips(List<Chip> chips) {
        this.chips = chips;
    }

    int count() {
        return chips.size();
    }

    View createView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(a(position), parent, false);
        if (c(position) != 0) {
            view.setBackgroundResource(c(position));
        } else if (b(position) != 0) {
            view.setBackgroundColor(b(position));
        }
        a(view, position);
        return view;
    }
}
