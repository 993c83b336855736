/*
 * Wraps another SpinnerAdapter and shifts every position by one, so position 0 is a hint row and
 * any other position p is served by the wrapped adapter at p - 1. The closed spinner shows the
 * hint text inflated from layoutResId. The drop-down either inflates dropDownLayoutResId for the
 * hint or, when that is -1, shows a blank View. Observers, stable ids and emptiness are delegated
 * to the wrapped adapter, so its change notifications reach the spinner directly.
 */
package com.telleza.merchantapp.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telleza.merchantapp.util.Logger;

/**
 * This class will represent a custom adapter that wraps a standard spinner adapter
 * and provide a custom hint view above existing elements in the adapter
 */

public class HintSpinnerAdapter implements ListAdapter, SpinnerAdapter {
    private final String tag = HintSpinnerAdapter.class.getSimpleName();

    protected SpinnerAdapter adapter;
    protected Context context;
    protected int layoutResId, dropDownLayoutResId;
    protected LayoutInflater inflater;
    protected String hintText;

    public HintSpinnerAdapter(SpinnerAdapter adapter, int layoutResId, int dropDownLayoutResId
            , Context context, String hintText) {
        this.adapter = adapter;
        this.context = context;
        this.layoutResId = layoutResId;
        this.dropDownLayoutResId = dropDownLayoutResId;
        this.inflater = LayoutInflater.from(context);
        this.hintText = hintText;
    }

    /**
     * Passes -1 as the drop-down layout, which makes getDropDownView return an empty View for the
     * hint row.
     */
    public HintSpinnerAdapter(SpinnerAdapter adapter, int listLayoutResId,
                              Context ctx, String hintText) {
        this(adapter, listLayoutResId, -1, ctx, hintText);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Logger.logInfo(tag, "Position is = " + position);
        // Null is passed instead of convertView, so the wrapped adapter never recycles a hint view
        // as an item view; e.g. position 3 shows wrapped item 2.
        return (position == 0) ? createHintView(parent) : adapter.getView(
                position - 1, null, parent);
    }

    protected View createHintView(ViewGroup parent) {
        View view = inflater.inflate(layoutResId, parent, false);
        // The hint layout must contain a TextView with id android.R.id.text1, or the cast or
        // setText fails.
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(hintText);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        return (position == 0)
                ? ((dropDownLayoutResId == -1) ? new View(context)
                : createDropDownHintView(parent))
                : adapter.getDropDownView(position - 1, null, parent);
    }

    protected View createDropDownHintView(ViewGroup parent) {
        return inflater.inflate(dropDownLayoutResId, parent, false);
    }


    @Override
    public int getCount() {
        int count = adapter.getCount();
        // An empty wrapped adapter gives 0, not 1, so no lone hint row appears; three wrapped
        // items give 4.
        return (count == 0) ? count : count + 1;
    }

    @Override
    public Object getItem(int position) {
        return (position == 0) ? null : adapter.getItem(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // For the hint row this returns 0 - 1 = -1, and getItem returns null, since position 0 has
        // no backing item.
        return (position >= 1) ? adapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Marks the hint row unselectable in the drop-down; areAllItemsEnabled returns false so
        // the list consults this per row.
        return (position != 0);
    }

}
