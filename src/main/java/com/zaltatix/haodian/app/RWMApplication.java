package com.zaltatix.haodian.app;

import android.content.Context;

import com.base.gaom.baselib.BaseApp;
import com.zaltatix.haodian.data.GoodBean;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;

import java.util.ArrayList;

/**
 * The application: the signed-in user, the carts, the current shop and the last known position.
 * Nothing here is saved by itself; SplashActivity reads the user back from the database.
 */
public class RWMApplication extends BaseApp {

    private UserORM userORM;

    /**
     * Cart of the current shop.
     */
    public ArrayList<GoodBean> shoppingCarList = new ArrayList<>();
    /**
     * Cart of a shop opened without making it the current shop (the "notchangecoachId" extra).
     */
    public ArrayList<GoodBean> otherShopCarList = new ArrayList<>();
    /**
     * Id of the shop the cart belongs to; "" when none.
     */
    public String currentShopId = "";

    /**
     * The order-notification connection of a signed-in shop; null while none is open.
     */
    public NotifySocket ws;
    /**
     * Order notifications shown and not yet looked at.
     */
    public ArrayList<String> currentNotify = new ArrayList<>();

    private String citycode = "";
    private String latitude = "";
    private String longitude = "";

    /**
     * The push alias of this device (the user's id, "" when signed out). The push service itself
     * is outside the app.
     */
    private String alias = "";

    public static RWMApplication getInstance() {
        return (RWMApplication) BaseApp.getInstance();
    }

    /**
     * Deletes the stored user rows and forgets the user in memory.
     */
    @Override
    public void clearUserInfo() {
        new UserDao(this).deleteAll();
        userORM = null;
    }

    /**
     * The signed-in user, or null.
     */
    public UserORM getUserORM() {
        return userORM;
    }

    public void setUserORM(UserORM userORM) {
        this.userORM = userORM;
    }

    public void setAlias(String alias) {
        this.alias = alias == null ? "" : alias;
    }

    public void setAlias(String alias, Context context) {
        setAlias(alias);
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
