/*
 * Builds a Retrofit instance for HOST_NAME without a converter factory; each call returns a new
 * instance.
 */
package com.telleza.merchantapp.http;

import retrofit2.Retrofit;

public class ApiFactory {

    private static final String MERCHANT = "merchant";
    private static final String HOST_NAME = "http://delivery.example";
    private static final String HOST_NAME_STAGING = "http://203.0.113.10/merchant/";

    public static Retrofit baseUrl() {
        return new Retrofit.Builder()
                .baseUrl(HOST_NAME)
        .build();
    }
}
