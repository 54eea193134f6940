/*
 * Maps the signed-in user to the ORMLite table tb_user. ORMLite fills and reads the annotated
 * private fields by column name, and the rest of the app goes through the plain getters and
 * setters. No setter checks or converts its value, so whatever text the server sent, including
 * null, is stored and read back as it is.
 */
package com.zaltatix.haodian.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in user, stored as the single row of this table (see db/UserDao). Every value is a
 * String, as the login responses give them.
 */
@DatabaseTable(tableName = "tb_user")
public class UserORM {

    /**
     * Row key the database fills in on insert. It stays null on an object that was never saved,
     * and it is the only field that is not a String.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    /**
     * Each column name is given outright, so renaming a Java field keeps its column as long as
     * columnName is left unchanged.
     */
    @DatabaseField(columnName = "uid")
    private String uid;
    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "username")
    private String username;
    @DatabaseField(columnName = "nick_name")
    private String nick_name;
    @DatabaseField(columnName = "head_pic")
    private String head_pic;
    /**
     * Shop state: "1" an approved shop.
     */
    @DatabaseField(columnName = "is_enter")
    private String is_enter;
    @DatabaseField(columnName = "is_delivery")
    private String is_delivery;
    /**
     * Kept as text, so any price arithmetic must first parse it and deal with null or non-numeric
     * values.
     */
    @DatabaseField(columnName = "send_price")
    private String send_price;
    @DatabaseField(columnName = "sex")
    private String sex;
    @DatabaseField(columnName = "signature")
    private String signature;
    @DatabaseField(columnName = "bg_pic")
    private String bg_pic;
    /**
     * Stored in whatever text form the server sends; nothing here parses or checks it as a date.
     */
    @DatabaseField(columnName = "birthday")
    private String birthday;

    /**
     * For ORMLite, which builds rows read back from the table.
     */
    public UserORM() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    /**
     * Returns the raw text, so a test for the approved state is a string comparison, not a numeric
     * one.
     */
    public String getIs_enter() {
        return is_enter;
    }

    public void setIs_enter(String is_enter) {
        this.is_enter = is_enter;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getSend_price() {
        return send_price;
    }

    public void setSend_price(String send_price) {
        this.send_price = send_price;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
