package com.zalralio.mall.event;

/**
 * Tells the me tab what to reload: type 1 the profile, 2 the footprint count, 3 opens all orders;
 * another type carries the unread message count.
 */
public class MsgEvent {
    private int type;
    private int count;

    public MsgEvent(int type, int count) {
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
