/*
 * Holds the parsed WeChat order: six private string fields with getters only. The app cannot
 * change them after parsing, and a field the answer lacks stays null.
 */
package com.zalralio.mall.bean;

/**
 * The server's WeChat order: data holds the fields of the WeChat PayReq.
 */
public class WeixinPayBean extends ParentBean {
    private WeixinPayData data;

    public WeixinPayData getData() {
        return data;
    }

    public static class WeixinPayData {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The signature covers the other values, so every field must be passed on exactly as
         * received.
         */
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
