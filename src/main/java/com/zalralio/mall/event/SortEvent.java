/*
 * Holds one int sort type, given to the constructor and replaceable through the setter; no range
 * is checked.
 */
package com.zalralio.mall.event;

public class SortEvent {
    private int sort_type;

    public SortEvent(int sort_type) {
        this.sort_type = sort_type;
    }

    public int getSort_type() {
        return sort_type;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }
}
