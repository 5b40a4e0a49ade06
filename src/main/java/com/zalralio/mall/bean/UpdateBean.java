/*
 * Wraps one update record under data, beside whatever ParentBean supplies. The record holds seven
 * text fields, each with a setter and a getter, and no logic.
 */
package com.zalralio.mall.bean;

public class UpdateBean extends ParentBean {
    /**
     * Null until setData runs, so readers check it before calling getData().getUrl() or similar.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }
    public Data getData(){
        return data;
    }
    /**
     * A non-static inner class, so building one with new needs an outer UpdateBean. version_num
     * and version are both text, and comparing them against an installed version is up to the
     * caller.
     */
    public class Data{
        private String id;
        private String version_num;
        private String intro;
        private String create_time;
        private String url;
        private String app_type;
        private String version;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setVersion_num(String version_num) {
            this.version_num = version_num;
        }

        public String getVersion_num() {
            return version_num;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIntro() {
            return intro;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
