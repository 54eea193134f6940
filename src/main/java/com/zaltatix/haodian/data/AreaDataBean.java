/*
 * Holds a list of areas, each with a name, a city code and coordinates kept as text. Both this
 * class and its entry class implement Serializable, so the whole object can travel in an Intent
 * extra. The list in data must be a serializable implementation such as ArrayList, or putting the
 * object in an extra fails.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;
import java.util.List;

/**
 * Served areas handed to AreaMarkerActivity as an Intent extra.
 */
public class AreaDataBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Must stay Serializable too, because it is reached through the outer object's list. Any field
     * added here must be serializable as well.
     */
    public static class DataBean implements Serializable {

        /**
         * Longitude and latitude as decimal text; callers parse them, e.g. with
         * Double.parseDouble, before using them as coordinates.
         */
        private String lng;
        private String lat;
        private String citycode;
        private String name;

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

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
