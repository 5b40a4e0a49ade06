/*
 * Stands in for okhttputils' built request (com.zhy.http.okhttp.request.RequestCall), not served on
 * Maven Central. A small replacement written from this project's callers: execute(Callback) runs the
 * request asynchronously on the OkHttpUtils client and reports to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    private final Request request;
    private final boolean reportProgress;
    private final int id = 0;

    public RequestCall(Request request, boolean reportProgress) {
        this.request = request;
        this.reportProgress = reportProgress;
    }

    /**
     * Enqueues the request. A successful (2xx) response is parsed by the callback off the main
     * thread and handed to onResponse on the main thread; a failure, a non-2xx status or a parse
     * error goes to onError. A call cancelled through cancelTag reports nothing.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request req = request;
        if (callback != null && reportProgress && req.body() != null) {
            req = req.newBuilder().post(new ProgressBody(req.body(), utils, callback, id)).build();
        }
        final Call call = utils.getOkHttpClient().newCall(req);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(utils, call, new IOException("HTTP " + response.code() + " for " + request.url()), callback);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                callback.onResponse(result, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(OkHttpUtils utils, final Call call, final Exception e, final Callback<?> callback) {
        if (callback == null || call.isCanceled()) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(call, e, id);
                }
            }
        });
    }

    /** Wraps an upload body and reports the share written so far to Callback.inProgress. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final OkHttpUtils utils;
        private final Callback<?> callback;
        private final int id;

        ProgressBody(RequestBody delegate, OkHttpUtils utils, Callback<?> callback, int id) {
            this.delegate = delegate;
            this.utils = utils;
            this.callback = callback;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1f / total : 0f;
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, id);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
