package com.zalralio.mall.inkotlin.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of the home tab's category pages (the home answer's data.cate and data.tourCate).
 */
public class Cate {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("pic_url")
    @Expose
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
