/*
 * Holds the result of creating an order: a numeric code, its message, an order data block and a
 * list of goods records. Which part carries meaning depends on the code, as the class comment
 * says. One code makes the data block's status the part to read, and another makes the goods list
 * that part. Both object fields stay null until set, so a reader checks the code first and then
 * tests data or goodBeen for null before using it.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Order creation. code 102: the shop changed (data.status); code 104: goods changed (goodBeen).
 */
public class CreatOrderData {

    private int code;
    private String info;
    /**
     * Stays null unless set, so check it before calling getOid or getStatus.
     */
    private DataBean data;
    private List<GoodsBean> goodBeen;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<GoodsBean> getGoodBeen() {
        return goodBeen;
    }

    public void setGoodBeen(List<GoodsBean> goodBeen) {
        this.goodBeen = goodBeen;
    }

    public static class DataBean {

        private String oid;
        /**
         * 0 open.
         */
        private int status;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        /**
         * An unset int reads as 0, the same value the status comment gives for open, so a status
         * that was never set cannot be told apart from an explicit 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class GoodsBean {

        private String gid;
        private String goods_name;
        private String goods_img;
        private String goods_spec;
        /**
         * A double, unlike the String prices of GetGoodsData and GetMoneyData in this package, so
         * it needs no parsing but carries binary floating-point rounding into any sum.
         */
        private double market_pric;
        private int is_stock;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public double getMarket_pric() {
            return market_pric;
        }

        public void setMarket_pric(double market_pric) {
            this.market_pric = market_pric;
        }

        public int getIs_stock() {
            return is_stock;
        }

        public void setIs_stock(int is_stock) {
            this.is_stock = is_stock;
        }
    }
}
