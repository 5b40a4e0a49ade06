package com.zalralio.mall.inkotlin.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tourism {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pic_url")
    @Expose
    private String picUrl;
    @SerializedName("price_new")
    @Expose
    private String priceNew;
    @SerializedName("home_tuijian")
    @Expose
    private String homeTuijian;
    @SerializedName("xianshi_status")
    @Expose
    private String xianshiStatus;
    @SerializedName("t")
    @Expose
    private Integer t;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The picUrl
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * 
     * @param picUrl
     *     The pic_url
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * 
     * @return
     *     The priceNew
     */
    public String getPriceNew() {
        return priceNew;
    }

    /**
     * 
     * @param priceNew
     *     The price_new
     */
    public void setPriceNew(String priceNew) {
        this.priceNew = priceNew;
    }

    /**
     * 
     * @return
     *     The homeTuijian
     */
    public String getHomeTuijian() {
        return homeTuijian;
    }

    /**
     * 
     * @param homeTuijian
     *     The home_tuijian
     */
    public void setHomeTuijian(String homeTuijian) {
        this.homeTuijian = homeTuijian;
    }

    /**
     * 
     * @return
     *     The xianshiStatus
     */
    public String getXianshiStatus() {
        return xianshiStatus;
    }

    /**
     * 
     * @param xianshiStatus
     *     The xianshi_status
     */
    public void setXianshiStatus(String xianshiStatus) {
        this.xianshiStatus = xianshiStatus;
    }

    /**
     * 
     * @return
     *     The t
     */
    public Integer getT() {
        return t;
    }

    /**
     * 
     * @param t
     *     The t
     */
    public void setT(Integer t) {
        this.t = t;
    }

}
