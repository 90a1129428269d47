// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.callback.Callback): the result callback; every method but
// parseNetworkResponse/validateReponse runs on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Runs on the network thread; a reply outside 2xx counts as an error. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Runs on the network thread and turns the reply into T. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
