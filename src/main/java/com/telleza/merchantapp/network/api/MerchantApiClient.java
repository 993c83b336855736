/*
 * Lazily creates a single MerchantService on the first getInstance call and returns it from then
 * on. The constructor's initService builds an OkHttp client that adds JSON headers to each request
 * and waits up to 20 seconds to connect and to read. It then wraps that client in a Retrofit that
 * uses Gson for bodies and RxJava 1 Observables for results. baseUrl comes from the
 * merchant.api.url system property and is read before the constructor body runs.
 */
package com.telleza.merchantapp.network.api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MerchantApiClient {

    private static MerchantApiClient instance;
    private MerchantService service;

    private String baseUrl = System.getProperty("merchant.api.url", "https://merchant.example");

    private MerchantApiClient() {
        initService();
    }

    public static MerchantApiClient getInstance() {
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each building a client.
            synchronized (MerchantApiClient.class) {
                if (instance == null)
                    instance = new MerchantApiClient();
            }
        }
        return instance;
    }

    public MerchantService getService() {
        return service;
    }

    private void initService() {
        OkHttpClient.Builder okHttpBuilder = newOkHttpBuilder();
        // Adds JSON Accept/Content-Type headers to every request
        okHttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request req = chain.request();
                // header() replaces any value already set, including an Accept added by @Headers.
                // For requests with a body, OkHttp later sets Content-Type from the body's own
                // media type, so the form-encoded updatePassword still goes out form-encoded.
                req = req.newBuilder()
                        .header("Accept", "application/json")
                        .header("Content-Type", "application/json")
                        .method(req.method(), req.body()).build();
                return chain.proceed(req);
            }
        });
        okHttpBuilder.readTimeout(20, TimeUnit.SECONDS);
        okHttpBuilder.connectTimeout(20, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpBuilder.build()).build();

        service = retrofit.create(MerchantService.class);
    }

    private OkHttpClient.Builder newOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }
}
