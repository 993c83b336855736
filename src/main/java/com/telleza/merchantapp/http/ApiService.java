package com.telleza.merchantapp.http;

import com.telleza.merchantapp.interfaces.MerchantApi;
import com.telleza.merchantapp.interfaces.MerchantAuthApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * An eagerly created singleton hands out generated Retrofit proxies for MerchantApi and
 * MerchantAuthApi. Each getter builds a new OkHttpClient that follows redirects between HTTP and
 * HTTPS, then a new Retrofit with the Gson converter pointed at HOST_NAME, so returned proxies
 * share no client or connection state. HOST_NAME comes from the merchant.host.url system property
 * and falls back to the built-in URL.
 */
public class ApiService {

    /**
     * Read once when the class loads; setting the property later has no effect.
     */
    public static final String HOST_NAME = System.getProperty("merchant.host.url", "http://merchant.delivery.example");
    public static final String ORDERS_PARTIAL_URL = "/orders/";
    public static final String SHIP_PARTIAL_URL = "/ship";
    public static final String CANCEL_ORDER_URL = "/cancel_order";
    private static ApiService apiServiceInstance;
    static {
        // Created in the static initializer, so getInstance never returns null.
        apiServiceInstance = new ApiService();
    }

    public static ApiService getInstance() {
        return apiServiceInstance;
    }

    private ApiService() {}

    public MerchantApi getApiService() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Lets redirects switch between http and https schemes.
        httpClient.followSslRedirects(true);
        return getRetrofitWithSSLClient(httpClient).create(MerchantApi.class);
    }

    public MerchantAuthApi getAuthApiService() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.followSslRedirects(true);
        return getRetrofitWithSSLClient(httpClient).create(MerchantAuthApi.class);
    }

    private Retrofit getRetrofitWithSSLClient(OkHttpClient.Builder httpClient) {
        return new Retrofit.Builder()
                .baseUrl(HOST_NAME)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }
}
