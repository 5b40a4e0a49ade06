/*
 * Private fields with getters only and no setters or constructors, so values come solely from
 * parsing the answer. Any field the answer lacks stays null. Data groups the lists of the home
 * screen, and each nested type is one entry of such a list. All numbers, sizes and times arrive as
 * strings, and the reader must parse them before doing any arithmetic.
 */
package com.zalralio.mall.bean;

import java.util.List;

/**
 * The older mall home: banners, the centre ad, four hot items, up to four category icons and the
 * list of categories and flash-sale goods. Times of the list are "yyyy-MM-dd HH:mm:ss"; the top
 * level time is the server's, in seconds.
 */
public class HomeMallBean {
    /**
     * Seconds as text. For example, "1700000000" times 1000 gives 1700000000000, the millisecond
     * form that Date and System.currentTimeMillis use.
     */
    private String time;
    private Data data;

    public String getTime() {
        return time;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Banner> banner;
        /**
         * A single object rather than a list, unlike every other member of Data.
         */
        private Size size;
        private List<Center> center;
        /**
         * The field and its type share the name icon_class. The type is the nested class of that
         * name below.
         */
        private List<icon_class> icon_class;
        private List<Hot> hot;
        /**
         * Inside this file, Class names the nested type below, not java.lang.Class, so any use of
         * the reflection type here needs its full name.
         */
        private List<Class> clas;

        public List<Banner> getBanner() {
            return banner;
        }

        public Size getSize() {
            return size;
        }

        public List<Center> getCenter() {
            return center;
        }

        public List<icon_class> getIcon_class() {
            return icon_class;
        }

        public List<Hot> getHot() {
            return hot;
        }

        public List<Class> getClas() {
            return clas;
        }
    }

    public static class Banner {
        private String banner_url;
        private String ad_link;

        public String getBanner_url() {
            return banner_url;
        }

        public String getAd_link() {
            return ad_link;
        }
    }

    public static class Size {
        private String width;
        private String height;

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }

    public static class Center {
        private String center_url;

        public String getCenter_url() {
            return center_url;
        }
    }

    public static class Hot {
        private String hot_url;
        private String ad_link;

        public String getHot_url() {
            return hot_url;
        }

        public String getAd_link() {
            return ad_link;
        }
    }

    public static class icon_class {
        private String class_id;
        private String class_name;
        private String class_url;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getClass_url() {
            return class_url;
        }
    }

    public static class Class {
        private String class_id;
        private String class_url;
        private String xianshi_status;
        /**
         * Unlike the top-level time, these are formatted date-times, so they must go through a
         * date parser before being compared with it.
         */
        private String xianshi_start;
        private String xianshi_over;
        /**
         * Stock as text; it needs parsing before any comparison with zero.
         */
        private String kucun;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_url() {
            return class_url;
        }

        public String getXianshi_status() {
            return xianshi_status;
        }

        public String getXianshi_start() {
            return xianshi_start;
        }

        public String getXianshi_over() {
            return xianshi_over;
        }

        public String getKucun() {
            return kucun;
        }
    }
}
