/*
 * Wraps one goods record in a data field that stays null until set. Every field of the record is a
 * String, the price included. Both classes are Serializable, so the wrapper and its record can be
 * written out together.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;

/**
 * One scanned goods record, passed as an Intent extra.
 */
public class GetGoodsData implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Text, not a number, so any arithmetic needs parsing first. For example, new
         * BigDecimal("12.50") keeps both decimals exactly, where a double may not.
         */
        private String price;
        private String gc_name;
        private String spec;
        private String name;
        private String imgUrl;
        private String gc_id;
        private String gid;

        /**
         * Returns the raw text, or null when it was never set.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }
    }
}
