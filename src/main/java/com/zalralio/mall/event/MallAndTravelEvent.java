package com.zalralio.mall.event;

/**
 * Asks to switch between the mall and the travel home: the older mall home's "to travel" posts
 * (-12, 1), page 1 being the travel page.
 */
public class MallAndTravelEvent {
    private final int type;
    private final int page;

    public MallAndTravelEvent(int type, int page) {
        this.type = type;
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
