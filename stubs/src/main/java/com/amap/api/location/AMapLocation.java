/*
 * Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation); the location SDK is
 * a device service that no Maven registry serves. Plain: a value holding one fix with the getters the
 * app reads, filled by AMapLocationClient from its setting.
 */
package com.amap.api.location;

public class AMapLocation {

    /** getLocationType of a satellite fix. */
    public static final int LOCATION_TYPE_GPS = 1;
    /** getErrorCode of a good fix. */
    public static final int LOCATION_SUCCESS = 0;
    /** getErrorCode when the location setting cannot be read. */
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;

    private final int errorCode;
    private final int locationType;
    private final double latitude;
    private final double longitude;
    private final String country;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String address;

    AMapLocation(int errorCode, int locationType, double latitude, double longitude, String country, String province,
                 String city, String cityCode, String district, String address) {
        this.errorCode = errorCode;
        this.locationType = locationType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    /** The full address: province, city, district and the street part of the setting. */
    public String getAddress() {
        if (address == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(province);
        if (!city.equals(province)) {
            sb.append(city);
        }
        return sb.append(district).append(address).toString();
    }

    /** The setting's street part stands for the nearest named place. */
    public String getPoiName() {
        return address;
    }

    public String getRoad() {
        return address;
    }

    public String getStreet() {
        return address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", lat=" + latitude + ", lng=" + longitude + ", city=" + city
                + ", cityCode=" + cityCode + ", district=" + district + ", address=" + address + "}";
    }
}
