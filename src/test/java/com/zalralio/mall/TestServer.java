package com.zalralio.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalralio.mall.inkotlin.adapter.wrapper.LoadMoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;

import stubserver.MallServer;
import stubserver.Req;

/** Base of the app's tests: the server stand-in, fresh for each test, with the app pointed at it. */
public abstract class TestServer {

    protected MallServer server;

    @Before
    public void startServer() {
        server = MallServer.start(0);
        System.setProperty("mall.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (answers arrive from OkHttp's threads), at most 30 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Row i of a list as the screen shows it now (the list is laid out first, 480 x 800 px). */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    /**
     * Opens a paged list while its route fails (answers bad, or a server error when bad is null);
     * then, with the server well again (an empty page) and the failed footer tapped, answers the
     * page (param) that the list asks for next.
     */
    public static String pageAfterAFailure(Consumer<MallServer.Handler> route, String bad, String param,
                                           Supplier<RecyclerView> open) {
        int[] failed = {0};
        String[] asked = {null};
        route.accept(r -> {
            if (failed[0] < 0) {
                if (asked[0] == null) {
                    asked[0] = r.param(param);
                }
                return Req.ok(null);
            }
            failed[0]++;
            if (bad == null) {
                throw new IOException("server down");
            }
            return bad;
        });
        RecyclerView list = open.get();
        idleUntil(() -> failed[0] > 0 && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((LoadMoreWrapper<?>) list.getAdapter()).getLoadMoreView().performClick();
        failed[0] = -1;
        list.getAdapter().notifyDataSetChanged();
        row(list, 0);
        idleUntil(() -> asked[0] != null);
        return asked[0];
    }
}
