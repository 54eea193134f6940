/*
 * Holds a list of card records, each with an int wid, an int status and a String id. The list
 * stays null until set, so an absent list and an empty one must both be handled. These records
 * repeat the fields of FreeCardData.DataBean but are a separate type, so values pass between the
 * two only by copying field by field.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * The user's owned cards.
 */
public class FreeCard {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int wid;
        private int status;
        private String id;

        public int getWid() {
            return wid;
        }

        public void setWid(int wid) {
            this.wid = wid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
