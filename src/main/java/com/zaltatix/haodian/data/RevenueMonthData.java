/*
 * Holds the day and month income figures in a single DataBean; there is no code field.
 */
package com.zaltatix.haodian.data;

/**
 * Today's and this month's income, as display text.
 */
public class RevenueMonthData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both are strings, null when absent; summing or comparing them needs parsing first.
         */
        private String day_into;
        private String month_into;

        public String getDay_into() {
            return day_into;
        }

        public void setDay_into(String day_into) {
            this.day_into = day_into;
        }

        public String getMonth_into() {
            return month_into;
        }

        public void setMonth_into(String month_into) {
            this.month_into = month_into;
        }
    }
}
