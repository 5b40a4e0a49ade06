package com.zalralio.mall.bean;

/**
 * The server's Alipay order: data is the order string handed to PayTask.payV2.
 */
public class PayRequestBean extends ParentBean {
    private String data;

    public String getData() {
        return data;
    }
}
