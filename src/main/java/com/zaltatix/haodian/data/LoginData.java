/*
 * Holds a login reply with a status code, two text fields and a user data object holding uid,
 * nickname, avatar, token and several string flags.
 */
package com.zaltatix.haodian.data;

public class LoginData {

    private int code;
    private String info;
    private String desc;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Several accessors use names that differ from their fields: getId and setId use uid,
     * getNickname uses nick_name and getPhoto uses head_pic. Mapping by field name sees the field
     * names, while code using accessors sees the other names.
     */
    public static class DataBean {

        private String uid;
        private String nick_name;
        private String head_pic;
        private String token;
        private String is_enter;
        private String send_price;
        /**
         * is_enter, send_price and is_delivery are all Strings, so numeric or boolean use needs
         * parsing by the caller.
         */
        private String is_delivery;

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

        public String getId() {
            return uid;
        }

        /**
         * Writes uid; there is no separate id field.
         */
        public void setId(String id) {
            this.uid = id;
        }

        public String getIs_enter() {
            return is_enter;
        }

        public void setIs_enter(String is_enter) {
            this.is_enter = is_enter;
        }

        public String getNickname() {
            return nick_name;
        }

        public void setNickname(String nickname) {
            this.nick_name = nickname;
        }

        public String getPhoto() {
            return head_pic;
        }

        public void setPhoto(String photo) {
            this.head_pic = photo;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
