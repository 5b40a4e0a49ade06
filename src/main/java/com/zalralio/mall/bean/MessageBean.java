/*
 * Holds an int code, a message and a MessageData payload, which pairs a count string with a list
 * of entries of the inner type named list. The types are linked only by nesting, and no method
 * computes anything.
 */
package com.zalralio.mall.bean;

import java.util.List;

public class MessageBean {

    private int code;

    private String message;

    /**
     * Null until setData is called, so getData().getList() needs a null check at each step.
     */
    private MessageData data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    public MessageData getData() {
        return data;
    }

    public class MessageData {

        private String count;

        /**
         * count is kept as a separate String, and nothing here ties it to the size of this list.
         */
        private List<list> list;

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return count;
        }

        public void setList(List<list> list) {
            this.list = list;
        }

        public List<list> getList() {
            return list;
        }
    }

    /**
     * Named list in lower case, so it differs from java.util.List only by case; List<list> means a
     * java.util.List of this type.
     */
    public class list {

        private String id;

        private String news_info;

        private String create_time;

        private String sendto;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setNews_info(String news_info) {
            this.news_info = news_info;
        }

        public String getNews_info() {
            return news_info;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setSendto(String sendto) {
            this.sendto = sendto;
        }

        public String getSendto() {
            return sendto;
        }
    }
}
