/*
 * Lazily builds and caches two ApiService clients, one per base address, each with its own header
 * and parameter interceptors. Later calls reuse the cached instance.
 */
package com.allerex.yjzx2017.necer.api;

import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.necer.base.network.RxRetrofit;

public class Api {

    private static ApiService defaultService;
    private static ApiService webService;

    public static ApiService getDefaultService() {
        // Created on the first call only; afterwards the same instance is returned.
        if (defaultService == null) {
            defaultService = RxRetrofit.getRetrofit("https://appapi.auction.example", new HeaderInterceptor(), new ParameterInterceptor()).create(ApiService.class);
        }
        return defaultService;
    }

    public static ApiService getWebService() {
        // Uses AppNetConfig.BASE_WEB_URL with its own new interceptor instances.
        if (webService == null) {
            HeaderInterceptor headerInterceptor = new HeaderInterceptor();
            ParameterInterceptor parameterInterceptor = new ParameterInterceptor();
            webService = RxRetrofit.getRetrofit(
                    AppNetConfig.BASE_WEB_URL,
                    headerInterceptor, parameterInterceptor)
                    .create(ApiService.class);
        }
        return webService;
    }
}
