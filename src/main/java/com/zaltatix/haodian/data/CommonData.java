/*
 * Holds a bare response made of a numeric result code and its message text, which are set and read
 * only through plain getters and setters.
 */
package com.zaltatix.haodian.data;

/**
 * Plain response: code and info only.
 */
public class CommonData {

    private int code;
    private String info;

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
}
