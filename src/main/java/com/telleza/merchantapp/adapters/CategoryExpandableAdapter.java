/*
 * Turns a flat list of catalog elements into two levels for an expandable list. The constructor
 * builds two parallel lists: children.get(i) holds the subcategories of groups.get(i), and every
 * other method looks them up by position. Only one level is built. An element whose parent is
 * itself a child, or whose parent is not in the list, appears in no row.
 */
package com.telleza.merchantapp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.network.response.itemcatelogresponse.ItemCatalogElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalog categories grouped by parent: each element without a parent is a group, and its
 * children are the elements whose parent_id is its _id. Rows show the name.
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private final List<ItemCatalogElement> groups = new ArrayList<>();
    private final List<List<ItemCatalogElement>> children = new ArrayList<>();

    public CategoryExpandableAdapter(Activity activity, List<ItemCatalogElement> elements) {
        this.activity = activity;
        // Each top-level element rescans the whole list, so building takes n² comparisons, and
        // input order is kept. Example: A has no parent and _id "1", B has parent "1", and C has
        // B's _id as its parent; the result is groups [A] and children [[B]].
        for (ItemCatalogElement element : elements) {
            if (element.getParentId() == null || element.getParentId().isEmpty()) {
                groups.add(element);
                List<ItemCatalogElement> subCategories = new ArrayList<>();
                for (ItemCatalogElement child : elements) {
                    // A top-level element without an id gets an empty child list, so its index
                    // still lines up with groups.
                    if (element.getDocumentId() != null && element.getDocumentId().equals(child.getParentId())) {
                        subCategories.add(child);
                    }
                }
                children.add(subCategories);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return nameRow(groups.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return nameRow(children.get(groupPosition).get(childPosition), convertView, parent);
    }

    /**
     * Groups and children share one row layout. A recycled convertView is reused, and only its
     * name text is reset.
     */
    private View nameRow(ItemCatalogElement element, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.category_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.category_name_tv)).setText(element.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
