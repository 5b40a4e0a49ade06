package com.zalralio.mall.bean;

/**
 * The number of goods the user has looked at (api.php?action=person_footprint_num).
 */
public class FootCountBean extends ParentBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String num;

        public String getNum() {
            return num;
        }
    }
}
