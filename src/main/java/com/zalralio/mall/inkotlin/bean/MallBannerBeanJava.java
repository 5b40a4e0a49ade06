package com.zalralio.mall.inkotlin.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The home answer (the same body as MallBannerBean) read through the Java beans of Data.
 */
public class MallBannerBeanJava {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
