/*
 * Holds a paged search result: top-level page fields as strings plus a list of ListItemBean
 * entries, each with many item, seller, price, link and shipping strings. Nothing is parsed or
 * validated; every value is kept exactly as it was set, and unset values stay null.
 */
package com.zaltatix.haodian.data;

import java.util.List;

public class TaobaoData {

    /**
     * totalPage is a String, so paging code must parse it, e.g. Integer.parseInt("5") gives 5. A
     * null or non-numeric value throws instead.
     */
    private String totalPage;
    private String RN;
    private String result;
    private String catmap;
    private String ppath;
    private String defaultViewType;
    /**
     * May be null when the result has no items, so check it before iterating.
     */
    private List<ListItemBean> listItem;

    /**
     * Returns the raw string, with no conversion to a number.
     */
    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCatmap() {
        return catmap;
    }

    public void setCatmap(String catmap) {
        this.catmap = catmap;
    }

    public String getPpath() {
        return ppath;
    }

    public void setPpath(String ppath) {
        this.ppath = ppath;
    }

    public String getDefaultViewType() {
        return defaultViewType;
    }

    public void setDefaultViewType(String defaultViewType) {
        this.defaultViewType = defaultViewType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ListItemBean> getListItem() {
        return listItem;
    }

    public void setListItem(List<ListItemBean> listItem) {
        this.listItem = listItem;
    }

    /**
     * Every field is a String, including numeric-looking ones such as sold, price and fastPostFee,
     * so arithmetic needs explicit parsing.
     */
    public static class ListItemBean {

        private String type;
        /**
         * The field is tItemType but its accessors are getTItemType and setTItemType, so
         * field-based and accessor-based mapping see different names.
         */
        private String tItemType;
        private String isP4p;
        private String title;
        private String sold;
        /**
         * item_id and itemNumId are kept as two independent strings, and nothing keeps them equal.
         */
        private String item_id;
        private String shipping;
        private String fastPostFee;
        private String location;
        /**
         * auctionURL, url, wwimUrl, previewUrl and favoriteUrl are plain strings with no URL
         * checking, so parse them before opening.
         */
        private String auctionURL;
        private String userId;
        private String userType;
        private String isB2c;
        private String nick;
        private String sellerLoc;
        private String area;
        /**
         * pic_path and img2 are stored separately, and neither is derived from the other.
         */
        private String pic_path;
        private String priceColor;
        private String priceWap;
        private String priceWithRate;
        private String zkType;
        private String iconList;
        private String itemNumId;
        private String name;
        private String url;
        private String img2;
        private String wwimUrl;
        private String previewUrl;
        private String favoriteUrl;
        private String zkGroup;
        /**
         * price, priceWap, priceWithRate and originalPrice are separate values that are never
         * computed from one another. For exact sums, parse with BigDecimal, e.g. new
         * BigDecimal("12.50").
         */
        private String price;
        private String originalPrice;
        private String isMobileEcard;
        private String freight;
        private String act;
        private String coinLimit;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Accessor case differs from the field name, as noted above.
         */
        public String getTItemType() {
            return tItemType;
        }

        public void setTItemType(String tItemType) {
            this.tItemType = tItemType;
        }

        public String getIsP4p() {
            return isP4p;
        }

        public void setIsP4p(String isP4p) {
            this.isP4p = isP4p;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSold() {
            return sold;
        }

        public void setSold(String sold) {
            this.sold = sold;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getShipping() {
            return shipping;
        }

        public void setShipping(String shipping) {
            this.shipping = shipping;
        }

        public String getFastPostFee() {
            return fastPostFee;
        }

        public void setFastPostFee(String fastPostFee) {
            this.fastPostFee = fastPostFee;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getAuctionURL() {
            return auctionURL;
        }

        public void setAuctionURL(String auctionURL) {
            this.auctionURL = auctionURL;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getIsB2c() {
            return isB2c;
        }

        public void setIsB2c(String isB2c) {
            this.isB2c = isB2c;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getSellerLoc() {
            return sellerLoc;
        }

        public void setSellerLoc(String sellerLoc) {
            this.sellerLoc = sellerLoc;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPriceColor() {
            return priceColor;
        }

        public void setPriceColor(String priceColor) {
            this.priceColor = priceColor;
        }

        public String getPriceWap() {
            return priceWap;
        }

        public void setPriceWap(String priceWap) {
            this.priceWap = priceWap;
        }

        public String getPriceWithRate() {
            return priceWithRate;
        }

        public void setPriceWithRate(String priceWithRate) {
            this.priceWithRate = priceWithRate;
        }

        public String getZkType() {
            return zkType;
        }

        public void setZkType(String zkType) {
            this.zkType = zkType;
        }

        public String getIconList() {
            return iconList;
        }

        public void setIconList(String iconList) {
            this.iconList = iconList;
        }

        public String getItemNumId() {
            return itemNumId;
        }

        public void setItemNumId(String itemNumId) {
            this.itemNumId = itemNumId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getWwimUrl() {
            return wwimUrl;
        }

        public void setWwimUrl(String wwimUrl) {
            this.wwimUrl = wwimUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getFavoriteUrl() {
            return favoriteUrl;
        }

        public void setFavoriteUrl(String favoriteUrl) {
            this.favoriteUrl = favoriteUrl;
        }

        public String getZkGroup() {
            return zkGroup;
        }

        public void setZkGroup(String zkGroup) {
            this.zkGroup = zkGroup;
        }

        /**
         * Raw price text, which may be null or empty if it was never set.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getIsMobileEcard() {
            return isMobileEcard;
        }

        public void setIsMobileEcard(String isMobileEcard) {
            this.isMobileEcard = isMobileEcard;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        /**
         * Last field; like the rest it is unparsed text.
         */
        public String getCoinLimit() {
            return coinLimit;
        }

        public void setCoinLimit(String coinLimit) {
            this.coinLimit = coinLimit;
        }
    }
}
