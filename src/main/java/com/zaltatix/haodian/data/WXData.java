/*
 * Gson model of the server reply that starts a WeChat payment. A code and an info message wrap
 * data.sign, whose seven strings match the seven arguments of WxPayUtils.pay one to one. Gson
 * fills fields by name, so each field name is its JSON key, and nothing is checked. A missing key
 * leaves null, or 0 for code.
 */
package com.zaltatix.haodian.data;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order. The package value arrives under the JSON key "package".
 */
public class WXData {

    /**
     * Stays 0 when the reply has no "code" key, since Gson leaves a primitive field at its
     * default.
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
         * Null when the reply has no "sign" object, so callers must check it before reading any
         * payment field.
         */
        private SignBean sign;

        public SignBean getSign() {
            return sign;
        }

        public void setSign(SignBean sign) {
            this.sign = sign;
        }

        public static class SignBean {

            /**
             * A string, matching the String type of PayReq.timeStamp that WxPayUtils.pay fills
             * from it.
             */
            private String timestamp;
            /**
             * Not the same as DataBean.sign, the object that holds this field. This is the
             * signature string that WxPayUtils.pay puts into PayReq.sign.
             */
            private String sign;
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * package is a Java keyword, so the field needs another name and this annotation maps
             * it back. Renaming the field is harmless, but without the annotation the value would
             * stay null.
             */
            @SerializedName("package")
            private String packageX;

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }
        }
    }
}
