/*
 * Holds a parsed reply about linked payout accounts: a status code and message plus a data object.
 * For Alipay, the data object holds an int flag and an optional details object. For WeChat, it
 * holds two strings whose presence matters rather than their text, and an optional profile. The
 * bind times in both detail objects are Unix seconds kept as text.
 */
package com.zaltatix.haodian.data;

/**
 * Withdrawal accounts. is_wx and is_zs are only tested against null.
 */
public class CheckAlipayData {

    private int code;
    private String info;
    /**
     * Null if the reply had no data object; check before reading any flag.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 means no Alipay account is bound.
         */
        private int is_ali;
        /**
         * Null when no Alipay details are stored.
         */
        private AliBean ali;
        /**
         * Non-null means WeChat is not bound.
         */
        private String is_wx;
        /**
         * Non-null means the WeChat profile is incomplete.
         */
        private String is_zs;
        /**
         * WeChat profile with nickname, picture and bind time; may be null.
         */
        private WxBean wx;

        /**
         * An int, so a reply that leaves it out reads 0, the same as an unbound account. ali may
         * still be null when the flag is non-zero, so check ali before reading it.
         */
        public int getIs_ali() {
            return is_ali;
        }

        public void setIs_ali(int is_ali) {
            this.is_ali = is_ali;
        }

        public AliBean getAli() {
            return ali;
        }

        public void setAli(AliBean ali) {
            this.ali = ali;
        }

        /**
         * Test with != null; an empty string still counts as set, so "" means WeChat is not bound.
         */
        public String getIs_wx() {
            return is_wx;
        }

        public void setIs_wx(String is_wx) {
            this.is_wx = is_wx;
        }

        /**
         * Presence alone counts here as well, so "" reports the profile as incomplete.
         */
        public String getIs_zs() {
            return is_zs;
        }

        public void setIs_zs(String is_zs) {
            this.is_zs = is_zs;
        }

        public WxBean getWx() {
            return wx;
        }

        public void setWx(WxBean wx) {
            this.wx = wx;
        }

        /**
         * Alipay details: the account name and the time it was bound.
         */
        public static class AliBean {

            private String ali_name;
            /**
             * Unix seconds, as text.
             */
            private String ali_bind_time;

            public String getAli_name() {
                return ali_name;
            }

            public void setAli_name(String ali_name) {
                this.ali_name = ali_name;
            }

            /**
             * Parse as a long of seconds and multiply by 1000 for milliseconds; for example, "60"
             * gives 60000.
             */
            public String getAli_bind_time() {
                return ali_bind_time;
            }

            public void setAli_bind_time(String ali_bind_time) {
                this.ali_bind_time = ali_bind_time;
            }
        }

        public static class WxBean {

            private String nickname;
            private String headimgurl;
            /**
             * Unix seconds, as text.
             */
            private String bind_time;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            /**
             * Same unit as ali_bind_time: seconds as text, which must be parsed before any date
             * arithmetic.
             */
            public String getBind_time() {
                return bind_time;
            }

            public void setBind_time(String bind_time) {
                this.bind_time = bind_time;
            }
        }
    }
}
