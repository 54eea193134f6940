/*
 * Gson model of a list of direct-sale goods, where each DataBean is one item. DataBean implements
 * Serializable so a whole item can go into an Intent extra, which serializes it field by field.
 * Every field type must therefore stay serializable; String, double and int are.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;
import java.util.List;

/**
 * Direct-sale goods. DataBean travels as an Intent extra to the checkout.
 */
public class ZhiyingData {

    /**
     * Null, not empty, when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A field of a type that is not serializable would make putting this object into an Intent
     * fail at runtime.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String goods_photo;
        private String goods_name;
        private String spec;
        /**
         * marketprice is a number but original_price is text. Arithmetic works on the first
         * directly, while the second must be parsed before any comparison.
         */
        private double marketprice;
        private String original_price;
        private int num;

        /**
         * The no-argument constructor is the one Gson can use to build items from JSON.
         */
        public DataBean() {
        }

        /**
         * Sets all seven fields in one call, for building an item in code rather than from a
         * reply.
         */
        public DataBean(String id, String goods_photo, String goods_name, String spec, double marketprice, String original_price, int num) {
            this.id = id;
            this.goods_photo = goods_photo;
            this.goods_name = goods_name;
            this.spec = spec;
            this.marketprice = marketprice;
            this.original_price = original_price;
            this.num = num;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_photo() {
            return goods_photo;
        }

        public void setGoods_photo(String goods_photo) {
            this.goods_photo = goods_photo;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public double getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(double marketprice) {
            this.marketprice = marketprice;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
