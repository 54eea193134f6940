/*
 * Holds the shop's area rank in a single DataBean: area code and name, a status flag, and rank and
 * sum as text. Unlike most response classes here there is no code or info field; only data is
 * held.
 */
package com.zaltatix.haodian.data;

/**
 * The shop's rank in its area. status: 0 not open, 1 ranked, 2 being counted.
 */
public class MyRankData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String area_code;
        private String name;
        /**
         * An int, so a response without status reads as 0, the same value as "not open".
         */
        private int status;
        /**
         * Rank and sum stay strings, so comparing or sorting needs parsing first. As text, "10"
         * sorts before "9".
         */
        private String rank;
        private String sum;

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }
    }
}
