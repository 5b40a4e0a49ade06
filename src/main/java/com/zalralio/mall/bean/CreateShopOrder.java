/*
 * Extends ParentBean with a list of CreateShopData entries, each carrying only a goods_orders_id
 * string.
 */
package com.zalralio.mall.bean;

import java.util.List;

public class CreateShopOrder extends ParentBean {

    private List<CreateShopData> data;

    public List<CreateShopData> getData() {
        return data;
    }

    public void setData(List<CreateShopData> data) {
        this.data = data;
    }

    /**
     * Non-static, so an instance can only be created through an enclosing CreateShopOrder.
     */
    public class CreateShopData {
        private String goods_orders_id;

        public String getGoods_orders_id() {
            return goods_orders_id;
        }

        public void setGoods_orders_id(String goods_orders_id) {
            this.goods_orders_id = goods_orders_id;
        }
    }

}
