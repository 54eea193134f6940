/*
 * Holds a parsed list of account records: a status code and entries that each carry a type, an
 * amount, a time and an optional description object. Every record value except action_desc is
 * text, so callers parse amounts and times themselves. Callers also check action_desc for null
 * before reading its desc or oid.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Revenue and withdrawal records.
 */
public class AccountData {

    /**
     * An int field, so it reads 0 when the reply leaves it out.
     */
    private int code;
    /**
     * Null when no list was set; check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list. For example, an action_type of "1" is a withdrawal, and its amount
     * arrives as text such as "12.50".
     */
    public static class DataBean {

        /**
         * "1" a withdrawal, "0" an order income.
         */
        private String action_type;
        private String res_type;
        /**
         * Text, not a number; parse it before adding amounts up.
         */
        private String amount;
        /**
         * Unix seconds, as text.
         */
        private String timestemp;
        /**
         * May be null.
         */
        private ActionDescBean action_desc;

        public String getAction_type() {
            return action_type;
        }

        public void setAction_type(String action_type) {
            this.action_type = action_type;
        }

        public String getRes_type() {
            return res_type;
        }

        public void setRes_type(String res_type) {
            this.res_type = res_type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTimestemp() {
            return timestemp;
        }

        public void setTimestemp(String timestemp) {
            this.timestemp = timestemp;
        }

        public ActionDescBean getAction_desc() {
            return action_desc;
        }

        public void setAction_desc(ActionDescBean action_desc) {
            this.action_desc = action_desc;
        }

        /**
         * Holds a text description and an order id. Either may be null.
         */
        public static class ActionDescBean {

            private String desc;
            private String oid;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }
        }
    }
}
