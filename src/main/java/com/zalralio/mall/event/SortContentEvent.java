package com.zalralio.mall.event;

/**
 * A first-level class was chosen in the categories tab: its menu position and id.
 */
public class SortContentEvent {
    private final int position;
    private final String tagId;

    public SortContentEvent(int position, String tagId) {
        this.position = position;
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }
}
