/*
 * Holds a shop ranking for an area as a code plus a list of DataBean entries, one per shop. Each
 * entry has its nickname, photo, rank text, send_price text and a delivery flag.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Shop ranking in an area.
 */
public class RankListData {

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

        /**
         * 1 delivers.
         */
        private int is_delivery;
        private String nickname;
        /**
         * Text here, while ShopInfoData keeps send_price as a double; parse it before comparing.
         */
        private String send_price;
        /**
         * Rank as text. Sort by the parsed number, because as strings "10" comes before "2".
         */
        private String rank;
        private String photo;

        /**
         * A missing value reads as 0, which is not the delivering value.
         */
        public int getIs_delivery() {
            return is_delivery;
        }

        public void setIs_delivery(int is_delivery) {
            this.is_delivery = is_delivery;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSend_price() {
            return send_price;
        }

        public void setSend_price(String send_price) {
            this.send_price = send_price;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
