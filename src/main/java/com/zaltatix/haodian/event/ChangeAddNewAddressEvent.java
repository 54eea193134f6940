/*
 * Immutable message carrying a chosen area's longitude, latitude, city code and name, all as
 * strings. Fields are set once in the constructor and only getters follow, so no receiver can
 * alter what another sees.
 */
package com.zaltatix.haodian.event;

/**
 * 功能:新增地址 选择区域
 */
public class ChangeAddNewAddressEvent {
    private String lng;
    private String lat;
    private String citycode;
    private String areaname;

    public ChangeAddNewAddressEvent(String lng, String lat, String citycode, String areaname) {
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
