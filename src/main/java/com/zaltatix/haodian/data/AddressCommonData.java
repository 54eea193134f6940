/*
 * Carries only a status code; the reply has no payload.
 */
package com.zaltatix.haodian.data;

/**
 * Address edited.
 */
public class AddressCommonData {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
