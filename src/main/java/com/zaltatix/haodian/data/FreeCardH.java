/*
 * Holds a reply with a status code, two text fields and a nested data object whose own data field
 * is a list of card entries. Getters and setters only store and return values; nothing is
 * validated, so unset fields stay null or 0.
 */
package com.zaltatix.haodian.data;

import java.util.List;

public class FreeCardH {

    private int code;
    private String desc;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * Extra nesting level: callers reach the entries through getData().getData(), and either step
     * may return null if the field was never set.
     */
    public static class DataBean {
        private List<DataBeanA> data;

        public List<DataBeanA> getData() {
            return data;
        }

        public void setData(List<DataBeanA> data) {
            this.data = data;
        }

        /**
         * One entry: a name, a top image, two customer images with matching texts, service texts
         * and an is_have flag.
         */
        public static class DataBeanA {

            private String name;
            private String topimg;
            private String servicetxt1;
            private String customerimg1;
            private String customerimg2;
            private String customertxt1;
            private String customertxt2;
            /**
             * An int that stays 0 unless it is set.
             */
            private int is_have;
            /**
             * A list of strings, while servicetxt1 holds a single string, so the two are read
             * differently.
             */
            private List<String> servicetxt2;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTopimg() {
                return topimg;
            }

            public void setTopimg(String topimg) {
                this.topimg = topimg;
            }

            public String getServicetxt1() {
                return servicetxt1;
            }

            public void setServicetxt1(String servicetxt1) {
                this.servicetxt1 = servicetxt1;
            }

            public String getCustomerimg1() {
                return customerimg1;
            }

            public void setCustomerimg1(String customerimg1) {
                this.customerimg1 = customerimg1;
            }

            public String getCustomerimg2() {
                return customerimg2;
            }

            public void setCustomerimg2(String customerimg2) {
                this.customerimg2 = customerimg2;
            }

            public String getCustomertxt1() {
                return customertxt1;
            }

            public void setCustomertxt1(String customertxt1) {
                this.customertxt1 = customertxt1;
            }

            public String getCustomertxt2() {
                return customertxt2;
            }

            public void setCustomertxt2(String customertxt2) {
                this.customertxt2 = customertxt2;
            }

            public int getIs_have() {
                return is_have;
            }

            public void setIs_have(int is_have) {
                this.is_have = is_have;
            }

            public List<String> getServicetxt2() {
                return servicetxt2;
            }

            public void setServicetxt2(List<String> servicetxt2) {
                this.servicetxt2 = servicetxt2;
            }
        }
    }
}
