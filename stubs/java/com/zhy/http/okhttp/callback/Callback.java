/*
 * Stands in for okhttputils' callback base (com.zhy.http.okhttp.callback.Callback), not served on
 * Maven Central. A small replacement written from this project's callers (who subclass
 * StringCallback and override onError, onResponse and inProgress).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful response into the value given to onResponse. Runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Main thread: the request failed, the status was not 2xx, or parsing threw. */
    public abstract void onError(Call call, Exception e, int id);

    /** Main thread: the parsed response. */
    public abstract void onResponse(T response, int id);

    /** Main thread: upload progress (0..1 of total bytes) for requests with files. */
    public void inProgress(float progress, long total, int id) {
    }
}
