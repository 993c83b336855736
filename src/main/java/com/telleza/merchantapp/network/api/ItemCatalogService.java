/*
 * Declares the single catalog request as an RxJava Observable.
 */
package com.telleza.merchantapp.network.api;

import com.telleza.merchantapp.network.response.itemcatelogresponse.ItemCatalogResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ItemCatalogService {
    /**
     * The leading / makes Retrofit resolve this path from the host root, dropping any path in the
     * base URL.
     */
    @GET("/restaurant/categories")
    Observable<ItemCatalogResponse> getCategories(@Query("restaurant_id") String restaurantId,
                                               @Query("session_token") String sessionToken);
}
