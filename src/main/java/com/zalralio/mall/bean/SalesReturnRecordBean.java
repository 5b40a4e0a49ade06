/*
 * Models a list of return records as a wrapper object. The outer bean holds a List of
 * SalesReturnRecordData entries next to whatever it inherits from ParentBean. Each entry is a flat
 * record of text fields, with a getter and a setter for every field. No method converts, validates
 * or computes anything, so every number, flag and time goes in and comes out as a String, and any
 * parsing is left to the caller. A field that was never set reads as null.
 */
package com.zalralio.mall.bean;

import java.util.List;

/**
 * SalesReturnRecordData is declared inside this class, so code that builds records by hand first
 * needs an instance of this class.
 */
public class SalesReturnRecordBean extends ParentBean {
    /**
     * Null until setData is called; there is no empty-list default, so readers check for null
     * before iterating.
     */
    private List<SalesReturnRecordData> data;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<SalesReturnRecordData> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, with no copy and no null check; passing null clears the
     * records.
     */
    public void setData(List<SalesReturnRecordData> data) {
        this.data = data;
    }
    /**
     * A non-static inner class, so creating one with new needs an enclosing SalesReturnRecordBean,
     * written as outer.new SalesReturnRecordData(). Each getter returns its field unchanged and
     * each setter overwrites it; no rule links one field to another.
     */
    public class SalesReturnRecordData{
        private String id;
        private String rid;
        private String t_type;
        private String t_why;
        private String t_num;
        private String t_ext;
        private String t_pic;
        private String admin_status;
        private String admin_time;
        private String create_time;
        private String orders_num;
        private String user_id;
        /**
         * is_cancel and is_sh hold flags as text, so a caller compares them as strings, not as
         * booleans; null means the value was never set.
         */
        private String is_cancel;
        private String jujue_why;
        private String t_taocan;
        private String is_sh;
        private String goods_title;
        /**
         * Price and quantity are text as well, so arithmetic on them, such as a line total, needs
         * parsing first. A null or non-numeric value fails at that parsing step, not here.
         */
        private String price_new;
        private String goods_num;
        private String pic_url;
        private String fanli_jifen;
        private String taocan_name;
        private String chufa_date;//出发日期
        private String chufa_address;//集合地点
        /**
         * chufa_price sits beside chufa_price_et and goods_num_et, but nothing here ties them
         * together or checks that they agree.
         */
        private String chufa_price;
        private String chufa_price_et;//补差价价格
        private String goods_num_et;//补差价人数
        private String shoper_id;//缴费店铺ID
        /**
         * The three refund values below are stored independently; the class neither derives one
         * from another nor checks that they agree.
         */
        private String tui_jfa;//需退积分
        private String tui_jfb;//可退回积分
        private String tui_price;//需要退的现金
        /**
         * recycle_num is kept apart from goods_num and t_num, and no code here limits it to either
         * of them.
         */
        private String recycle_num;//退货数量

        /**
         * The refund accessors come first in the class but behave like every other accessor: each
         * is a plain read or write of one String.
         */
        public String getTui_jfa() {
            return tui_jfa;
        }

        public void setTui_jfa(String tui_jfa) {
            this.tui_jfa = tui_jfa;
        }

        public String getTui_jfb() {
            return tui_jfb;
        }

        public void setTui_jfb(String tui_jfb) {
            this.tui_jfb = tui_jfb;
        }

        public String getTui_price() {
            return tui_price;
        }

        public void setTui_price(String tui_price) {
            this.tui_price = tui_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getT_type() {
            return t_type;
        }

        public void setT_type(String t_type) {
            this.t_type = t_type;
        }

        public String getT_why() {
            return t_why;
        }

        public void setT_why(String t_why) {
            this.t_why = t_why;
        }

        public String getT_num() {
            return t_num;
        }

        public void setT_num(String t_num) {
            this.t_num = t_num;
        }

        public String getT_ext() {
            return t_ext;
        }

        public void setT_ext(String t_ext) {
            this.t_ext = t_ext;
        }

        public String getT_pic() {
            return t_pic;
        }

        public void setT_pic(String t_pic) {
            this.t_pic = t_pic;
        }

        public String getAdmin_status() {
            return admin_status;
        }

        public void setAdmin_status(String admin_status) {
            this.admin_status = admin_status;
        }

        public String getAdmin_time() {
            return admin_time;
        }

        public void setAdmin_time(String admin_time) {
            this.admin_time = admin_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public void setOrders_num(String orders_num) {
            this.orders_num = orders_num;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(String is_cancel) {
            this.is_cancel = is_cancel;
        }

        public String getJujue_why() {
            return jujue_why;
        }

        public void setJujue_why(String jujue_why) {
            this.jujue_why = jujue_why;
        }

        public String getT_taocan() {
            return t_taocan;
        }

        public void setT_taocan(String t_taocan) {
            this.t_taocan = t_taocan;
        }

        public String getIs_sh() {
            return is_sh;
        }

        public void setIs_sh(String is_sh) {
            this.is_sh = is_sh;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getPrice_new() {
            return price_new;
        }

        public void setPrice_new(String price_new) {
            this.price_new = price_new;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getFanli_jifen() {
            return fanli_jifen;
        }

        public void setFanli_jifen(String fanli_jifen) {
            this.fanli_jifen = fanli_jifen;
        }

        public String getTaocan_name() {
            return taocan_name;
        }

        public void setTaocan_name(String taocan_name) {
            this.taocan_name = taocan_name;
        }

        public String getChufa_date() {
            return chufa_date;
        }

        public void setChufa_date(String chufa_date) {
            this.chufa_date = chufa_date;
        }

        public String getChufa_address() {
            return chufa_address;
        }

        public void setChufa_address(String chufa_address) {
            this.chufa_address = chufa_address;
        }

        public String getChufa_price() {
            return chufa_price;
        }

        public void setChufa_price(String chufa_price) {
            this.chufa_price = chufa_price;
        }

        public String getChufa_price_et() {
            return chufa_price_et;
        }

        public void setChufa_price_et(String chufa_price_et) {
            this.chufa_price_et = chufa_price_et;
        }

        public String getGoods_num_et() {
            return goods_num_et;
        }

        public void setGoods_num_et(String goods_num_et) {
            this.goods_num_et = goods_num_et;
        }

        public String getShoper_id() {
            return shoper_id;
        }

        public void setShoper_id(String shoper_id) {
            this.shoper_id = shoper_id;
        }

        public String getRecycle_num() {
            return recycle_num;
        }

        public void setRecycle_num(String recycle_num) {
            this.recycle_num = recycle_num;
        }
    }
}
