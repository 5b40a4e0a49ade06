/*
 * Extends ParentBean with a list of CommentShopData entries, each holding four String fields
 * reached through plain getters and setters.
 */
package com.zalralio.mall.bean;

import java.util.List;

public class CommentShopBean extends ParentBean {
    /**
     * Null until setData is called; the getter returns this same list, not a copy, so a caller
     * changing it changes this bean.
     */
    private List<CommentShopData> data;

    public List<CommentShopData> getData() {
        return data;
    }

    public void setData(List<CommentShopData> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CommentShopBean and must
     * be created through one.
     */
    public class CommentShopData {
        private String pingjia_status;
        private String pingjia_time;
        private String pingjia_content;
        private String user_id;

        public String getPingjia_status() {
            return pingjia_status;
        }

        public void setPingjia_status(String pingjia_status) {
            this.pingjia_status = pingjia_status;
        }

        public String getPingjia_time() {
            return pingjia_time;
        }

        public void setPingjia_time(String pingjia_time) {
            this.pingjia_time = pingjia_time;
        }

        public String getPingjia_content() {
            return pingjia_content;
        }

        public void setPingjia_content(String pingjia_content) {
            this.pingjia_content = pingjia_content;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
