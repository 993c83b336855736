/*
 * Displays the catalogue passed in the "objects" intent extra as an expandable category list.
 * onCreate finds the views, reads the catalogue, sets up the toolbar, then builds the adapter from
 * the catalogue's items. If the intent has no extras, categoryResponse stays null and building the
 * adapter throws.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.CategoryExpandableAdapter;
import com.telleza.merchantapp.network.response.itemcatelogresponse.ItemCatalogResponse;

public class SubCategoryActivity extends BaseActivity {

    CategoryExpandableAdapter categoryAdapter;
    private ExpandableListView expandableListView;

    private Toolbar toolbar;

    private TextView toolbarTextView;

    private ImageView confirmImageView;

    /**
     * Set only by loadCategory; read once in onCreate to build the adapter.
     */
    ItemCatalogResponse categoryResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        initViews();

        // Must run before the adapter is built, which reads categoryResponse.
        loadCategory();

        setupToolbar(toolbar);

        categoryAdapter = new CategoryExpandableAdapter(this,categoryResponse.getItems());

        expandableListView.setAdapter(categoryAdapter);
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        expandableListView = (ExpandableListView) findViewById(R.id.sub_category_list_view);
    }

    public void loadCategory(){
        if(getIntent() != null && getIntent().getExtras() != null){
            // The "objects" extra must be an ItemCatalogResponse, or this cast throws
            // ClassCastException; a missing key gives null.
            categoryResponse = (ItemCatalogResponse) getIntent().getExtras().get("objects");
        }
    }

    //Setup the toolbar
    private void setupToolbar(Toolbar toolbar) {
        // Fixed title; the shared toolbar's text view and confirm icon are hidden below.
        setToolbarTitle("Sub Category",toolbar);
        setSupportActionBar(toolbar);
        toolbarTextView = (TextView) findViewById(R.id.tool_bar_text_view);
        toolbarTextView.setVisibility(View.GONE);
        confirmImageView = (ImageView) findViewById(R.id.confirm);
        confirmImageView.setVisibility(View.GONE);

        // getSupportActionBar can return null; the NullPointerException is caught and logged so
        // the list is still set up.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
