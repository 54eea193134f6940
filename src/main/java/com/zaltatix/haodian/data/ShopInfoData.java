/*
 * Holds a shop profile as a code, an info text and a DataBean that Gson fills from JSON. The outer
 * class and DataBean both implement Serializable, so the whole object can be written into an
 * Intent. Every field is a primitive or a String, which keeps that working. A new field of a
 * non-serializable type would make writing the extra throw NotSerializableException.
 */
package com.zaltatix.haodian.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shop profile. Passed as an Intent extra. The description arrives under the JSON key "abstract".
 */
public class ShopInfoData implements Serializable {

    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * info has a getter only. Gson sets fields directly, so it is filled from JSON; otherwise it
     * stays null.
     */
    public String getInfo() {
        return info;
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

    public static class DataBean implements Serializable {

        /**
         * 0 open.
         */
        private int status;
        private String nickname;
        /**
         * Distance in metres, as text.
         */
        private String dis;
        private String is_minus;
        /**
         * 1 delivers, 2 does not.
         */
        private int is_delivery;
        /**
         * send_price and fee are doubles and stay 0.0 when absent. RankListData holds send_price
         * as text instead.
         */
        private double send_price;
        private double fee;
        /**
         * Start and end times are kept as text exactly as received; parse before comparing them to
         * the clock.
         */
        private String start_time;
        private String end_time;
        private String photo;
        /**
         * Coordinates as text; parse to double before distance or map use, and expect null when
         * absent.
         */
        private String lng;
        private String lat;
        private String bid;
        private String city_code;
        /**
         * Minutes.
         */
        private int delivery_time;
        /**
         * Java forbids abstract as a field name, so the field is abstractX and this annotation
         * maps the JSON key onto it. Without the annotation, Gson would look for a key named
         * abstractX and leave this null.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String telphone;

        /**
         * 0 means open and is also the value an absent field gives, so a response without status
         * reads as open.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Metres as text. For example, "1500" must be parsed and divided by 1000 to show 1.5 km.
         */
        public String getDis() {
            return dis;
        }

        public void setDis(String dis) {
            this.dis = dis;
        }

        public String getIs_minus() {
            return is_minus;
        }

        public void setIs_minus(String is_minus) {
            this.is_minus = is_minus;
        }

        /**
         * A missing field gives 0, which matches neither 1 nor 2, so handle that value on its own.
         */
        public int getIs_delivery() {
            return is_delivery;
        }

        public void setIs_delivery(int is_delivery) {
            this.is_delivery = is_delivery;
        }

        public double getSend_price() {
            return send_price;
        }

        public void setSend_price(double send_price) {
            this.send_price = send_price;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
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

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        /**
         * An int count of minutes, so 90 is an hour and a half; 0 when absent.
         */
        public int getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(int delivery_time) {
            this.delivery_time = delivery_time;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }
    }
}
