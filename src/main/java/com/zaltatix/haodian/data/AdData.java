/*
 * Holds a list of banners, each with a cover picture and a link. Unlike most replies here, it has
 * no code field.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Ad banners (link_url opens a web page).
 */
public class AdData {

    /**
     * Null when not set; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner: cover_img is the picture shown and link_url is where a tap leads.
     */
    public static class DataBean {

        private String link_url;
        private String cover_img;

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }
}
