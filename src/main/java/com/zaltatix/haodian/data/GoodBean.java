/*
 * Holds one goods record with identifiers, name, photo, price, stock and sales counters. Because
 * it is Serializable, it can be passed through Java serialization, for example in Android extras.
 * Every field is set through one all-arguments constructor and can be changed later with setters.
 */
package com.zaltatix.haodian.data;

import java.io.Serializable;

public class GoodBean implements Serializable {

    /**
     * Identifiers such as gid, gcid, bid and goods_sn are strings, while counters and flags like
     * is_stock and is_violation are ints. is_com is the one flag stored as a String.
     */
    private String spec;
    private String goods_sn;
    private int count;
    private int num;
    private int month_sale_num;
    private int is_stock;
    private int type;
    private String gcid;
    private String goodsname;
    private double price;
    private int sale_num;
    private String name;
    private String goodsphoto;
    private String gid;
    private int is_violation;
    private String is_com;
    private String bid;


    /**
     * Arguments are taken in field order. Several neighbouring parameters share a type (count,
     * num, month_sale_num, is_stock, type are all int), so swapping two of them still compiles and
     * stores wrong values.
     */
    public GoodBean(String spec, String goods_sn, int count, int num, int month_sale_num, int is_stock, int type, String gcid, String goodsname, double price, int sale_num, String name, String goodsphoto, String gid, int is_violation, String is_com, String bid) {
        this.spec = spec;
        this.goods_sn = goods_sn;
        this.count = count;
        this.num = num;
        this.month_sale_num = month_sale_num;
        this.is_stock = is_stock;
        this.type = type;
        this.gcid = gcid;
        this.goodsname = goodsname;
        this.price = price;
        this.sale_num = sale_num;
        this.name = name;
        this.goodsphoto = goodsphoto;
        this.gid = gid;
        this.is_violation = is_violation;
        this.is_com = is_com;
        this.bid = bid;
    }

    /**
     * Prints only num and goodsname, for example GoodBean{num=2, goodsname='Tea'}. The other
     * fields do not appear in logs.
     */
    @Override
    public String toString() {
        return "GoodBean{" +
                "num=" + num +
                ", goodsname='" + goodsname + '\'' +
                '}';
    }

    public int getNum() {
        return num;
    }

    /**
     * num is mutable after construction, so code that keeps a reference sees quantity edits made
     * elsewhere.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMonth_sale_num() {
        return month_sale_num;
    }

    public void setMonth_sale_num(int month_sale_num) {
        this.month_sale_num = month_sale_num;
    }

    public int getIs_stock() {
        return is_stock;
    }

    public void setIs_stock(int is_stock) {
        this.is_stock = is_stock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    /**
     * price is a double, so sums of several prices can carry binary rounding; format before
     * showing.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSale_num() {
        return sale_num;
    }

    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsphoto() {
        return goodsphoto;
    }

    public void setGoodsphoto(String goodsphoto) {
        this.goodsphoto = goodsphoto;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getIs_violation() {
        return is_violation;
    }

    public void setIs_violation(int is_violation) {
        this.is_violation = is_violation;
    }

    public String getIs_com() {
        return is_com;
    }

    public void setIs_com(String is_com) {
        this.is_com = is_com;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
