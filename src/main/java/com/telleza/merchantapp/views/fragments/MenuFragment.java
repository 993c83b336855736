/*
 * Lists catalog categories and opens the sub-category screen when one is tapped. onCreate attaches
 * a ContentPresenter. onCreateView requests the item catalog, inflates the layout, and binds the
 * list view and its click listener. showContent stores the catalog and builds a CategoryAdapter
 * over its items, and onItemClick passes the stored catalog to SubCategoryActivity. The host
 * context must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.telleza.merchantapp.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.CategoryAdapter;
import com.telleza.merchantapp.presenter.ContentPresenter;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.response.itemcatelogresponse.ItemCatalogResponse;
import com.telleza.merchantapp.views.activities.SubCategoryActivity;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener, UIUpdateListener {

    private OnFragmentInteractionListener listener;
    private ContentPresenter presenter;
    /**
     * Holds the last catalog response so that onItemClick can forward it. Only showContent sets
     * it.
     */
    ItemCatalogResponse catalog;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ContentPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is made on every onCreateView, so the catalog is fetched again each time the
        // view is rebuilt.
        presenter.loadItemCatalog(getActivity());
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // bindViews must run before bindListeners, because bindListeners uses the listView that
        // bindViews assigns.
        bindViews(view);
        bindListeners();
        return view;
    }

    ListView listView;
    CategoryAdapter categoryAdapter;

    public void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.category_list_view);
    }

    public void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the interface, even
        // though the interface declares no methods.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void showContent(Object content) {
        if (content != null) {
            // A new adapter is built for each catalog received and replaces any previous adapter
            // on the list. Null content and other types leave the list as it was.
            if (content instanceof ItemCatalogResponse) {
                catalog = (ItemCatalogResponse) content;
                categoryAdapter = new CategoryAdapter(getActivity(),
                        R.layout.category_list_item, catalog.getItems());
                listView.setAdapter(categoryAdapter);
            }
        }
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SubCategoryActivity.class);
        // The full catalog is passed whatever the tapped position is.
        intent.putExtra("objects", catalog);
        getActivity().startActivity(intent);
    }

    /**
     * Declares no methods. onAttach uses it only to require that the host implement it.
     */
    public interface OnFragmentInteractionListener {
    }
}
