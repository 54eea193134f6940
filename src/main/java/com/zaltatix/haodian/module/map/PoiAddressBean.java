package com.zaltatix.haodian.module.map;

/**
 * One POI found by the map search. detailAddress is the POI title (the name shown in the lists and
 * sent as the area name); typeCode carries the POI's city code.
 */
public class PoiAddressBean {

    private String longitude;
    private String latitude;
    public String detailAddress;
    private String snippet;
    private String provinceName;
    private String cityName;
    private String adName;
    private String typeCode;
    private boolean selected;

    public PoiAddressBean(String longitude, String latitude, String detailAddress, String snippet,
                          String provinceName, String cityName, String adName, String typeCode) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.detailAddress = detailAddress;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.typeCode = typeCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
