/*
 * Gson model of a weather reply nested two levels deep. data holds the temperature text, and a
 * further data object holds the weather type. Either level is null when the reply lacks it, so
 * callers walking getData().getData() must check each step.
 */
package com.zaltatix.haodian.data;

/**
 * Weather of the city: the temperature and the day's weather type.
 */
public class WeatherData {

    private int code;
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
         * Temperature kept as unparsed text.
         */
        private String wendu;
        private DataBeanA data;

        public String getWendu() {
            return wendu;
        }

        public void setWendu(String wendu) {
            this.wendu = wendu;
        }

        public DataBeanA getData() {
            return data;
        }

        public void setData(DataBeanA data) {
            this.data = data;
        }

        public static class DataBeanA {

            private String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
