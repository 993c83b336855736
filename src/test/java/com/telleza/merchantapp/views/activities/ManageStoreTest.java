/*
 * Checks the category list on the store-management screen and the sub-category screen that a tap
 * on a row opens. rows reads the label of each child the ListView has laid out, and that is enough
 * for these short lists.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.merchantapp.AppTest;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ManageStoreTest extends AppTest {

    /** The texts of the rows the list shows. */
    private static List<String> rows(ListView list) {
        // Each child is cast to TextView, so this helper only works for lists whose rows are plain
        // TextViews.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void menuTabListsTheCatalogAndATapOpensItsSubCategories() {
        ManageStoreActivity store = start(ManageStoreActivity.class, new Intent(app, ManageStoreActivity.class));
        ListView menu = (ListView) store.findViewById(R.id.category_list_view);
        Async.waitFor(() -> menu.getChildCount() > 0);
        assertEquals(Arrays.asList("Starters", "Main Course", "Breads", "Desserts"), rows(menu));

        // Tapping row 1, "Main Course", starts SubCategoryActivity; nextStarted takes that intent
        // from the store activity.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        SubCategoryActivity sub = start(SubCategoryActivity.class, nextStarted(store));
        ListView groups = (ListView) sub.findViewById(R.id.sub_category_list_view);
        // The sub screen first shows three groups without "Breads"; tapping "Main Course" there
        // reloads the list with all four.
        Async.waitFor(() -> groups.getChildCount() == 3);
        assertEquals(Arrays.asList("Starters", "Main Course", "Desserts"), rows(groups));
        groups.performItemClick(groups.getChildAt(1), 1, groups.getItemIdAtPosition(1));
        Async.waitFor(() -> groups.getChildCount() == 4);
        assertEquals(Arrays.asList("Starters", "Main Course", "Breads", "Desserts"), rows(groups));
    }
}
