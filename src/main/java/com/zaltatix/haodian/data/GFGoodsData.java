/*
 * Holds a grouped goods response: a String code and message, then a list of groups, each with a
 * name, a group id, its goods list and a per-group count. The outer class and its group bean are
 * Serializable. Java serialization only succeeds when every object reachable from them is
 * Serializable too, which includes each GoodBean and each list implementation.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;
import java.util.List;

/**
 * Goods of a shop by group. code is a String here, compared with "100". Passed as an Intent extra.
 */
public class GFGoodsData implements Serializable {

    /**
     * As a String, compare it with equals rather than ==; putting the literal first, as in
     * "100".equals(code), returns false for a null code instead of throwing.
     */
    private String code;
    private String info;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String gcid;
        private List<GoodBean> data;
        /**
         * Number of this group's goods in the cart.
         */
        private int gc_num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGcid() {
            return gcid;
        }

        public void setGcid(String gcid) {
            this.gcid = gcid;
        }

        public List<GoodBean> getData() {
            return data;
        }

        public void setData(List<GoodBean> data) {
            this.data = data;
        }

        public int getGc_num() {
            return gc_num;
        }

        public void setGc_num(int gc_num) {
            this.gc_num = gc_num;
        }
    }
}
