/*
 * Holds one order's detail as a code, an info text and a DataBean. The DataBean carries the
 * current status as an OrderStatusBean, money amounts, contact and location text, a delivery-agent
 * block and the goods as a list of OrderGoodsBean lines. replace_send_status and type are Strings
 * here, while OrderListData keeps fields of the same names as int. Compare them with
 * "0".equals(...) and "1".equals(...), never with ==.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Order detail.
 */
public class OrderInfoData {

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

        private OrderStatusBean orderStatus;
        /**
         * erect_money, fee and total_money are separate doubles and stay 0.0 when absent. Nothing
         * here computes total_money from the goods or the fee.
         */
        private double erect_money;
        private double fee;
        private double total_money;
        /**
         * goods_sum is a string held apart from orderGoods; nothing here keeps it equal to the
         * list's size.
         */
        private String goods_sum;
        private String telphone;
        /**
         * Coordinates as text, null when absent; parse them before map or distance use.
         */
        private String lat;
        private String lng;
        private String username;
        private String user_tel;
        private String village;
        private String building_number;
        private String id;
        private String nickname;
        /**
         * complement_money is text while the other money fields are doubles, so parse it before
         * adding it to them. A missing value is null, not 0.
         */
        private String complement_money;
        /**
         * "0" means a delivery agent was asked for (replace_send).
         */
        private String replace_send_status;
        /**
         * Null unless the response includes it. Check replace_send_status and null before reading
         * name, tel or number.
         */
        private ReplaceSendBean replace_send;
        private String u_remark;
        /**
         * "1" a direct-sale order.
         */
        private String type;
        private String gb_id;
        /**
         * Goods lines in the order received. The list is null when absent, so check before
         * iterating.
         */
        private List<OrderGoodsBean> orderGoods;

        public OrderStatusBean getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(OrderStatusBean orderStatus) {
            this.orderStatus = orderStatus;
        }

        public double getErect_money() {
            return erect_money;
        }

        public void setErect_money(double erect_money) {
            this.erect_money = erect_money;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getTotal_money() {
            return total_money;
        }

        public void setTotal_money(double total_money) {
            this.total_money = total_money;
        }

        public String getGoods_sum() {
            return goods_sum;
        }

        public void setGoods_sum(String goods_sum) {
            this.goods_sum = goods_sum;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public void setUser_tel(String user_tel) {
            this.user_tel = user_tel;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getBuilding_number() {
            return building_number;
        }

        public void setBuilding_number(String building_number) {
            this.building_number = building_number;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getComplement_money() {
            return complement_money;
        }

        public void setComplement_money(String complement_money) {
            this.complement_money = complement_money;
        }

        public String getReplace_send_status() {
            return replace_send_status;
        }

        public void setReplace_send_status(String replace_send_status) {
            this.replace_send_status = replace_send_status;
        }

        public ReplaceSendBean getReplace_send() {
            return replace_send;
        }

        public void setReplace_send(ReplaceSendBean replace_send) {
            this.replace_send = replace_send;
        }

        public String getU_remark() {
            return u_remark;
        }

        public void setU_remark(String u_remark) {
            this.u_remark = u_remark;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGb_id() {
            return gb_id;
        }

        public void setGb_id(String gb_id) {
            this.gb_id = gb_id;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        /**
         * Current status as a code string plus a description for display. status is a String, so
         * compare it with equals.
         */
        public static class OrderStatusBean {

            private String status_desc;
            private String status;

            public String getStatus_desc() {
                return status_desc;
            }

            public void setStatus_desc(String status_desc) {
                this.status_desc = status_desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * The delivery agent's name, phone and number, all as text.
         */
        public static class ReplaceSendBean {

            private String name;
            private String tel;
            private String number;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }

        /**
         * One goods line: name, spec, image, an int count and a double market_pric.
         */
        public static class OrderGoodsBean {

            private String goods_name;
            private String goods_spec;
            private String goods_img;
            /**
             * An int, so a missing count reads as 0.
             */
            private int goods_num;
            /**
             * A double, so sums over lines can drift. For example, 0.1 + 0.2 gives
             * 0.30000000000000004, so round before display.
             */
            private double market_pric;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public double getMarket_pric() {
                return market_pric;
            }

            public void setMarket_pric(double market_pric) {
                this.market_pric = market_pric;
            }
        }
    }
}
