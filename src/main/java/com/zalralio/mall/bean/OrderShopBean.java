/*
 * Models an order in three levels. The top-level bean holds user, address and amount fields plus
 * new_arr, a list of OrderShoper groups, and each group holds shops, a list of OrderShop lines.
 * All amounts and counts are Strings, so any arithmetic on them needs parsing by the caller, and
 * nothing here computes one level's values from another's. Unlike several sibling beans, it does
 * not extend ParentBean and has no code or message fields.
 */
package com.zalralio.mall.bean;

import java.util.List;

public class OrderShopBean {
    private String user_id;
    /**
     * Null until setNew_arr is called; the getter returns this same list, so changes made through
     * it show up in the bean.
     */
    private List<OrderShoper> new_arr;
    private String price_shij;
    /**
     * price_shij and price_sum are set independently; no code here derives either one from the
     * other or from the groups' own price_sum values.
     */
    private String price_sum;
    private String user_address;
    private String realname;
    private String mobile;
    private String fanli_jifen;
    private String yunfei;
    /**
     * jifen_a and jifen_b start as null, while the per-group jfa and jfb start as "0".
     */
    private String jifen_a;
    private String jifen_b;

    public List<OrderShoper> getNew_arr() {
        return new_arr;
    }

    public void setNew_arr(List<OrderShoper> new_arr) {
        this.new_arr = new_arr;
    }


    public String getJifen_a() {
        return jifen_a;
    }

    public void setJifen_a(String jifen_a) {
        this.jifen_a = jifen_a;
    }

    public String getJifen_b() {
        return jifen_b;
    }

    public void setJifen_b(String jifen_b) {
        this.jifen_b = jifen_b;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPrice_sum() {
        return price_sum;
    }

    public void setPrice_sum(String price_sum) {
        this.price_sum = price_sum;
    }

    public String getPrice_shij() {
        return price_shij;
    }

    public void setPrice_shij(String price_shij) {
        this.price_shij = price_shij;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFanli_jifen() {
        return fanli_jifen;
    }

    public void setFanli_jifen(String fanli_jifen) {
        this.fanli_jifen = fanli_jifen;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing OrderShopBean and is created as
     * bean.new OrderShoper().
     */
    public class OrderShoper {
        /**
         * Each OrderShop also carries its own shoper_id, and nothing here keeps it equal to this
         * one when lines are added to shops.
         */
        private String shoper_id;
        private String price_sum;
        private List<OrderShop> shops;
        /**
         * Initialised to "0" so an unset value reads as that string rather than null; calling
         * setJfa or setJfb with null replaces it.
         */
        private String jfa = "0";
        private String jfb = "0";

        public String getPrice_sum() {
            return price_sum;
        }

        public void setPrice_sum(String price_sum) {
            this.price_sum = price_sum;
        }

        public String getJfa() {
            return jfa;
        }

        public void setJfa(String jfa) {
            this.jfa = jfa;
        }

        public String getJfb() {
            return jfb;
        }

        public void setJfb(String jfb) {
            this.jfb = jfb;
        }

        public String getShoper_id() {
            return shoper_id;
        }

        public void setShoper_id(String shoper_id) {
            this.shoper_id = shoper_id;
        }

        public List<OrderShop> getShops() {
            return shops;
        }

        public void setShops(List<OrderShop> shops) {
            this.shops = shops;
        }
    }

    /**
     * One line in a group's shops list; price_new and goods_num are Strings, so a line total such
     * as 12.50 times 2 giving 25.00 needs both values parsed first.
     */
    public class OrderShop {
        private String cart_id;
        private String goods_id;
        private String goods_title;
        private String fanli_jifen;
        private String taocan_name;
        private String price_new;
        private String shoper_id;
        /**
         * Stored as a String, not an int, so an empty or non-numeric value passes through
         * unchanged.
         */
        private String goods_num;
        private String pic_url;

        public String getCart_id() {
            return cart_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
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

        public String getPrice_new() {
            return price_new;
        }

        public void setPrice_new(String price_new) {
            this.price_new = price_new;
        }

        public String getShoper_id() {
            return shoper_id;
        }

        public void setShoper_id(String shoper_id) {
            this.shoper_id = shoper_id;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

    }
}
