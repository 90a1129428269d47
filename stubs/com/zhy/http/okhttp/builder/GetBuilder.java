// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.builder.GetBuilder): a GET with the params in the query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public Request buildRequest() {
        Request.Builder builder = baseRequest();
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder withQuery = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            withQuery.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.url(withQuery.build()).get().build();
    }
}
