/*
 * Holds one page of the user's orders: a code and a DataBean with the page's entries as a list of
 * DataBeanA plus a total. Each DataBeanA is one order summary with shop fields, money and status
 * as text, a time, two int flags and a status history of AllStatusBean steps. total is held beside
 * the list and is separate from the list's size.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * The user's orders, one page at a time.
 */
public class OrderListData {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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

    public static class DataBean {

        private List<DataBeanA> data;
        /**
         * total has a getter but no setter. Only a write to the field itself can set it; otherwise
         * it stays 0.
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public List<DataBeanA> getData() {
            return data;
        }

        public void setData(List<DataBeanA> data) {
            this.data = data;
        }

        /**
         * One order summary in the page list. Money and status are text here, while OrderInfoData
         * keeps money as double.
         */
        public static class DataBeanA {

            private String id;
            private String lat;
            private String lng;
            private String gb_name;
            private String gb_photo;
            private String gb_id;
            private String telphone;
            /**
             * A String here, unlike the double total_money in OrderInfoData, so parse it before
             * arithmetic; null when absent.
             */
            private String total_money;
            private String order_dec;
            /**
             * Text; compare with equals, not ==.
             */
            private String order_status;
            /**
             * Unix seconds, as text.
             */
            private String add_time;
            /**
             * 0 means a delivery agent was asked for.
             */
            private int replace_send_status;
            /**
             * 1 a direct-sale order.
             */
            private int type;
            /**
             * Status history, one AllStatusBean per step; null when absent.
             */
            private List<AllStatusBean> all_status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getGb_name() {
                return gb_name;
            }

            public void setGb_name(String gb_name) {
                this.gb_name = gb_name;
            }

            public String getGb_photo() {
                return gb_photo;
            }

            public void setGb_photo(String gb_photo) {
                this.gb_photo = gb_photo;
            }

            public String getGb_id() {
                return gb_id;
            }

            public void setGb_id(String gb_id) {
                this.gb_id = gb_id;
            }

            public String getTelphone() {
                return telphone;
            }

            public void setTelphone(String telphone) {
                this.telphone = telphone;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public String getOrder_dec() {
                return order_dec;
            }

            public void setOrder_dec(String order_dec) {
                this.order_dec = order_dec;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            /**
             * Parse to long before formatting. java.util.Date takes milliseconds, so multiply by
             * 1000 first: 1000 seconds becomes 1,000,000 ms.
             */
            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            /**
             * An int here, so a missing value reads as 0, which is also the delivery-agent case.
             * OrderInfoData keeps this flag as a String.
             */
            public int getReplace_send_status() {
                return replace_send_status;
            }

            public void setReplace_send_status(int replace_send_status) {
                this.replace_send_status = replace_send_status;
            }

            /**
             * An int here, compared with 1. OrderInfoData holds the same flag as the String "1".
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<AllStatusBean> getAll_status() {
                return all_status;
            }

            public void setAll_status(List<AllStatusBean> all_status) {
                this.all_status = all_status;
            }

            /**
             * One step in the status history: when it happened and its description.
             */
            public static class AllStatusBean {

                /**
                 * Unix seconds, as text.
                 */
                private String action_time;
                private String status_desc;

                /**
                 * Seconds like add_time, so multiply by 1000 before building a Date.
                 */
                public String getAction_time() {
                    return action_time;
                }

                public void setAction_time(String action_time) {
                    this.action_time = action_time;
                }

                public String getStatus_desc() {
                    return status_desc;
                }

                public void setStatus_desc(String status_desc) {
                    this.status_desc = status_desc;
                }
            }
        }
    }
}
