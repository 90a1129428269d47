/*
 * Rewrites outgoing POST requests that carry a form body. It decodes each value, rebuilds the
 * form, and appends the user token read from preferences. Any other request, including GETs and
 * POSTs with a non-form body such as addCoin's RequestBody, proceeds unchanged.
 */
package com.allerex.yjzx2017.necer.api;

import com.allerex.yjzx2017.necer.base.BaseApplication;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParameterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        List<String> encodedPathSegments = oldRequest.url().pathSegments();
        String method = encodedPathSegments.get(encodedPathSegments.size() - 1);
        String oldMethod = oldRequest.method();
        // The token is read on every call, so requests always carry the latest stored value.
        String token = PreferenceUtils.getString(BaseApplication.application , "user_token");
        if ("POST".equals(oldMethod)) {
            RequestBody oldRequestBody = oldRequest.body();

            // Rebuild form bodies with decoded values and append the stored user token
            if (oldRequestBody instanceof FormBody) {
                FormBody.Builder newFormBodyBuilder = new FormBody.Builder();

                for (int i = 0; i < ((FormBody) oldRequestBody).size(); i++) {
                    String encodeValue = ((FormBody) oldRequestBody).encodedValue(i);
                    // Values are decoded because FormBody.Builder.add encodes them again. Without
                    // decoding, an already-encoded "%E4" would be sent as "%25E4".
                    String decodeValue = URLDecoder.decode(encodeValue, "UTF-8");
                    newFormBodyBuilder.add(((FormBody) oldRequestBody).encodedName(i), decodeValue);
                }
                newFormBodyBuilder.add("token", token);

                Request.Builder newRequestBuilder = oldRequest.newBuilder();
                // newBuilder keeps the original URL and headers, and post replaces only the body.
                Request newRequest = newRequestBuilder.post(newFormBodyBuilder.build()).build();
                return chain.proceed(newRequest);
            } else {
                return chain.proceed(oldRequest);
            }
        } else {
            return chain.proceed(oldRequest);
        }


    }
}
