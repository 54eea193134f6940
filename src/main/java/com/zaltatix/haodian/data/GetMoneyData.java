/*
 * Holds a numeric code and a list of offers, each with an id, title, cover photo and two prices.
 * The prices are Strings, so any comparison or sum needs parsing first.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Money-making offers shown on the shop page.
 */
public class GetMoneyData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String cover_photo;
        /**
         * The price and sell_price pair are text. Compared as Strings they order by characters, so
         * "9.00" sorts after "10.00"; parse both before comparing.
         */
        private String price;
        private String sell_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_photo() {
            return cover_photo;
        }

        public void setCover_photo(String cover_photo) {
            this.cover_photo = cover_photo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }
    }
}
