/*
 * Holds an int code, a message and a Data payload of six int counters, all exposed through getters
 * and setters with no logic.
 */
package com.zalralio.mall.bean;

/**
 * 消息的BEAN
 */
public class MsgBean {
    private int code;

    private String message;

    /**
     * Left null until setData is called, while code and message start as 0 and null.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every counter is a primitive int, so a counter that is never set reads as 0 rather than
     * null, and a missing value cannot be told apart from a real zero.
     */
    public class Data {
        private int system;
        private int cue;
        private int wait_pay;
        private int wait_fahuo;
        private int wait_shouhuo;

        public int getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(int wait_pay) {
            this.wait_pay = wait_pay;
        }

        public int getWait_fahuo() {
            return wait_fahuo;
        }

        public void setWait_fahuo(int wait_fahuo) {
            this.wait_fahuo = wait_fahuo;
        }

        public int getWait_shouhuo() {
            return wait_shouhuo;
        }

        public void setWait_shouhuo(int wait_shouhuo) {
            this.wait_shouhuo = wait_shouhuo;
        }

        /**
         * Declared after the first three accessor pairs instead of with the other fields; its
         * placement has no effect on behaviour.
         */
        private int service;

        public int getService() {
            return service;
        }

        public void setService(int service) {
            this.service = service;
        }

        public void setSystem(int system) {
            this.system = system;
        }

        public int getSystem() {
            return system;
        }

        public void setCue(int cue) {
            this.cue = cue;
        }

        public int getCue() {
            return cue;
        }
    }
}
