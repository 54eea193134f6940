/*
 * Holds a parsed ad page reply: a status code and one data object. The data object gives a phone,
 * a shop name and a list of picture entries, and each entry carries only an image string.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * An ad page: the shop's name and phone and its pictures.
 */
public class AdCData {

    private int code;
    /**
     * Null if the reply had no data object; check before reading tel or shop_name.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String tel;
        private String shop_name;
        /**
         * One entry per picture. It may be null or empty, so check it before building a picture
         * list.
         */
        private List<DescripBean> descrip;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public List<DescripBean> getDescrip() {
            return descrip;
        }

        public void setDescrip(List<DescripBean> descrip) {
            this.descrip = descrip;
        }

        /**
         * Wraps one image value in its own object, so a caller reads
         * getDescrip().get(i).getImage() rather than a plain string.
         */
        public static class DescripBean {

            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
