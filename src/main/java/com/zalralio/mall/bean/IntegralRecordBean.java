/*
 * Holds a code, a message and a Data payload whose lists field contains RecordData entries, nested
 * bean to Data to list of RecordData. Unlike the ParentBean subclasses, it declares its own code
 * and message, with code typed as a String.
 */
package com.zalralio.mall.bean;

import java.util.List;

public class IntegralRecordBean {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
     * Wraps the list one level below the bean, so a reader goes through getData().getLists(), and
     * either step can return null.
     */
    public class Data {
        private List<RecordData> lists;

        public List<RecordData> getLists() {
            return lists;
        }

        public void setLists(List<RecordData> lists) {
            this.lists = lists;
        }
    }

    /**
     * Declared beside Data rather than inside it, so it is an inner class of IntegralRecordBean
     * itself.
     */
    public class RecordData {
        private String jifen;
        private String now_jifen;
        private String create_time;
        private String why;
        /**
         * Explicitly starts at 0, the same as the int default; the other fields are Strings and
         * stay null until set.
         */
        private int is_add = 0;

        public int getIs_add() {
            return is_add;
        }

        public void setIs_add(int is_add) {
            this.is_add = is_add;
        }

        public String getWhy() {
            return why;
        }

        public void setWhy(String why) {
            this.why = why;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNow_jifen() {
            return now_jifen;
        }

        public void setNow_jifen(String now_jifen) {
            this.now_jifen = now_jifen;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }
    }

}
