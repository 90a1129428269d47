/*
 * Builds a new Retrofit instance on each call, with its own OkHttpClient using 15-second connect,
 * read and write timeouts plus the given interceptors. Converters are tried in the order they are
 * registered: scalars take String and primitive bodies, and Gson takes everything else. The
 * RxJava2 call adapter lets service methods return Observable.
 */
package com.allerex.yjzx2017.necer.base.network;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 工厂：接口可返回 Observable，String 类型的结果取原文，其余按 Gson 解析。
 */
public class RxRetrofit {

    private static final long TIMEOUT_SECONDS = 15;

    /**
     * The interceptors run in the order given.
     */
    public static Retrofit getRetrofit(String baseUrl, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // The array is null only when null is passed explicitly, which means no interceptors.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Retrofit needs a base URL that ends with '/'.
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // A base ending in /api becomes /api/, so relative paths resolve under it instead of
        // replacing its last segment.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
