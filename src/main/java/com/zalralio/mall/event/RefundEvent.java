package com.zalralio.mall.event;

/**
 * An order changed (cancelled, received, a return applied for): the order lists reload. With isTo
 * set it asks to open the goods of id again ("buy again"); isMall false means a tour.
 */
public class RefundEvent {
    private final boolean refresh;
    private boolean to;
    private boolean mall = true;
    private String id;

    public RefundEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isTo() {
        return to;
    }

    public void setTo(boolean to) {
        this.to = to;
    }

    public boolean isMall() {
        return mall;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
