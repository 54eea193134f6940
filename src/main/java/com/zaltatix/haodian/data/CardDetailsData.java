/*
 * Holds a parsed card reply: a status code, a message and a data object. The data object holds a
 * numeric wid, a contact name and phone, house and building details, an order id, and start and
 * end times. Only wid is a number; every other field, the times included, is text that the caller
 * parses.
 */
package com.zaltatix.haodian.data;

/**
 * One owned card with the address it serves.
 */
public class CardDetailsData {

    private int code;
    private String info;
    /**
     * Null if the reply had no data object.
     */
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
         * The only int in the record, so it reads 0 when absent and cannot be told apart from a
         * real 0.
         */
        private int wid;
        private String name;
        private String phone;
        /**
         * House name and building number together make up the address shown for the card.
         */
        private String house_name;
        private String building_number;
        private String order_id;
        /**
         * Unix seconds, as text.
         */
        private String valid_time;
        /**
         * Unix seconds, as text.
         */
        private String expire_time;

        public int getWid() {
            return wid;
        }

        public void setWid(int wid) {
            this.wid = wid;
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

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * Parse as a long and multiply by 1000 for milliseconds; for example, "1000" becomes
         * 1000000 ms.
         */
        public String getValid_time() {
            return valid_time;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }

        /**
         * Compare it with valid_time only after parsing both, since as text "999" sorts after
         * "1000".
         */
        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }
    }
}
