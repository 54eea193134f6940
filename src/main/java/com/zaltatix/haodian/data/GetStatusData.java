/*
 * Wraps one data block of account state in a data field that stays null until set. Every field,
 * the flags and the price included, is a String. Flag checks therefore compare text with equals
 * rather than numbers, and the price needs parsing before arithmetic.
 */
package com.zaltatix.haodian.data;

/**
 * Login state refresh. Every value is a String, as UserORM stores them.
 */
public class GetStatusData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String is_enter;
        private String photo;
        private String nickname;
        private String token;
        /**
         * A String here, while GetSetData holds a field of the same name as an int. Moving a value
         * between them needs String.valueOf or Integer.parseInt.
         */
        private String is_delivery;
        private String send_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_enter() {
            return is_enter;
        }

        public void setIs_enter(String is_enter) {
            this.is_enter = is_enter;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getIs_delivery() {
            return is_delivery;
        }

        public void setIs_delivery(String is_delivery) {
            this.is_delivery = is_delivery;
        }

        public String getSend_price() {
            return send_price;
        }

        public void setSend_price(String send_price) {
            this.send_price = send_price;
        }
    }
}
