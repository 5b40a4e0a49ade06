package com.zalralio.mall.event;

/**
 * Asks MainActivity to show one of its tabs: -1 home, -2 categories, -3 cart, -4 me (the packages
 * ui.first to ui.fourth). Checkout posts -3 once an order is paid.
 */
public class MainEvent {
    private final int type;

    public MainEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
