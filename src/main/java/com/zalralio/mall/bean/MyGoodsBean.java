package com.zalralio.mall.bean;

import java.util.List;

/**
 * A page of the user's goods rows: footprints (api.php?action=footprint_list) or collections
 * (collect_list).
 */
public class MyGoodsBean extends ParentBean {
    private List<Row> data;

    public List<Row> getData() {
        return data;
    }

    public static class Row {
        private String title;
        private String pic_url;
        private String price_new;
        /** Epoch seconds: when it was seen or collected. */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPrice_new() {
            return price_new;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
