package com.zalralio.mall.utils;

import android.os.SystemClock;

/**
 * The server's clock: set from a server answer, then run on from the device's elapsed time.
 */
public class ServerTimeTool {

    private static final ServerTimeTool INSTANCE = new ServerTimeTool();
    private long serverTime = System.currentTimeMillis();
    private long setAt = SystemClock.elapsedRealtime();

    public static ServerTimeTool getInstance() {
        return INSTANCE;
    }

    public void initServerTime(long millis) {
        serverTime = millis;
        setAt = SystemClock.elapsedRealtime();
    }

    /** The server's time now, in milliseconds. */
    public long getServiceTime() {
        return serverTime + SystemClock.elapsedRealtime() - setAt;
    }
}
