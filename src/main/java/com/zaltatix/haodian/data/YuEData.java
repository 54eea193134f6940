package com.zaltatix.haodian.data;

/**
 * Account balance. data is a number, handed straight to DecimalFormat.format.
 */
public class YuEData {

    private double data;

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
