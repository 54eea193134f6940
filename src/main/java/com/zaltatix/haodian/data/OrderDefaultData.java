/*
 * Holds the receiving addresses offered for an order as a code, an info text and one DataBean with
 * two lists, default_address and all_address. The two lists use different element types. A default
 * entry carries only id, house, building, name and phone. A full entry adds city code, coordinates
 * and the is_range flag. DefaultAddressBean has no is_range of its own, so any range check has to
 * come from the all_address entries.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Receiving addresses for an order: the default one and all, with whether each is in range.
 */
public class OrderDefaultData {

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
         * A list, so the default address sits at index 0 when present. A null list and an empty
         * list both need checking before get(0).
         */
        private List<DefaultAddressBean> default_address;
        private List<AllAddressBean> all_address;

        public List<DefaultAddressBean> getDefault_address() {
            return default_address;
        }

        public void setDefault_address(List<DefaultAddressBean> default_address) {
            this.default_address = default_address;
        }

        public List<AllAddressBean> getAll_address() {
            return all_address;
        }

        public void setAll_address(List<AllAddressBean> all_address) {
            this.all_address = all_address;
        }

        /**
         * A subset of the address fields, with no city code, coordinates or range flag.
         */
        public static class DefaultAddressBean {

            private String id;
            private String house_name;
            private String building_number;
            private String name;
            private String phone;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
        }

        /**
         * A full address entry. It can be made with the no-arg constructor and then filled by
         * setters, or built at once with the nine-argument constructor.
         */
        public static class AllAddressBean {

            private String citycode;
            private String id;
            private String phone;
            private String name;
            /**
             * Coordinates are kept as text, so distance or map code must parse lng and lat first.
             * A missing value is null, not 0.
             */
            private String lng;
            private String building_number;
            private String house_name;
            /**
             * 0 out of the shop's range.
             */
            private int is_range;
            private String lat;

            /**
             * Declaring the nine-argument constructor removes Java's implicit default constructor,
             * so this empty one is what still allows creating an instance and filling it by
             * setters.
             */
            public AllAddressBean() {
            }

            /**
             * Arguments follow the field order: citycode, id, phone, name, lng, building_number,
             * house_name, is_range, lat. Seven of them are Strings, so a swapped pair such as lng
             * (fifth) and lat (ninth) compiles without complaint.
             */
            public AllAddressBean(String citycode, String id, String phone, String name, String lng, String building_number, String house_name, int is_range, String lat) {
                this.citycode = citycode;
                this.id = id;
                this.phone = phone;
                this.name = name;
                this.lng = lng;
                this.building_number = building_number;
                this.house_name = house_name;
                this.is_range = is_range;
                this.lat = lat;
            }

            public String getCitycode() {
                return citycode;
            }

            public void setCitycode(String citycode) {
                this.citycode = citycode;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getBuilding_number() {
                return building_number;
            }

            public void setBuilding_number(String building_number) {
                this.building_number = building_number;
            }

            public String getHouse_name() {
                return house_name;
            }

            public void setHouse_name(String house_name) {
                this.house_name = house_name;
            }

            /**
             * 0 is also what an absent value gives, so a missing flag reads as out of range.
             */
            public int getIs_range() {
                return is_range;
            }

            public void setIs_range(int is_range) {
                this.is_range = is_range;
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
