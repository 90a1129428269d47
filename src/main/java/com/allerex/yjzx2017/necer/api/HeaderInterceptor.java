/*
 * Rebuilds each outgoing request with a User-Agent from YJZXApplication.getUserAgent; header()
 * replaces any User-Agent already set.
 */
package com.allerex.yjzx2017.necer.api;

import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.necer.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's User-Agent header (the same one YJZXHttpUtils sends) to every request.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Until the application object is stored, requests go out unchanged instead of asking for
        // a user agent with a null context.
        if (BaseApplication.application == null) {
            return chain.proceed(request);
        }
        Request newRequest = request.newBuilder()
                .header("User-Agent", YJZXApplication.getUserAgent(BaseApplication.application))
                .build();
        return chain.proceed(newRequest);
    }
}
