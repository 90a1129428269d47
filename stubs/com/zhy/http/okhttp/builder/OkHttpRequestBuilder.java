// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.builder.OkHttpRequestBuilder): the chained url/tag/header/param setters.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addHeader(String name, String value) {
        headers.add(name, value == null ? "" : value);
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            // This merges into the params already set, while okhttputils replaces its map with the
            // given one.
            this.params.putAll(params);
        }
        return self();
    }

    public T addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** The okhttp3 request this builder describes; throws IllegalArgumentException for a bad url. */
    public abstract Request buildRequest();

    public RequestCall build() {
        // Callbacks always get id 0 here, while okhttputils takes the id from id(int).
        return new RequestCall(this, 0);
    }

    protected Request.Builder baseRequest() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        return new Request.Builder().url(url).headers(headers.build()).tag(tag);
    }
}
