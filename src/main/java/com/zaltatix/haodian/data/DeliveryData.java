/*
 * Carries a delivery agent's name, phone and count. The three-argument constructor sets them in
 * one step, or the empty constructor leaves them for the setters to fill one by one.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;

/**
 * Delivery agent details, passed as an Intent extra. num is a count, as text.
 */
public class DeliveryData implements Serializable {

    private String name;
    private String tel;
    private String num;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public DeliveryData() {
    }

    /**
     * Arguments go in name, tel, num order; all three are Strings, so a swapped pair still
     * compiles.
     */
    public DeliveryData(String name, String tel, String num) {
        this.name = name;
        this.tel = tel;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
