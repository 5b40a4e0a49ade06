/*
 * Stands in for okhttputils (com.zhy.http.okhttp.OkHttpUtils), which Maven Central does not serve.
 * A small replacement written from how this project's code calls it: initClient, getInstance,
 * getOkHttpClient, post() and cancelTag. Requests go through real OkHttp 3; callbacks are delivered
 * on the Android main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private Handler mainHandler;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /** Makes every later request use this client (e.g. one that sends API hosts to a local server). */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
            return instance;
        }
    }

    /** The instance made by initClient, or one with a default client if initClient was never called. */
    public static OkHttpUtils getInstance() {
        OkHttpUtils i = instance;
        if (i == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
                i = instance;
            }
        }
        return i;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Starts a form POST; see PostFormBuilder. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Runs the task on the Android main thread (posted, so callers never re-enter synchronously). */
    public void runOnMain(Runnable task) {
        Handler h;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            h = mainHandler;
        }
        h.post(task);
    }
}
