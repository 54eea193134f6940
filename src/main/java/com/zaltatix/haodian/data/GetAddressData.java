/*
 * Holds a numeric code and a list of receiving addresses. Only the nested DataBean is
 * Serializable, not the outer class, so a single address can be serialized on its own while the
 * whole response cannot. Every address field is a String, the coordinates included, so any numeric
 * use needs parsing first.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;
import java.util.List;

/**
 * The user's receiving addresses. DataBean travels as an Intent extra; lat, lng and citycode are
 * read back with getStringExtra, so they are Strings.
 */
public class GetAddressData {

    private int code;
    /**
     * Stays null until set, so check it before iterating.
     */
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

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String phone;
        private String house_name;
        private String building_number;
        /**
         * A coordinate held as text. Double.parseDouble turns it into a number, throwing
         * NumberFormatException on empty or malformed text and NullPointerException on null.
         */
        private String lat;
        private String lng;
        private String citycode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHouse_name() {
            return house_name;
        }

        public void setHouse_name(String house_name) {
            this.house_name = house_name;
        }

        public String getBuilding_number() {
            return building_number;
        }

        public void setBuilding_number(String building_number) {
            this.building_number = building_number;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }
    }
}
