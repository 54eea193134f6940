/*
 * Holds the result of a voice code request: a code, an info text and a DataBean with the number
 * the call comes from.
 */
package com.zaltatix.haodian.data;

/**
 * Voice code request; data.begin_tel is the number the call comes from.
 */
public class SendVoiceData {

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
         * Text, so leading zeros and a plus sign survive. Null when the response lacks the field.
         */
        private String begin_tel;

        public String getBegin_tel() {
            return begin_tel;
        }

        public void setBegin_tel(String begin_tel) {
            this.begin_tel = begin_tel;
        }
    }
}
