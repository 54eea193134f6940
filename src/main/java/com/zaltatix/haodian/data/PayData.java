/*
 * Holds an Alipay order request's result: a code, an info text and a DataBean whose only field is
 * the order string.
 */
package com.zaltatix.haodian.data;

/**
 * Alipay order: data.data is the signed order string.
 */
public class PayData {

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
         * Pass it on as received. The string is signed, so changing even one character makes the
         * signature fail.
         */
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
