/*
 * Holds one shared, eagerly created object for the item catalog service and returns its catalog
 * request, subscribed on a new thread and observed on the Android main thread.
 */
package com.telleza.merchantapp.network.repository;

import com.telleza.merchantapp.network.api.CatalogApiClient;
import com.telleza.merchantapp.network.api.ItemCatalogService;
import com.telleza.merchantapp.network.response.itemcatelogresponse.ItemCatalogResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ItemCatalogRepository {

    /**
     * Built during class initialisation, so CatalogApiClient.getInstance is called once, the first
     * time this class is used.
     */
    private static ItemCatalogRepository instance = new ItemCatalogRepository();
    private ItemCatalogService catalogService;

    private ItemCatalogRepository() {

        catalogService = CatalogApiClient.getInstance().getService();
    }


    public static ItemCatalogRepository getInstance() {

        return instance;
    }


    // The version argument is not sent; the catalog is requested with fixed credentials.
    public Observable<ItemCatalogResponse> fetchItemCatalog(String version) {

        return catalogService.getCategories("YOUR_APP_ID","YOUR_API_KEY").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }
}
