/*
 * Holds the user's profile summary: a code and a DataBean with score, shop name and bid, all as
 * strings.
 */
package com.zaltatix.haodian.data;

/**
 * The user's profile summary. score is text for setText.
 */
public class MyInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * On Android, setText(int) treats a number as a string resource id. Keeping score as
         * String lets it go to a view unchanged, with no resource lookup by mistake.
         */
        private String score;
        private String shop_name;
        private String bid;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }
    }
}
