package com.zalralio.mall.bean;

/**
 * The answer every request shares: code "200" is success, message says why not.
 */
public class ParentBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
