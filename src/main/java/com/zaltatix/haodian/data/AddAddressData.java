/*
 * Holds the parsed reply to adding an address: a status code and a data object carrying a single
 * id.
 */
package com.zaltatix.haodian.data;

/**
 * Address added: data.id is the new address id.
 */
public class AddAddressData {

    private int code;
    /**
     * Null if the reply had no data object, so check it before calling getId.
     */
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

        /**
         * Kept as text, not a number.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
