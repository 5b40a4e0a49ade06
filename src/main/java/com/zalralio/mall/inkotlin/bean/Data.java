/*
 * Gson-mapped holder for four lists in a response; each field is filled from the JSON key named in
 * its annotation and read through plain getters.
 */
package com.zalralio.mall.inkotlin.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Nested list, so the JSON value must be an array of arrays, each inner array being one group
     * of Cate entries.
     */
    @SerializedName("cate")
    @Expose
    private List<List<Cate>> cate = null;
    /**
     * Like every field here, this stays null when the JSON lacks its key, so callers must check
     * before iterating.
     */
    @SerializedName("tourCate")
    @Expose
    private List<Cate> tourCate = null;
    @SerializedName("recommend")
    @Expose
    private List<Recommend> recommend = null;
    @SerializedName("tourism")
    @Expose
    private List<Tourism> tourism = null;

    public List<List<Cate>> getCate() {
        return cate;
    }

    public void setCate(List<List<Cate>> cate) {
        this.cate = cate;
    }

    public List<Cate> getTourCate() {
        return tourCate;
    }

    public void setTourCate(List<Cate> tourCate) {
        this.tourCate = tourCate;
    }

    public List<Recommend> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Recommend> recommend) {
        this.recommend = recommend;
    }

    public List<Tourism> getTourism() {
        return tourism;
    }

    public void setTourism(List<Tourism> tourism) {
        this.tourism = tourism;
    }

}
