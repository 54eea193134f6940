/*
 * Gson model of the detail reply for one direct-sale item. data carries the same id, name, spec,
 * photo and price fields as ZhiyingData.DataBean, plus a list of description photos. It has no
 * count and is not Serializable, so it cannot be put into an Intent extra as it is.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * One direct-sale goods item.
 */
public class ZhiyingInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String goods_name;
        private String spec;
        private String goods_photo;
        /**
         * Null when the reply lacks the key, and possibly empty, so code that iterates it must
         * handle both cases.
         */
        private List<String> goods_desc_photo;
        /**
         * Same split as the list model: marketprice is a double, while original_price stays text
         * that needs parsing.
         */
        private double marketprice;
        private String original_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getGoods_photo() {
            return goods_photo;
        }

        public void setGoods_photo(String goods_photo) {
            this.goods_photo = goods_photo;
        }

        public List<String> getGoods_desc_photo() {
            return goods_desc_photo;
        }

        public void setGoods_desc_photo(List<String> goods_desc_photo) {
            this.goods_desc_photo = goods_desc_photo;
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
    }
}
