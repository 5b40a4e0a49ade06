package com.zalralio.mall.bean;

/**
 * The server's UnionPay order: data.tn is the transaction number handed to UPPayAssistEx.startPay.
 */
public class UpPayRequestBean extends ParentBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}
