/*
 * Immutable message of the same shape: longitude, latitude, city code and area name as strings,
 * set once in the constructor. There are no setters, so every receiver reads the same values.
 */
package com.zaltatix.haodian.event;

/**
 * 功能:切换定位 刷新首页
 */
public class ChangeLocRefreshHomeEvent {
    private String lng;
    private String lat;
    private String citycode;
    private String areaname;

    public ChangeLocRefreshHomeEvent(String lng, String lat, String citycode, String areaname) {
        this.lng = lng;
        this.lat = lat;
        this.citycode = citycode;
        this.areaname = areaname;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAreaname() {
        return areaname;
    }
}
