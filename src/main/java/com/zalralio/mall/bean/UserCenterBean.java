/*
 * One parsed user record per list entry, with each field private and readable only through its
 * getter. A field missing from the answer stays null, so numeric strings such as integral, money
 * or vip_end need a null check before parsing.
 */
package com.zalralio.mall.bean;

import java.util.List;

/**
 * The user's own record (api.php?action=user_center): the me tab reads the grade, points and VIP
 * dates, the profile editor and the account page the rest. All values are strings.
 */
public class UserCenterBean extends ParentBean {
    /**
     * A list even for one user. It is null when the answer carries no data, so check it before
     * taking the first entry.
     */
    private List<UserCenterData> data;

    public List<UserCenterData> getData() {
        return data;
    }

    public static class UserCenterData {
        private String id;
        private String mobile;
        private String grade_name;
        private String integral;
        private String headImg;
        private String buy_years;
        /** Epoch seconds. */
        private String vip_end;
        private String gift_status;
        private String realname;
        private String id_card;
        private String sex;
        private String birthday;
        private String address;
        /**
         * Text rather than a number. BigDecimal parses it without the rounding a double would add,
         * so "0.1" stays exact.
         */
        private String money;
        private String card_num;
        private String ticket;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getIntegral() {
            return integral;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getBuy_years() {
            return buy_years;
        }

        /**
         * Multiply by 1000 before comparing with System.currentTimeMillis; for example,
         * "1700000000" becomes 1700000000000 ms.
         */
        public String getVip_end() {
            return vip_end;
        }

        public String getGift_status() {
            return gift_status;
        }

        public String getRealname() {
            return realname;
        }

        public String getId_card() {
            return id_card;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public String getMoney() {
            return money;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getTicket() {
            return ticket;
        }
    }
}
