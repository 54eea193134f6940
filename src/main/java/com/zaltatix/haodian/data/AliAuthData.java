/*
 * Holds a parsed reply with a status code, a message and a data object that holds one string.
 */
package com.zaltatix.haodian.data;

/**
 * Alipay sign-in: data.str is the signed auth string handed to AuthTask.
 */
public class AliAuthData {

    private int code;
    /**
     * Message text sent along with the code.
     */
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
         * Null when the data object lacks it; check before handing it on.
         */
        private String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }
}
