/*
 * Carries one int menu position, set at construction and changeable later; any int is accepted,
 * including a negative one.
 */
package com.zalralio.mall.event;

public class SortMenuEvent {
    private int sortPositon;

    public SortMenuEvent(int sortPositon) {
        this.sortPositon = sortPositon;
    }

    public int getSortPositon() {
        return sortPositon;
    }

    public void setSortPositon(int sortPositon) {
        this.sortPositon = sortPositon;
    }
}
