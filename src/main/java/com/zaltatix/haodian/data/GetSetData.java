/*
 * Holds a settings response with a numeric code, a message and one data block. Nearly every
 * setting in the block is a String, including the prices, fee, times and served-area list, so
 * callers parse them before use. The one exception is is_delivery, which is an int.
 */
package com.zaltatix.haodian.data;

import com.google.gson.annotations.SerializedName;

/**
 * Shop settings. The shop description arrives under the JSON key "abstract".
 */
public class GetSetData {

    private int code;
    private String info;
    private DataBean data;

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

    public static class DataBean {

        /**
         * 1 delivers, 2 does not.
         */
        private int is_delivery;
        /**
         * Needed because abstract is a Java keyword and cannot name a field. Renaming abstractX
         * keeps parsing intact as long as this annotation stays. Without the annotation, Gson
         * would look for a JSON key named abstractX instead.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String telphone;
        private String nickname;
        /**
         * Text amount, so it must be parsed before any arithmetic or numeric comparison.
         */
        private String send_price;
        private String fee;
        /**
         * Minutes, as text.
         */
        private String delivery_time;
        private String photo;
        private String licence;
        private String is_near;
        /**
         * The served areas as JSON array text: [{"lng":..,"lat":..,"citycode":..,"name":..}].
         */
        private String village;
        /**
         * Opening times as text, in whatever format the sender uses. Comparing them as Strings
         * orders them correctly only when both share one fixed-width format.
         */
        private String start_time;
        private String end_time;

        public int getIs_delivery() {
            return is_delivery;
        }

        public void setIs_delivery(int is_delivery) {
            this.is_delivery = is_delivery;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSend_price() {
            return send_price;
        }

        public void setSend_price(String send_price) {
            this.send_price = send_price;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getLicence() {
            return licence;
        }

        public void setLicence(String licence) {
            this.licence = licence;
        }

        public String getIs_near() {
            return is_near;
        }

        public void setIs_near(String is_near) {
            this.is_near = is_near;
        }

        /**
         * Returns the raw JSON text, not a parsed list, so each caller parses it itself. It
         * returns null when the value was never set.
         */
        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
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
    }
}
