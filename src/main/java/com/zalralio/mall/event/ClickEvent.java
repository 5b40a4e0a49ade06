package com.zalralio.mall.event;

/**
 * Carries a position. With no getter, the field is readable only inside com.zalralio.mall.event.
 */
public class ClickEvent {
    int position;

    public ClickEvent(int position){
        this.position=position;
    }
}
