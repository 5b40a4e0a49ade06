package com.zalralio.mall;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.zalralio.mall.huanxin.HuanxinHelp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: keeps the app-wide state and sets up the HTTP client (Glide's too) and the chat
 * at start. When the system property mall.server is set (e.g. http://127.0.0.1:8090), every request
 * for the API hosts, pictures included, goes to that server instead, path and query kept.
 */
public class MyApp extends Application {

    /** How often the VIP expiry reminder was shown in this run. */
    public static int deadLineCount = 0;
    /** Set while MoneyActivity waits for a payment app to come back. */
    public static boolean isPayActivity = false;

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerInterceptor()).build();
        OkHttpUtils.initClient(client);
        // Pictures go through the same client, so those on the API hosts follow mall.server too.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        HuanxinHelp.getInstance().init(this);
    }

    static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("mall.server");
            String host = request.url().host();
            if (server != null && (host.endsWith("shop.example") || host.endsWith("mall.example"))) {
                HttpUrl to = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
