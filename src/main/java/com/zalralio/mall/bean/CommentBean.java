package com.zalralio.mall.bean;

import java.util.List;

/**
 * The user's goods waiting for a review (UserInfoModel.getComment); pic_url is a file name in the
 * goods upload folder.
 */
public class CommentBean extends ParentBean {
    private List<CommentData> data;

    public List<CommentData> getData() {
        return data;
    }

    public static class CommentData {
        private String id;
        private String goods_title;
        private String pic_url;
        private String price_new;
        private String chufa_price;

        public String getId() {
            return id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPrice_new() {
            return price_new;
        }

        public String getChufa_price() {
            return chufa_price;
        }
    }
}
