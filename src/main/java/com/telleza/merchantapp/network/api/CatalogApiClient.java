/*
 * Lazily builds one Retrofit-backed ItemCatalogService and hands it out through a shared holder.
 * The first getInstance call runs the constructor, which builds an OkHttp client with 20-second
 * read and connect timeouts and wraps it in a Retrofit that uses Gson for bodies and RxJava 1 for
 * results. Later calls return the stored object and its service.
 */
package com.telleza.merchantapp.network.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CatalogApiClient {

    private static CatalogApiClient instance;
    private ItemCatalogService service;

    /**
     * As a field initializer, this runs before the constructor body, so initService sees the
     * value. If the catalog.api.url property carries a path, that path must end in /, or
     * Retrofit.Builder.baseUrl throws IllegalArgumentException.
     */
    private String baseUrl = System.getProperty("catalog.api.url", "https://api.catalog.example");

    private CatalogApiClient() {
        initService();
    }

    public static CatalogApiClient getInstance() {
        if (instance == null) {
            synchronized (CatalogApiClient.class) {
                if (instance == null)
                    instance = new CatalogApiClient();
            }
        }
        return instance;
    }

    public ItemCatalogService getService() {
        return service;
    }

    private void initService() {
        OkHttpClient.Builder okHttpBuilder = newOkHttpBuilder();
        okHttpBuilder.readTimeout(20, TimeUnit.SECONDS);
        okHttpBuilder.connectTimeout(20, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpBuilder.build()).build();

        service = retrofit.create(ItemCatalogService.class);
    }

    private OkHttpClient.Builder newOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }
}
