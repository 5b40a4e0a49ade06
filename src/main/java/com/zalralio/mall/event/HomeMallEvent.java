package com.zalralio.mall.event;

import android.os.Bundle;

/**
 * A tap on the older mall home: type 1 opens the goods of that id (a flash-sale item carries its
 * KV.START_TIME, KV.END_TIME and KV.REST in the bundle), type 2 the category of that id. The
 * category tabs and icons are first-level categories and say so with level 1.
 */
public class HomeMallEvent {
    private final int type;
    private final String id;
    private final int level;
    private Bundle bundle;

    public HomeMallEvent(int type, String id) {
        this(type, id, 0);
    }

    public HomeMallEvent(int type, String id, int level) {
        this.type = type;
        this.id = id;
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public boolean isFirstLevel() {
        return level == 1;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
