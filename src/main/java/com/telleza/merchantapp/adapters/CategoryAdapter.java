/*
 * Shows each ItemCatalogElement of a list as one row with its name, in a list or spinner fed by
 * ArrayAdapter. getView inflates the row layout only when no recycled view is given, keeps the
 * name TextView in a holder stored as the view's tag, and on reuse reads that holder back instead
 * of searching the layout again.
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
import com.telleza.merchantapp.network.response.itemcatelogresponse.ItemCatalogElement;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<ItemCatalogElement> {

    Context context ;
    List<ItemCatalogElement> categories;
    private final int layoutResId;


    /**
     * The context must be an Activity, since getView casts it to get the layout inflater; the
     * layout must contain category_name_tv.
     */
    public CategoryAdapter(Context context, int layoutResId, List<ItemCatalogElement> categories) {
        super(context,layoutResId,categories);
        this.context = context;
        this.categories = categories;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // Counts the list held here, which is the same list handed to ArrayAdapter.
        return categories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder categoryViewHolder;
        if (null == convertView) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            categoryViewHolder = new CategoryViewHolder();
            categoryViewHolder.categoryNameText = (TextView) convertView.findViewById(R.id.category_name_tv);

            convertView.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder)convertView.getTag();


        }
        // Fresh and reused rows are both rebound here, so a reused row never keeps the previous
        // name.
        categoryViewHolder.categoryNameText.setText(categories.get(position).getName());

        return convertView;
    }

    class CategoryViewHolder{

        TextView categoryNameText;
    }
}
