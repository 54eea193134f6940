/*
 * Holds a shop discount result: an int code, an info text and a nested DataBean whose one field is
 * the discount amount.
 */
package com.zaltatix.haodian.data;

/**
 * Shop discount.
 */
public class LijianData {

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
         * A double, so an amount like 0.1 is not stored exactly, and it stays 0.0 when data
         * carries no money value.
         */
        private double money;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
