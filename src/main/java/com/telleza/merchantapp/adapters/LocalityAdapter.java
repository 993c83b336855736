/*
 * Feeds a locality picker from a list of NameRank entries, with a hint row at position 0 ahead of
 * the entries. The closed view and the drop-down view share bindView, which inflates and caches a
 * holder for new rows, reuses it from the tag otherwise, and fills the row either as the hint or
 * from the entry one index back. getItem, getItemId and getPosition apply the same one-row shift,
 * so position 0 maps to no entry and position n maps to list index n-1.
 */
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
import com.telleza.merchantapp.model.NameRank;

import java.util.ArrayList;

public class LocalityAdapter extends ArrayAdapter {

    private Context context;
    /**
     * firstParams goes on the hint row and params on entry rows; the constructor gives both a
     * 30-pixel top margin.
     */
    private LinearLayout.LayoutParams firstParams;
    private LinearLayout.LayoutParams params;
    private int layoutResId;
    private ArrayList<NameRank> localities;

    public LocalityAdapter(Context context, int layoutResId, ArrayList<NameRank> localities) {
        super(context, layoutResId, localities);
        this.context = context;
        this.layoutResId = layoutResId;
        this.localities = localities;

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

        LocalityViewHolder localityViewHolder;

        if (null == convertView) {
            // The context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            localityViewHolder = new LocalityViewHolder();
            localityViewHolder.nameText = (TextView) convertView.findViewById(R.id.locality_name_text_view);

            convertView.setTag(localityViewHolder);
        } else {
            localityViewHolder = (LocalityViewHolder) convertView.getTag();
        }

        try {

            // position 0 shows the hint, the rest are shifted by one
            if (position == 0) {
                // The text is cleared before the hint is set, so a recycled row that showed a name
                // now shows the hint.
                localityViewHolder.nameText.setText("");
                localityViewHolder.nameText.setHint("Select locality");
                localityViewHolder.nameText.setLayoutParams(firstParams);

            } else {

                NameRank locality = localities.get(position - 1);
                localityViewHolder.nameText.setText(locality.getName());
                // Clearing the hint keeps a row that once held the hint from showing it behind a
                // name.
                localityViewHolder.nameText.setHint("");
                localityViewHolder.nameText.setLayoutParams(params);

            }

        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index only prints the stack trace, and the row is returned with
            // whatever it already held.
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public int getCount() {

        // An empty list gives no rows at all, so not even the hint is shown.
        return localities.size() == 0 ? 0 : super.getCount();
    }

    public NameRank getLocalityAt(int position) {


        // Position 0 is the hint and yields null; position 3, for example, returns ArrayAdapter's
        // item at list index 2.
        return (position == 0) ? null : (NameRank) super.getItem(position - 1);
    }

    @Override
    public Object getItem(int position) {
        return getLocalityAt(position);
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
        // ArrayAdapter's id is the index itself, so position 0 gives -1 and position 3 gives 2.
        return position == 0 ? -1 : super.getItemId(position - 1);
    }

    static class LocalityViewHolder {
        private TextView nameText;
    }
}
