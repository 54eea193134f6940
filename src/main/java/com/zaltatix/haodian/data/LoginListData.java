/*
 * Holds the account's recent logins as a code plus a list of DataBean entries, one per login. Each
 * entry carries a time, a name, a token and a place split into province, city and name fields.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Recent logins of the account, newest first.
 */
public class LoginListData {

    private int code;
    /**
     * Null until set, and an absent list is never replaced by an empty one here, so check for null
     * before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Login time in unix seconds, as text.
         */
        private String ctime;
        private String name;
        private String token;
        /**
         * The place is kept as three separate texts, s_province, s_city and s_name; nothing in
         * this class joins them, and any of them may be null.
         */
        private String s_province;
        private String s_city;
        private String s_name;

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getS_province() {
            return s_province;
        }

        public void setS_province(String s_province) {
            this.s_province = s_province;
        }

        public String getS_city() {
            return s_city;
        }

        public void setS_city(String s_city) {
            this.s_city = s_city;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }
}
