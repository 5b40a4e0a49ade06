package com.zalralio.mall.event;

/**
 * Tells the me tab what to refresh: type 3 opens all orders, 1 reloads the profile, 2 reloads the
 * footprint count, any other type gives the unread message count.
 */
public class MsgEvent {
    private int type;
    private int count;

    public MsgEvent(int count, int type) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
