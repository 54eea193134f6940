/*
 * Holds a parsed reply with a status code, a message and a data object holding one phone number.
 * getData() may be null, so check it before asking for the phone.
 */
package com.zaltatix.haodian.data;

/**
 * Merchant phone lookup; the bound number is at getData().getPhone().
 */
public class CancelTelData {

    /**
     * Reads 0 when the reply has no code.
     */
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
         * Held as text, so leading zeros and a plus sign are kept.
         */
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
