/*
 * Gives one card slot through a nested bean holding an id, an int wid and an ownership status. The
 * outer class has no fields and serves only as a namespace for DataBean.
 */
package com.zaltatix.haodian.data;

/**
 * The four card slots of CardFreeActivity.
 */
public class FreeCardData {

    public static class DataBean {

        private String id;
        private int wid;
        /**
         * 1 owned, 0 not owned.
         */
        private int status;

        public DataBean() {
        }

        /**
         * Builds a slot in one step, taking id, wid, status in that order; swapping wid and status
         * still compiles, since both are ints.
         */
        public DataBean(String id, int wid, int status) {
            this.id = id;
            this.wid = wid;
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
    }
}
