package com.telleza.merchantapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.NullSafeNameRank;

import java.util.ArrayList;

/**
 * Spinner adapter whose position 0 is a "Select sub locality" hint row, and position n shows
 * subLocalities.get(n - 1).
 */
public class SubLocalityAdapter extends ArrayAdapter {

    private Context context;
    private int layoutResId;
    private LinearLayout.LayoutParams firstParams;
    private LinearLayout.LayoutParams params;

    private ArrayList<NullSafeNameRank> subLocalities;

    public SubLocalityAdapter(Context context, int layoutResId, ArrayList<NullSafeNameRank> subLocalities) {
        super(context, layoutResId, subLocalities);
        this.context = context;
        this.layoutResId = layoutResId;
        this.subLocalities = subLocalities;

        // Both layout param sets add the same 30-pixel top margin.
        firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        firstParams.setMargins(0, 30, 0, 0);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 0);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return bindView(position,
                convertView, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return bindView(position,
                convertView, parent);

    }

    private View bindView(int position, View convertView, ViewGroup parent) {


        SubLocalityViewHolder subLocalityViewHolder;


        if (null == convertView) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            subLocalityViewHolder = new SubLocalityViewHolder();
            subLocalityViewHolder.nameText = (TextView) convertView.findViewById(R.id.locality_name_text_view);

            convertView.setTag(subLocalityViewHolder);
        } else {
            subLocalityViewHolder = (SubLocalityViewHolder) convertView.getTag();
        }

        // position 0 shows the hint, the rest are shifted by one
        if (position == 0) {
            subLocalityViewHolder.nameText.setText("");
            subLocalityViewHolder.nameText.setHint("Select sub locality");
            subLocalityViewHolder.nameText.setLayoutParams(firstParams);
        } else {
            NullSafeNameRank subLocality = subLocalities.get(position - 1);
            subLocalityViewHolder.nameText.setText(subLocality.getName());
            subLocalityViewHolder.nameText.setHint("");
            subLocalityViewHolder.nameText.setLayoutParams(params);

        }

        return convertView;
    }

    @Override
    public int getCount() {
        // The count equals the list size, and the hint row is one of those positions.
        return super.getCount();
    }

    /**
     * Returns null for the hint row, and otherwise the item one place back, so position 2 gives
     * index 1. Callers must handle null.
     */
    public NullSafeNameRank getSubLocalityAt(int position) {

        return (position == 0) ? null : (NullSafeNameRank) super.getItem(position - 1);

    }

    /**
     * Routed through the same shift so spinner selection lookups match what bindView shows.
     */
    @Override
    public Object getItem(int position) {
        return getSubLocalityAt(position);
    }

    /**
     * The position that shows this item: its list index shifted past the hint row, or the hint
     * row itself when the item is not in the list.
     */
    @Override
    public int getPosition(Object item) {
        return super.getPosition(item) + 1;
    }

    @Override
    public long getItemId(int position) {
        // The hint row reports id -1, and any other position reports position - 1.
        return (position == 0) ? -1 : super.getItemId(position - 1);
    }

    static class SubLocalityViewHolder{
        private TextView nameText;
    }


}
