/*
 * Holds an update reply whose data object carries identifiers, a download link, status, edition
 * text, description, type, time, a numeric code, a size and an md5 string. The values are only
 * stored and returned here, and nothing compares or checks them.
 */
package com.zaltatix.haodian.data;

public class UpDateData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * appup_code is an int and appup_size a long, so both compare numerically. The other appup
     * fields are strings.
     */
    public static class DataBean {

        private String appup_id;
        private String appup_upload_url;
        private String appup_status;
        private String appup_edition;
        private String appup_discript;
        private String appup_type;
        private String appup_time;
        private int appup_code;
        /**
         * Declared long, so sizes above 2147483647 fit without overflow.
         */
        private long appup_size;
        /**
         * Starts as "123" rather than null, so it is non-null until setMd5 stores something else.
         * Code that checks it cannot tell this starting value from a real one.
         */
        private String md5 = "123";

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getAppup_id() {
            return appup_id;
        }

        public void setAppup_id(String appup_id) {
            this.appup_id = appup_id;
        }

        public String getAppup_upload_url() {
            return appup_upload_url;
        }

        public void setAppup_upload_url(String appup_upload_url) {
            this.appup_upload_url = appup_upload_url;
        }

        public String getAppup_status() {
            return appup_status;
        }

        public void setAppup_status(String appup_status) {
            this.appup_status = appup_status;
        }

        public String getAppup_edition() {
            return appup_edition;
        }

        public void setAppup_edition(String appup_edition) {
            this.appup_edition = appup_edition;
        }

        public String getAppup_discript() {
            return appup_discript;
        }

        public void setAppup_discript(String appup_discript) {
            this.appup_discript = appup_discript;
        }

        public String getAppup_type() {
            return appup_type;
        }

        public void setAppup_type(String appup_type) {
            this.appup_type = appup_type;
        }

        public String getAppup_time() {
            return appup_time;
        }

        public void setAppup_time(String appup_time) {
            this.appup_time = appup_time;
        }

        public int getAppup_code() {
            return appup_code;
        }

        /**
         * Stores the numeric code unchanged, with no range checking.
         */
        public void setAppup_code(int appup_code) {
            this.appup_code = appup_code;
        }

        public long getAppup_size() {
            return appup_size;
        }

        public void setAppup_size(long appup_size) {
            this.appup_size = appup_size;
        }
    }
}
