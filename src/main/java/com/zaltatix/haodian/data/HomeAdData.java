/*
 * Holds one data block with two ad lists, one of user ads and one of shop ads. The two bean types
 * share cover_img, is_url and id, but only the user ad has a type field. They are separate
 * classes, so code that handles both must treat them apart. Every ad field is a String, so flag
 * checks use equals on text.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Home ads: banners for the user and shop ads.
 */
public class HomeAdData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Either list stays null when unset, while an empty list means no ads of that kind; check
         * both before showing them.
         */
        private List<UserAdBean> user_ad;
        private List<ShopAdBean> shop_ad;

        public List<UserAdBean> getUser_ad() {
            return user_ad;
        }

        public void setUser_ad(List<UserAdBean> user_ad) {
            this.user_ad = user_ad;
        }

        public List<ShopAdBean> getShop_ad() {
            return shop_ad;
        }

        public void setShop_ad(List<ShopAdBean> shop_ad) {
            this.shop_ad = shop_ad;
        }

        public static class UserAdBean {

            /**
             * "0" has no detail page.
             */
            private String is_url;
            /**
             * "1" is a special ad type.
             */
            private String user_ad_type;
            private String id;
            private String cover_img;

            public String getIs_url() {
                return is_url;
            }

            public void setIs_url(String is_url) {
                this.is_url = is_url;
            }

            public String getUser_ad_type() {
                return user_ad_type;
            }

            public void setUser_ad_type(String user_ad_type) {
                this.user_ad_type = user_ad_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }
        }

        public static class ShopAdBean {

            private String cover_img;
            /**
             * A text flag, as in UserAdBean. Compare it with the literal first, as in
             * "0".equals(is_url), so a null value yields false instead of throwing.
             */
            private String is_url;
            private String id;

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getIs_url() {
                return is_url;
            }

            public void setIs_url(String is_url) {
                this.is_url = is_url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
