package com.zaltatix.haodian.data;

import java.io.Serializable;

/**
 * One address, passed on as an Intent extra.
 */
public class GetAddressInfoData implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
