package com.zalralio.mall.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses a server answer into its bean.
 */
public class Http {

    /** Null when json is null or not of the bean's shape. */
    public static <T> T model(Class<T> clazz, String json) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
