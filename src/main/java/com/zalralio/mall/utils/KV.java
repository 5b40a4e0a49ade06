package com.zalralio.mall.utils;

/**
 * Keys of the extras and arguments that screens hand to each other.
 */
public class KV {
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String REST = "rest";
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String DATA = "data";
}
