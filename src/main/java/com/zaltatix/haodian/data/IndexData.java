/*
 * Holds the index for a position in one data block with two parts, a list of shops and one shop's
 * goods bundle. ShopBean and GoodsBean repeat most of the same shop fields. The goods bundle lacks
 * an id and instead adds a bid, a goods list and a count. It also keeps status as an int, where
 * ShopBean keeps it as text. Every class here is Serializable, so the whole tree can be written
 * out. That needs every object reachable from it, each GoodBean and each list implementation
 * included, to be Serializable too.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;
import java.util.List;

/**
 * Home index for a position: the shops serving it, and the chosen shop with its goods. Passed to
 * SelectShopListActivity as an Intent extra.
 */
public class IndexData implements Serializable {

    /**
     * Stays null until set, and both the shops and the goods are reached only through it, so check
     * it before calling getData().getShop().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable like its wrapper, so writing IndexData writes this bean and both of its parts
     * along with it.
     */
    public static class DataBean implements Serializable {

        /**
         * Every shop serving the position; empty when none does.
         */
        private List<ShopBean> shop;
        /**
         * The chosen shop and its goods.
         */
        private GoodsBean goods;

        public List<ShopBean> getShop() {
            return shop;
        }

        public void setShop(List<ShopBean> shop) {
            this.shop = shop;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        /**
         * One entry of the shop list. Its status is text, so an open check is "0".equals(status),
         * whereas GoodsBean compares its int status with == 0. Calling equals on the text with an
         * int argument boxes the int to an Integer, and String.equals then always returns false.
         */
        public static class ShopBean implements Serializable {

            private String id;
            /**
             * "0" open.
             */
            private String status;
            private String is_minus;
            private String nickname;
            /**
             * Distance in metres, as text.
             */
            private String dis;
            /**
             * A double here and in GoodsBean, while GetStatusData and GetSetData keep send_price
             * as text. Copying between them needs Double.parseDouble or String.valueOf, and
             * String.valueOf(20.0) gives "20.0", not "20".
             */
            private double send_price;
            /**
             * Text, unlike send_price beside it, so summing the two first needs
             * Double.parseDouble(fee), which throws on null or empty text.
             */
            private String fee;
            private String start_time;
            private String end_time;
            /**
             * Longitude and latitude are both text, each parsed with Double.parseDouble before
             * use. Since both are Strings, swapping them is not caught by the types.
             */
            private String lng;
            private String lat;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_minus() {
                return is_minus;
            }

            public void setIs_minus(String is_minus) {
                this.is_minus = is_minus;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getDis() {
                return dis;
            }

            public void setDis(String dis) {
                this.dis = dis;
            }

            public double getSend_price() {
                return send_price;
            }

            public void setSend_price(double send_price) {
                this.send_price = send_price;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }
        }

        /**
         * The chosen shop's fields together with its goods. It has no id field, so bid is the only
         * identifier it carries.
         */
        public static class GoodsBean implements Serializable {

            /**
             * 0 open.
             */
            private int status;
            private String is_minus;
            private String nickname;
            /**
             * Distance in metres, as text.
             */
            private String dis;
            private double send_price;
            private String fee;
            private String start_time;
            private String end_time;
            private String bid;
            /**
             * Stays null until set. Its size and the text count are separate values, and nothing
             * in this class keeps them in step.
             */
            private List<GoodBean> data;
            /**
             * Number of goods of the shop, as text.
             */
            private String count;
            private String lng;
            private String lat;

            /**
             * Returns 0 both when the sender gave 0 and when the field was never set, because an
             * unset int defaults to 0; the two cases cannot be told apart here.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getIs_minus() {
                return is_minus;
            }

            public void setIs_minus(String is_minus) {
                this.is_minus = is_minus;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getDis() {
                return dis;
            }

            public void setDis(String dis) {
                this.dis = dis;
            }

            public double getSend_price() {
                return send_price;
            }

            public void setSend_price(double send_price) {
                this.send_price = send_price;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public List<GoodBean> getData() {
                return data;
            }

            public void setData(List<GoodBean> data) {
                this.data = data;
            }

            /**
             * Returns the raw text. Integer.parseInt turns "12" into 12 but throws
             * NumberFormatException for null, empty or decimal text such as "12.0".
             */
            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }
        }
    }
}
