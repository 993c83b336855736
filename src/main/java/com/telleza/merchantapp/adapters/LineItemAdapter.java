/*
 * Shows a list of LineItem objects as rows of name, quantity and price with a currency label, for
 * an ArrayAdapter-backed list. getView inflates the row layout only when no view is recycled,
 * keeps its three TextViews in an ItemViewHolder stored as the view's tag, and then fills them
 * from the item at the given position.
 */
package com.telleza.merchantapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.model.LineItem;

import java.util.ArrayList;
import java.util.List;

public class LineItemAdapter extends ArrayAdapter<LineItem> {

    private Context context;
    private List<LineItem> items;
    private int layoutResId;

    /**
     * The context must be an Activity because getView casts it to get the inflater.
     */
    public LineItemAdapter(Context context, int layoutResId, ArrayList<LineItem> items) {
        super(context, layoutResId, items);
        this.items = items;
        this.layoutResId = layoutResId;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The label is read from resources on every call, once per row drawn.
        String currencyLabel = context.getResources().getString(R.string.rupiee_symbol);

        ItemViewHolder itemViewHolder;
        if (null == convertView) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            itemViewHolder = new ItemViewHolder();

            itemViewHolder.itemText = (TextView) convertView.findViewById(R.id.item_text_view);
            itemViewHolder.quantityText = (TextView) convertView.findViewById(R.id.quantity_text_view);
            itemViewHolder.priceText = (TextView) convertView.findViewById(R.id.price_text_view);

            convertView.setTag(itemViewHolder);

        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();

        }


        LineItem item = items.get(position);
        {
            itemViewHolder.itemText.setText(item.getName());
            // String.valueOf turns the number into text, so setText shows the digits rather than
            // treating the value as a resource id.
            itemViewHolder.quantityText.setText(String.valueOf(item.getQuantity()));
            // For a price of 45 the text is the currency label, a space, then 45.
            itemViewHolder.priceText.setText(currencyLabel + " " + String.valueOf(item.getPrice()));
        }
        return convertView;
    }

    static class ItemViewHolder {
        private TextView itemText;
        private TextView quantityText;
        private TextView priceText;
    }
}
