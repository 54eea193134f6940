/*
 * Holds a numeric code and a list of revenue entries, each an amount with its year and month, all
 * three as Strings.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Monthly revenue history.
 */
public class HistoryData {

    private int code;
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

    public static class DataBean {

        private String amount;
        /**
         * Year and month are separate text fields. Sorting entries by date needs both parsed,
         * since as text "10" sorts before "9".
         */
        private String year;
        private String month;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
