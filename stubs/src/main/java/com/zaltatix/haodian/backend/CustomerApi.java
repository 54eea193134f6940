// Stands in for the shop's backend server, which cannot be had here: the customer endpoints
// (/public/user/...), each computing its reply from State and the request.
package com.zaltatix.haodian.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.zaltatix.haodian.backend.Endpoint.arr;
import static com.zaltatix.haodian.backend.Endpoint.fail;
import static com.zaltatix.haodian.backend.Endpoint.money;
import static com.zaltatix.haodian.backend.Endpoint.obj;
import static com.zaltatix.haodian.backend.Endpoint.ok;
import static com.zaltatix.haodian.backend.Endpoint.reply;
import static com.zaltatix.haodian.backend.Endpoint.round2;

/**
 * Codes: 100 success; 101 token not valid (请重新登录); 103 no token where a user is needed;
 * 102/103/104/105 per endpoint as noted. checkIsRegister answers 200 for a registered phone.
 */
final class CustomerApi {

    /** An endpoint that needs the caller's account. */
    interface UserEndpoint {
        Object handle(Req r, State.Account u) throws Exception;
    }

    static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";
    static final String DEFAULT_HEAD = "/uploads/head/default.png";
    static final int PAGE = 10;

    private final State s;
    private final Outbox outbox;

    CustomerApi(State s, Outbox outbox) {
        this.s = s;
        this.outbox = outbox;
    }

    void registerAll(ShopBackend b) {
        String p = "/public/user/";
        b.register(p + "Login/sendCode", this::sendCode);
        b.register(p + "Login/checkIsRegister", this::checkIsRegister);
        b.register(p + "Login/codeLogin", this::codeLogin);
        b.register(p + "Login/accountPassLogin", this::accountPassLogin);
        b.register(p + "Login/register", this::register);
        b.register(p + "Login/forgetPwd", this::forgetPwd);
        b.register(p + "Login/wxLogin", this::wxLogin);
        b.register(p + "Login/bindPhone", this::bindPhone);
        b.register(p + "Login/exitLogin", this::exitLogin);
        b.register(p + "User/setNickName", user(this::setNickName));
        b.register(p + "User/editPass", user(this::editPass));
        b.register(p + "User/setPass", user(this::setPass));
        b.register(p + "Version/upVersion", r -> upVersion(b));
        b.register(p + "index/index", this::index);
        b.register(p + "index/optHouse", this::index);
        b.register(p + "index/getAdvert", this::getAdvert);
        b.register(p + "Advert/getAdvertInfo", this::getAdvertInfo);
        b.register(p + "City/getCity", this::getCity);
        b.register(p + "City/getWeather", this::getWeather);
        b.register(p + "Goods/getDirectGoods", this::getDirectGoods);
        b.register(p + "Goods/getDerGoodsInfo", this::getDerGoodsInfo);
        b.register(p + "Goods/getShopProfile", this::getShopProfile);
        b.register(p + "Goods/getGoods", this::getGoods);
        b.register(p + "Knock/getKnock", this::getKnock);
        b.register(p + "Address/getAddress", user(this::getAddress, new JsonArray()));
        b.register(p + "Address/getAddressInfo", user(this::getAddressInfo));
        b.register(p + "Address/addAddress", user(this::addAddress));
        b.register(p + "Address/editAddress", user(this::editAddress));
        b.register(p + "Address/deleteAddress", user(this::deleteAddress));
        b.register(p + "Address/getOrderAddress", user(this::getOrderAddress));
        b.register(p + "Order/createOrder", user(this::createOrder));
        b.register(p + "Order/getUserOrders", user(this::getUserOrders, obj("data", new JsonArray())));
        b.register(p + "Order/getOrdersDetail", user(this::getOrdersDetail));
        b.register(p + "Order/cancelShopOrder", user(this::cancelShopOrder));
        b.register(p + "Time/judgeTime", this::judgeTime);
        b.register(p + "AliPay/createOrder", user(this::aliPayOrder));
        b.register(p + "Wxpay/doWxPay", user(this::wxPayOrder));
        b.register(p + "Profile/getMyInfo", user(this::getMyInfo));
        b.register(p + "Profile/getContact", r -> ok(obj("contact_us", s.contact_us)));
        b.register(p + "Wellcard/myWellcard", user(this::myWellcard, new JsonArray()));
        b.register(p + "Wellcard/getCardJson", this::getCardJson);
        b.register(p + "Wellcard/myCardDetails", user(this::myCardDetails));
    }

    // ---- who is calling ----

    /** The account of the request's token (and uid, when sent), or null. */
    State.Account caller(Req r) {
        State.Account a = s.accountByToken(r.p("token"));
        if (a != null && r.has("uid") && !r.p("uid").equals(a.uid)) return null;
        return a;
    }

    private Endpoint user(UserEndpoint e) {
        return user(e, null);
    }

    /** No token: 103 请先登录; a token that is not valid: 101 请重新登录. empty is the data then. */
    private Endpoint user(UserEndpoint e, Object empty) {
        return r -> {
            if (!r.has("token")) return fail(103, "请先登录", empty);
            State.Account a = caller(r);
            if (a == null) return fail(101, "请重新登录", empty);
            return e.handle(r, a);
        };
    }

    /** LoginData.data: uid, nick_name, head_pic, token; owners also is_enter, is_delivery, send_price. */
    static JsonObject loginData(State s, State.Account a, String token) {
        JsonObject d = obj("uid", a.uid, "nick_name", a.nick_name, "head_pic", a.head_pic, "token", token);
        if ("business".equals(a.kind)) {
            d.addProperty("is_enter", a.is_enter);
            State.Shop shop = s.shop(a.uid);
            if (shop != null) {
                d.addProperty("is_delivery", String.valueOf(shop.is_delivery));
                d.addProperty("send_price", money(shop.send_price));
            }
        }
        return d;
    }

    static boolean isPhone(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }

    private State.Account newUser(String tel, String password) {
        State.Account a = new State.Account();
        a.uid = s.newId();
        a.kind = "user";
        a.phone = tel;
        a.password = password;
        a.nick_name = "用户" + tel.substring(7);
        a.head_pic = DEFAULT_HEAD;
        a.score = "0";
        s.accounts.add(a);
        return a;
    }

    // ---- Login ----

    private Object sendCode(Req r) {
        String tel = r.p("telphone");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        outbox.send(tel, "sms");
        return ok("验证码已发送", null);
    }

    private Object checkIsRegister(Req r) {
        String tel = r.p("tel");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        return s.accountByPhone("user", tel) != null ? reply(200, "该手机号已注册", null) : ok("该手机号未注册", null);
    }

    /** Logs in by SMS code; an unknown phone is registered on the way. */
    private Object codeLogin(Req r) {
        String tel = r.p("tel");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        if (!outbox.take(tel, r.p("code"))) return fail(103, "验证码错误或已过期");
        State.Account a = s.accountByPhone("user", tel);
        if (a == null) a = newUser(tel, "");
        return ok("登录成功", loginData(s, a, s.login(a)));
    }

    private Object accountPassLogin(Req r) {
        State.Account a = s.accountByPhone("user", r.p("tel"));
        if (a == null) return fail(102, "该手机号未注册");
        if (a.password == null || a.password.isEmpty()) return fail(103, "该账号未设置密码，请使用验证码登录");
        if (!a.password.equals(r.p("pass"))) return fail(104, "账号或密码错误");
        return ok("登录成功", loginData(s, a, s.login(a)));
    }

    private Object register(Req r) {
        String tel = r.p("tel");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        if (s.accountByPhone("user", tel) != null) return fail(102, "该手机号已注册");
        if (!outbox.take(tel, r.p("code"))) return fail(103, "验证码错误或已过期");
        if (!r.p("pass").matches(PASSWORD_RULE)) return fail(104, "密码须为6-18位字母和数字组合");
        State.Account a = newUser(tel, r.p("pass"));
        return ok("注册成功", loginData(s, a, s.login(a)));
    }

    private Object forgetPwd(Req r) {
        State.Account a = s.accountByPhone("user", r.p("tel"));
        if (a == null) return fail(102, "该手机号未注册");
        if (!outbox.take(a.phone, r.p("code"))) return fail(103, "验证码错误或已过期");
        if (!r.p("pass").matches(PASSWORD_RULE)) return fail(104, "密码须为6-18位字母和数字组合");
        a.password = r.p("pass");
        return ok("密码重置成功", null);
    }

    /** data.status 2: logged in (uid, token, nick_name, head_pic); 1: the unionid needs a phone. */
    private Object wxLogin(Req r) {
        String key = r.p("key");
        if (key.isEmpty()) return fail(102, "微信授权失败");
        for (State.Account a : s.accounts) {
            if ("user".equals(a.kind) && key.equals(a.unionid)) {
                JsonObject d = loginData(s, a, s.login(a));
                d.addProperty("status", 2);
                return ok("登录成功", d);
            }
        }
        return ok("请绑定手机号", obj("status", 1));
    }

    private Object bindPhone(Req r) {
        String tel = r.p("tel");
        String key = r.p("key");
        if (key.isEmpty()) return fail(102, "微信授权失败");
        if (!outbox.take(tel, r.p("code"))) return fail(103, "验证码错误或已过期");
        State.Account a = s.accountByPhone("user", tel);
        if (a == null) return fail(104, "该手机号未注册");
        for (State.Account o : s.accounts) {
            if (o != a && key.equals(o.unionid)) return fail(105, "该微信已绑定其他手机号");
        }
        if (a.unionid != null && !a.unionid.isEmpty() && !a.unionid.equals(key)) {
            return fail(105, "该手机号已绑定其他微信");
        }
        a.unionid = key;
        return ok("绑定成功", loginData(s, a, s.login(a)));
    }

    private Object exitLogin(Req r) {
        s.logout(r.p("token"));
        return ok("退出成功", null);
    }

    // ---- User ----

    private Object setNickName(Req r, State.Account u) {
        String name = r.p("nick_name");
        if (name.isEmpty()) return fail(102, "昵称不能为空");
        if (name.length() > 12) return fail(102, "昵称不能超过12个字");
        u.nick_name = name;
        return ok("修改成功", null);
    }

    private Object editPass(Req r, State.Account u) {
        if (u.password == null || u.password.isEmpty()) return fail(102, "尚未设置密码");
        if (!u.password.equals(r.p("old_pass"))) return fail(103, "原密码错误");
        if (!r.p("new_pass").equals(r.p("agin_pass"))) return fail(104, "两次输入的密码不一致");
        if (!r.p("new_pass").matches(PASSWORD_RULE)) return fail(104, "密码须为6-18位字母和数字组合");
        u.password = r.p("new_pass");
        return ok("修改成功", null);
    }

    private Object setPass(Req r, State.Account u) {
        if (u.password != null && !u.password.isEmpty()) return fail(102, "已设置过密码，请使用修改密码");
        if (!r.p("pass").matches(PASSWORD_RULE)) return fail(104, "密码须为6-18位字母和数字组合");
        u.password = r.p("pass");
        return ok("设置成功", null);
    }

    /** UpDateData.data; an appup_upload_url path gets this server's host:port (the app adds http://). */
    private Object upVersion(ShopBackend b) {
        JsonObject d = Endpoint.GSON.toJsonTree(s.version).getAsJsonObject();
        String url = s.version.appup_upload_url;
        if (url != null && url.startsWith("/")) {
            d.addProperty("appup_upload_url", b.baseUrl().substring("http://".length()) + url);
        }
        return ok(d);
    }

    // ---- shops, goods, adverts, cities ----

    /** Customer replies show an open shop as 0, a closed one as its own status. */
    static int customerStatus(State.Shop x) {
        return x.status == State.SHOP_OPEN ? 0 : x.status;
    }

    private JsonObject shopJson(State.Shop x, double lat, double lng) {
        int dis = Double.isNaN(lat) || Double.isNaN(lng) ? 0 : (int) Math.round(State.distance(lat, lng, x.lat, x.lng));
        return obj("id", x.bid, "bid", x.bid, "nickname", x.nickname, "photo", x.photo,
                "status", customerStatus(x), "is_minus", x.is_minus, "is_delivery", x.is_delivery,
                "send_price", money(x.send_price), "fee", money(x.fee), "start_time", x.start_time, "end_time", x.end_time,
                "delivery_time", x.delivery_time, "lng", String.valueOf(x.lng), "lat", String.valueOf(x.lat),
                "dis", dis, "city_code", x.city_code, "telphone", x.tel, "abstract", x.description);
    }

    static JsonObject goodBean(State.Goods g) {
        return obj("gid", g.gid, "bid", g.bid, "gcid", g.gcid, "goodsname", g.goodsname, "name", g.goodsname,
                "goodsphoto", g.goodsphoto, "price", g.price, "spec", g.spec, "goods_sn", g.goods_sn,
                "is_stock", g.is_stock, "month_sale_num", g.month_sale_num, "sale_num", g.sale_num,
                "is_com", "1".equals(g.is_hot) ? "1" : "0", "type", 0, "is_violation", 0);
    }

    private List<State.Goods> visibleGoods(String bid) {
        List<State.Goods> out = new ArrayList<>();
        for (State.Goods g : s.goodsOf(bid)) if (g.is_show == 1) out.add(g);
        return out;
    }

    /** Shops serving (lat, lng), nearest first. */
    private List<State.Shop> shopsServing(double lat, double lng) {
        List<State.Shop> out = new ArrayList<>();
        for (State.Shop x : s.shops) if (s.serves(x, lat, lng)) out.add(x);
        out.sort((a, c) -> Double.compare(State.distance(lat, lng, a.lat, a.lng), State.distance(lat, lng, c.lat, c.lng)));
        return out;
    }

    /**
     * index and optHouse (cityCode, name, lat, lng, cacheId): data.shop = shops serving the point,
     * nearest first; data.goods = the shop named by cacheId if it serves the point, else the
     * nearest, with its hot goods (or its first 6) and count = goods shown in the shop.
     */
    private Object index(Req r) {
        double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return fail(102, "定位失败，请重新定位", obj("shop", new JsonArray(), "goods", null));
        }
        List<State.Shop> near = shopsServing(lat, lng);
        if (near.isEmpty()) return ok("该地区暂无店铺", obj("shop", new JsonArray(), "goods", null));
        State.Shop chosen = near.get(0);
        JsonArray list = new JsonArray();
        for (State.Shop x : near) {
            if (x.bid.equals(r.p("cacheId"))) chosen = x;
            list.add(shopJson(x, lat, lng));
        }
        List<State.Goods> all = visibleGoods(chosen.bid);
        List<State.Goods> shown = new ArrayList<>();
        for (State.Goods g : all) if ("1".equals(g.is_hot)) shown.add(g);
        if (shown.isEmpty()) shown.addAll(all.subList(0, Math.min(6, all.size())));
        JsonArray data = new JsonArray();
        for (State.Goods g : shown) data.add(goodBean(g));
        JsonObject goods = shopJson(chosen, lat, lng);
        goods.add("data", data);
        goods.addProperty("count", all.size());
        return ok(obj("shop", list, "goods", goods));
    }

    /** bid, lat, lng → ShopInfoData.data; 102 unknown shop. */
    private Object getShopProfile(Req r) {
        State.Shop x = s.shop(r.p("bid"));
        if (x == null) return fail(102, "店铺不存在");
        return ok(shopJson(x, r.d("lat", Double.NaN), r.d("lng", Double.NaN)));
    }

    /** bid → categories [{name, gcid, gc_num, data: goods}], "推荐" (gcid "0") first when hot goods exist. */
    private Object getGoods(Req r) {
        State.Shop x = s.shop(r.p("bid"));
        if (x == null) return fail(102, "店铺不存在");
        List<State.Goods> all = visibleGoods(x.bid);
        JsonArray cats = new JsonArray();
        JsonArray hot = new JsonArray();
        for (State.Goods g : all) if ("1".equals(g.is_hot)) hot.add(goodBean(g));
        if (hot.size() > 0) cats.add(obj("name", "推荐", "gcid", "0", "gc_num", 0, "data", hot));
        for (State.Category c : s.categoriesOf(x.bid)) {
            JsonArray goods = new JsonArray();
            for (State.Goods g : all) if (c.gcid.equals(g.gcid)) goods.add(goodBean(g));
            cats.add(obj("name", c.name, "gcid", c.gcid, "gc_num", 0, "data", goods));
        }
        return ok(cats);
    }

    /** bid → data.money, the shop's discount per order (0 when is_minus is not "1"). */
    private Object getKnock(Req r) {
        State.Shop x = s.shop(r.p("bid"));
        if (x == null) return fail(102, "店铺不存在");
        return ok(obj("money", "1".equals(x.is_minus) ? x.minus_money : 0.0));
    }

    private static JsonObject directJson(State.DirectGoods g) {
        return obj("id", g.id, "goods_name", g.goods_name, "goods_photo", g.goods_photo, "spec", g.spec,
                "marketprice", g.marketprice, "original_price", g.original_price);
    }

    private Object getDirectGoods(Req r) {
        JsonArray out = new JsonArray();
        for (State.DirectGoods g : s.direct_goods) if (g.is_stock == 1) out.add(directJson(g));
        return ok(out);
    }

    private Object getDerGoodsInfo(Req r) {
        State.DirectGoods g = s.directGoods(r.p("gid"));
        if (g == null) return fail(102, "商品不存在");
        JsonObject d = directJson(g);
        d.add("goods_desc_photo", arr(g.goods_desc_photo));
        return ok(d);
    }

    /** lng, lat, cityCode → user_ad of the city, shop_ad of shops serving the point. */
    private Object getAdvert(Req r) {
        String city = r.p("cityCode");
        double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
        JsonArray user = new JsonArray(), shop = new JsonArray();
        for (State.Advert a : s.adverts) {
            if ("user".equals(a.kind)) {
                if (city.isEmpty() || a.city_code == null || a.city_code.isEmpty() || a.city_code.equals(city)) {
                    user.add(obj("id", a.id, "cover_img", a.cover_img, "is_url", a.is_url,
                            "user_ad_type", a.user_ad_type, "link_url", a.link_url));
                }
            } else if ("shop".equals(a.kind)) {
                State.Shop x = s.shop(a.bid);
                boolean near = x != null && (Double.isNaN(lat) || Double.isNaN(lng)
                        ? city.isEmpty() || city.equals(x.city_code) : s.serves(x, lat, lng));
                if (near) shop.add(obj("id", a.id, "bid", a.bid, "cover_img", a.cover_img, "is_url", a.is_url));
            }
        }
        return ok(obj("user_ad", user, "shop_ad", shop));
    }

    /** id → data {shop_name, tel, descrip:[{image}]}; 102 unknown advert (data with empty fields). */
    private Object getAdvertInfo(Req r) {
        State.Advert a = s.advert(r.p("id"));
        // No advert named (an owner whose shop is not admitted yet): the platform's own advert.
        if (r.p("id").isEmpty()) {
            for (State.Advert x : s.adverts) if (x.platform) a = x;
        }
        if (a == null) return fail(102, "广告不存在", obj("shop_name", "", "tel", "", "descrip", new JsonArray()));
        State.Shop x = a.bid == null ? null : s.shop(a.bid);
        String name = a.shop_name != null && !a.shop_name.isEmpty() ? a.shop_name : x != null ? x.nickname : "";
        String tel = a.tel != null && !a.tel.isEmpty() ? a.tel : x != null ? x.tel : s.contact_us;
        JsonArray descrip = new JsonArray();
        for (String image : a.descrip) descrip.add(obj("image", image));
        return ok(obj("id", a.id, "shop_name", name, "tel", tel, "cover_img", a.cover_img, "descrip", descrip));
    }

    /** citycode? → open cities grouped by province [{name, child:[{name, citycode}]}], that city first. */
    private Object getCity(Req r) {
        String code = r.p("citycode");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        String first = null;
        for (State.City c : s.cities) {
            JsonArray child = groups.computeIfAbsent(c.province, k -> new JsonArray());
            JsonObject city = obj("name", c.name, "citycode", c.citycode);
            if (c.citycode.equals(code)) {
                first = c.province;
                JsonArray moved = new JsonArray();
                moved.add(city);
                moved.addAll(child);
                groups.put(c.province, moved);
            } else {
                child.add(city);
            }
        }
        JsonArray out = new JsonArray();
        if (first != null) out.add(obj("name", first, "child", groups.remove(first)));
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) out.add(obj("name", e.getKey(), "child", e.getValue()));
        return ok(out);
    }

    /** city (name like 北京市, or a city code) → data {city, wendu, data:{type, high, low}}; 102 unknown. */
    private Object getWeather(Req r) {
        String city = r.p("city");
        for (State.Weather w : s.weather) {
            if (!city.isEmpty() && (w.city.equals(city) || w.citycode.equals(city) || w.city.startsWith(city))) {
                return ok(obj("city", w.city, "wendu", w.wendu, "data", obj("type", w.type, "high", w.high, "low", w.low)));
            }
        }
        return fail(102, "暂无该城市的天气");
    }

    // ---- addresses ----

    static JsonObject addressJson(State.Address a) {
        return obj("id", a.id, "name", a.name, "phone", a.phone, "house_name", a.house_name,
                "building_number", a.building_number, "lat", a.lat, "lng", a.lng, "citycode", a.citycode,
                "is_default", a.is_default ? 1 : 0);
    }

    /** The user's addresses, the default one first. */
    private List<State.Address> addressesOf(State.Account u) {
        List<State.Address> out = s.addressesOf(u.uid);
        out.sort((a, b) -> Boolean.compare(b.is_default, a.is_default));
        return out;
    }

    private Object getAddress(Req r, State.Account u) {
        JsonArray out = new JsonArray();
        for (State.Address a : addressesOf(u)) out.add(addressJson(a));
        return ok(out);
    }

    private State.Address own(State.Account u, String id) {
        State.Address a = s.address(id);
        return a != null && a.uid.equals(u.uid) ? a : null;
    }

    private Object getAddressInfo(Req r, State.Account u) {
        State.Address a = own(u, r.p("id"));
        return a == null ? fail(102, "地址不存在") : ok(addressJson(a));
    }

    /** Fills a from the form; returns an error reply or null. */
    private Object fillAddress(Req r, State.Address a) {
        if (!r.has("name") || !r.has("phone") || !r.has("house_name") || !r.has("lat") || !r.has("lng")) {
            return fail(102, "请填写完整的收货信息");
        }
        if (!isPhone(r.p("phone"))) return fail(103, "手机号码格式不正确");
        if (Double.isNaN(r.d("lat", Double.NaN)) || Double.isNaN(r.d("lng", Double.NaN))) return fail(102, "请选择小区");
        a.name = r.p("name");
        a.phone = r.p("phone");
        a.house_name = r.p("house_name");
        a.building_number = r.p("building_number");
        a.lat = r.p("lat");
        a.lng = r.p("lng");
        a.citycode = r.p("citycode");
        return null;
    }

    /** → data.id; the first address becomes the default. */
    private Object addAddress(Req r, State.Account u) {
        State.Address a = new State.Address();
        Object err = fillAddress(r, a);
        if (err != null) return err;
        a.id = s.newId();
        a.uid = u.uid;
        a.is_default = s.addressesOf(u.uid).isEmpty();
        s.addresses.add(a);
        return ok("添加成功", obj("id", a.id));
    }

    private Object editAddress(Req r, State.Account u) {
        State.Address a = own(u, r.p("id"));
        if (a == null) return fail(102, "地址不存在");
        State.Address copy = new State.Address();
        Object err = fillAddress(r, copy);
        if (err != null) return err;
        fillAddress(r, a);
        return ok("修改成功", null);
    }

    /** → data: the remaining addresses; a deleted default passes to the next address. */
    private Object deleteAddress(Req r, State.Account u) {
        State.Address a = own(u, r.p("id"));
        if (a == null) return fail(102, "地址不存在");
        s.addresses.remove(a);
        List<State.Address> rest = s.addressesOf(u.uid);
        if (a.is_default && !rest.isEmpty()) rest.get(0).is_default = true;
        JsonArray out = new JsonArray();
        for (State.Address x : addressesOf(u)) out.add(addressJson(x));
        return ok("删除成功", out);
    }

    private boolean inRange(State.Address a, State.Shop x) {
        if (x == null) return true;
        try {
            return s.serves(x, Double.parseDouble(a.lat), Double.parseDouble(a.lng));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * bid? → data {default_address:[the default, or first, address the shop delivers to],
     * all_address:[… with is_range 1/0]}. Without bid (direct sale) every address is in range.
     */
    private Object getOrderAddress(Req r, State.Account u) {
        State.Shop x = null;
        if (r.has("bid")) {
            x = s.shop(r.p("bid"));
            if (x == null) return fail(102, "店铺不存在");
        }
        JsonArray all = new JsonArray(), def = new JsonArray();
        for (State.Address a : addressesOf(u)) {
            boolean in = inRange(a, x);
            JsonObject j = addressJson(a);
            j.addProperty("is_range", in ? 1 : 0);
            all.add(j);
            if (in && def.size() == 0) def.add(j);
        }
        return ok(obj("default_address", def, "all_address", all));
    }

    // ---- orders ----

    private static JsonObject goodBeen(String gid, String name, String img, String spec, double price, int stock) {
        return obj("gid", gid, "goods_name", name, "goods_img", img, "goods_spec", spec, "market_pric", price, "is_stock", stock);
    }

    private static boolean samePrice(double a, double b) {
        return Math.abs(a - b) < 0.005;
    }

    /**
     * createOrder (gidinfos JSON [{gid, goods_num, market_pric, …}], type "0" shop / "1" direct sale,
     * bid, guaid, fee, erect_money, complement_money, replace_send, total_money, u_remark, city_code)
     * → 100 data {oid, status}, the order unpaid. 102 shop closed / below the minimum order / fee
     * changed (data.status = shop status, 0 open); 103 no goods, no address, unknown shop, address
     * out of range; 104 goods changed (top-level goodBeen: the ordered goods as they are now);
     * 105 the total does not match.
     */
    private Object createOrder(Req r, State.Account u) {
        int type = r.i("type", 0);
        JsonArray items;
        try {
            items = JsonParser.parseString(r.p("gidinfos")).getAsJsonArray();
        } catch (RuntimeException e) {
            items = new JsonArray();
        }
        if (items.size() == 0) return fail(103, "请选择商品");
        State.Address addr = own(u, r.p("guaid"));
        if (addr == null) return fail(103, "请选择收货地址");

        State.Order o = new State.Order();
        JsonArray changed = new JsonArray();
        boolean anyChanged = false;
        State.Shop shop = null;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String gid = str(it, "gid");
            int n = (int) num(it, "goods_num");
            double price = num(it, "market_pric");
            State.OrderGoods og = new State.OrderGoods();
            og.gid = gid;
            og.goods_num = n;
            if (type == 1) {
                State.DirectGoods g = s.directGoods(gid);
                boolean fine = g != null && g.is_stock == 1 && n > 0 && samePrice(g.marketprice, price);
                anyChanged |= !fine;
                changed.add(g == null ? goodBeen(gid, str(it, "goods_name"), str(it, "goods_img"), str(it, "goods_spec"), price, 2)
                        : goodBeen(gid, g.goods_name, g.goods_photo, g.spec, g.marketprice, g.is_stock));
                if (g != null) {
                    og.goods_name = g.goods_name;
                    og.goods_img = g.goods_photo;
                    og.goods_spec = g.spec;
                    og.market_pric = g.marketprice;
                }
            } else {
                if (shop == null) {
                    shop = s.shop(r.p("bid"));
                    if (shop == null) return fail(103, "店铺不存在");
                    if (shop.status != State.SHOP_OPEN) {
                        return reply(102, "店铺已打烊，请选择其他店铺", obj("status", customerStatus(shop)));
                    }
                }
                State.Goods g = s.goods(gid);
                boolean there = g != null && g.bid.equals(shop.bid) && g.is_show == 1;
                boolean fine = there && g.is_stock == 1 && n > 0 && samePrice(g.price, price);
                anyChanged |= !fine;
                changed.add(!there ? goodBeen(gid, str(it, "goods_name"), str(it, "goods_img"), str(it, "goods_spec"), price, 2)
                        : goodBeen(gid, g.goodsname, g.goodsphoto, g.spec, g.price, g.is_stock));
                if (there) {
                    og.goods_name = g.goodsname;
                    og.goods_img = g.goodsphoto;
                    og.goods_spec = g.spec;
                    og.market_pric = g.price;
                }
            }
            o.goods.add(og);
            o.goods_money += og.market_pric * n;
        }
        if (anyChanged) {
            JsonObject rep = reply(104, "商品信息有变动，请重新确认", obj("status", 0));
            rep.add("goodBeen", changed);
            return rep;
        }
        o.goods_money = round2(o.goods_money);
        if (type == 1) {
            o.bid = "";
            o.city_code = r.has("city_code") ? r.p("city_code") : addr.citycode;
        } else {
            if (o.goods_money < shop.send_price) {
                return reply(102, "未达到起送金额" + money(shop.send_price) + "元", obj("status", 0));
            }
            if (!samePrice(r.d("fee", -1), shop.fee)) {
                return reply(102, "店铺配送费已调整，请重新确认", obj("status", 0));
            }
            if (!inRange(addr, shop)) return fail(103, "该地址不在店铺配送范围内");
            o.bid = shop.bid;
            o.city_code = shop.city_code;
            o.fee = shop.fee;
            o.erect_money = "1".equals(shop.is_minus) ? shop.minus_money : 0;
            o.complement_money = Math.max(0, round2(r.d("complement_money", 0)));
            if (r.has("replace_send")) {
                if (shop.is_delivery != 1) return fail(103, "该店铺不支持代取快递");
                try {
                    o.replace_send = JsonParser.parseString(r.p("replace_send")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return fail(103, "代取快递信息有误");
                }
            }
        }
        o.total_money = round2(o.goods_money + o.fee - o.erect_money + o.complement_money);
        if (r.has("total_money") && !samePrice(r.d("total_money", -1), o.total_money)) {
            return fail(105, "订单金额有误，请刷新后重试");
        }
        o.id = s.newId();
        o.uid = u.uid;
        o.type = type;
        o.u_remark = r.p("u_remark");
        o.guaid = addr.id;
        o.username = addr.name;
        o.user_tel = addr.phone;
        o.village = addr.house_name;
        o.building_number = addr.building_number;
        o.add_time = s.now();
        s.setOrderStatus(o, State.ORDER_UNPAID, "订单已提交，等待支付");
        s.orders.add(o);
        return ok("下单成功", obj("oid", o.id, "status", 0, "total_money", money(o.total_money)));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonArray statusLines(State.Order o) {
        JsonArray out = new JsonArray();
        for (State.StatusLine l : o.all_status) {
            out.add(obj("status", l.status, "action_time", String.valueOf(l.action_time), "status_desc", l.status_desc));
        }
        return out;
    }

    /** The shop's (or, for direct sale, the platform's) name, photo, phone and position. */
    private String[] seller(State.Order o) {
        State.Shop x = s.shop(o.bid);
        if (x != null) return new String[]{x.nickname, x.photo, x.tel, String.valueOf(x.lat), String.valueOf(x.lng)};
        String img = o.goods.isEmpty() ? "" : o.goods.get(0).goods_img;
        return new String[]{"好店直营", img, s.contact_us, "", ""};
    }

    /**
     * token, page (from 1) → data {data:[orders, newest first, 10 a page], page, total}. A shop
     * owner's token gets the shop's paid orders instead, of one status when "status" is sent.
     */
    private Object getUserOrders(Req r, State.Account u) {
        if ("business".equals(u.kind)) return shopOrders(r, u);
        int page = Math.max(1, r.i("page", 1));
        List<State.Order> all = s.ordersOf(u.uid);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            State.Order o = all.get(i);
            String[] seller = seller(o);
            out.add(obj("id", o.id, "gb_id", o.bid, "gb_name", seller[0], "gb_photo", seller[1],
                    "telphone", seller[2], "lat", seller[3], "lng", seller[4],
                    "total_money", money(o.total_money), "order_dec", State.orderStatusDesc(o.status),
                    "order_status", String.valueOf(o.status), "add_time", String.valueOf(o.add_time),
                    "replace_send_status", o.replace_send != null ? 0 : 1, "type", o.type,
                    "all_status", statusLines(o)));
        }
        return ok(obj("data", out, "page", page, "total", all.size()));
    }

    /**
     * The owner's order tabs: the shop's orders that were paid (status 1 待接单, 4 送货中, 2 已送达,
     * 3 已取消), newest first; each row names the customer (name, address, phone, position).
     */
    private Object shopOrders(Req r, State.Account owner) {
        int page = Math.max(1, r.i("page", 1));
        List<State.Order> all = new ArrayList<>();
        for (State.Order o : s.orders) {
            if (owner.uid.equals(o.bid) && o.pay_time > 0
                    && (!r.has("status") || r.p("status").equals(String.valueOf(o.status)))) {
                all.add(o);
            }
        }
        all.sort((a, b) -> Long.compare(b.add_time, a.add_time));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            State.Order o = all.get(i);
            State.Account c = s.account(o.uid);
            State.Address a = s.address(o.guaid);
            out.add(obj("id", o.id, "gb_id", o.bid, "gb_name", o.username + " " + o.village + o.building_number,
                    "gb_photo", c == null ? "" : c.head_pic, "telphone", o.user_tel,
                    "lat", a == null ? "" : a.lat, "lng", a == null ? "" : a.lng,
                    "total_money", money(o.total_money), "order_dec", State.orderStatusDesc(o.status),
                    "order_status", String.valueOf(o.status), "add_time", String.valueOf(o.add_time),
                    "replace_send_status", o.replace_send != null ? 0 : 1, "type", o.type,
                    "all_status", statusLines(o)));
        }
        return ok(obj("data", out, "page", page, "total", all.size()));
    }

    private State.Order ownOrder(State.Account u, String oid) {
        State.Order o = s.order(oid);
        return o != null && o.uid.equals(u.uid) ? o : null;
    }

    /** The order, to the customer who placed it or the owner of its shop. */
    private State.Order partyOrder(State.Account u, String oid) {
        State.Order o = s.order(oid);
        return o != null && (o.uid.equals(u.uid) || o.bid.equals(u.uid)) ? o : null;
    }

    private Object getOrdersDetail(Req r, State.Account u) {
        // The shop owner opens it from an income line of the balance detail.
        State.Order o = partyOrder(u, r.p("oid"));
        if (o == null) return fail(102, "订单不存在");
        String[] seller = seller(o);
        int count = 0;
        JsonArray goods = new JsonArray();
        for (State.OrderGoods g : o.goods) {
            count += g.goods_num;
            goods.add(obj("gid", g.gid, "goods_name", g.goods_name, "goods_num", g.goods_num,
                    "goods_spec", g.goods_spec, "market_pric", g.market_pric, "goods_img", g.goods_img));
        }
        return ok(obj("id", o.id, "gb_id", o.bid, "nickname", seller[0], "telphone", seller[2],
                "lat", seller[3], "lng", seller[4], "type", String.valueOf(o.type),
                "orderStatus", obj("status", String.valueOf(o.status), "status_desc", State.orderStatusDesc(o.status)),
                "all_status", statusLines(o), "add_time", String.valueOf(o.add_time),
                "goods_money", o.goods_money, "fee", o.fee, "erect_money", o.erect_money,
                "complement_money", o.complement_money > 0 ? money(o.complement_money) : "",
                "total_money", o.total_money, "goods_sum", count,
                "username", o.username, "user_tel", o.user_tel, "village", o.village,
                "building_number", o.building_number, "u_remark", o.u_remark,
                "replace_send_status", o.replace_send != null ? "0" : "1", "replace_send", o.replace_send,
                "orderGoods", goods));
    }

    /** oid, bid → 100 cancelled (unpaid or waiting for the shop); 102 no such order; 103 too late. */
    private Object cancelShopOrder(Req r, State.Account u) {
        // The shop owner declines it from the order tabs.
        State.Order o = partyOrder(u, r.p("oid"));
        if (o == null || (r.has("bid") && !r.p("bid").equals(o.bid))) return fail(102, "订单不存在");
        if (o.status != State.ORDER_UNPAID && o.status != State.ORDER_WAITING) {
            return fail(103, "订单" + State.orderStatusDesc(o.status) + "，无法取消");
        }
        boolean paid = o.status == State.ORDER_WAITING;
        s.setOrderStatus(o, State.ORDER_CANCELLED, paid ? "订单已取消，金额退回原支付账户" : "订单已取消");
        return ok(paid ? "取消成功，金额将退回原支付账户" : "取消成功", null);
    }

    /** add_time (unix seconds) → 100 when the order may still be cancelled (within 24 h), else 103. */
    private Object judgeTime(Req r) {
        long t;
        try {
            t = Long.parseLong(r.p("add_time"));
        } catch (NumberFormatException e) {
            return fail(102, "参数错误");
        }
        long age = s.now() - t;
        if (age < -60) return fail(102, "参数错误");
        if (age > 24 * 3600) return fail(103, "订单已超过可取消时间，请联系商家");
        return ok("可以取消", null);
    }

    private Object payable(State.Account u, String oid) {
        State.Order o = ownOrder(u, oid);
        if (o == null) return fail(102, "订单不存在");
        if (o.status != State.ORDER_UNPAID) return fail(103, "订单" + State.orderStatusDesc(o.status) + "，无需支付");
        return o;
    }

    private String subject(State.Order o) {
        return seller(o)[0] + "订单" + o.id;
    }

    /** order_id → data.data, the Alipay order string for the unpaid order. */
    private Object aliPayOrder(Req r, State.Account u) throws Exception {
        Object o = payable(u, r.p("order_id"));
        if (!(o instanceof State.Order)) return o;
        State.Order order = (State.Order) o;
        String biz = obj("out_trade_no", order.id, "total_amount", money(order.total_money),
                "subject", subject(order), "product_code", "QUICK_MSECURITY_PAY").toString();
        String content = "app_id=2018000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(String.format(Locale.US, "%tF %<tT", new java.util.Date(s.now() * 1000)), "UTF-8") + "&version=1.0";
        // This sign is the lowercase hex SHA-256 digest of the order string. An order string that
        // Alipay's app SDK accepts with sign_type=RSA2 instead carries a Base64 RSA-SHA256
        // signature made with the merchant's private key.
        return ok(obj("data", content + "&sign=" + hex("SHA-256", content)));
    }

    /** order_id → data.sign {appid, partnerid, prepayid, noncestr, timestamp, package, sign}. */
    private Object wxPayOrder(Req r, State.Account u) throws Exception {
        Object o = payable(u, r.p("order_id"));
        if (!(o instanceof State.Order)) return o;
        State.Order order = (State.Order) o;
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String stamp = String.valueOf(s.now());
        String prepay = "wx" + stamp + order.id;
        // WeChat pay's APP sign is the uppercase MD5 of the sorted pairs followed by &key= and the
        // merchant's API key. Here no key is appended, so the digest covers these pairs alone.
        String content = "appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1500000000&prepayid="
                + prepay + "&timestamp=" + stamp;
        return ok(obj("sign", obj("appid", "wx0000000000000000", "partnerid", "1500000000", "prepayid", prepay,
                "noncestr", nonce, "timestamp", stamp, "package", "Sign=WXPay",
                "sign", hex("MD5", content).toUpperCase(Locale.US))));
    }

    private static String hex(String algorithm, String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    // ---- profile and cards ----

    /** → data {uid, nick_name, head_pic, phone, score, bid, shop_name} (bid/shop_name: followed shop). */
    private Object getMyInfo(Req r, State.Account u) {
        State.Shop f = u.follow_bid == null ? null : s.shop(u.follow_bid);
        return ok(obj("uid", u.uid, "nick_name", u.nick_name, "head_pic", u.head_pic, "phone", u.phone,
                "score", u.score == null ? "0" : u.score,
                "bid", f == null ? "" : f.bid, "shop_name", f == null ? "" : f.nickname));
    }

    /** → data [{id, wid, status}] of the cards the user holds. */
    private Object myWellcard(Req r, State.Account u) {
        JsonArray out = new JsonArray();
        for (State.Card c : s.cardsOf(u.uid)) {
            if (c.status != 0) out.add(obj("id", c.id, "wid", c.wid, "status", c.status));
        }
        return ok(out);
    }

    /** token? → data {data:[card types, is_have 1 when the caller holds one]}. */
    private Object getCardJson(Req r) {
        State.Account u = caller(r);
        JsonArray out = new JsonArray();
        for (State.CardType t : s.card_types) {
            boolean have = false;
            if (u != null) for (State.Card c : s.cardsOf(u.uid)) have |= c.wid == t.wid && c.status != 0;
            JsonObject j = Endpoint.GSON.toJsonTree(t).getAsJsonObject();
            j.addProperty("is_have", have ? 1 : 0);
            out.add(j);
        }
        return ok(obj("data", out));
    }

    private Object myCardDetails(Req r, State.Account u) {
        for (State.Card c : s.cardsOf(u.uid)) {
            if (c.id.equals(r.p("id"))) {
                return ok(obj("id", c.id, "wid", c.wid, "status", c.status, "name", c.name, "phone", c.phone,
                        "house_name", c.house_name, "building_number", c.building_number, "order_id", c.order_id,
                        "valid_time", String.valueOf(c.valid_time), "expire_time", String.valueOf(c.expire_time)));
            }
        }
        return fail(102, "卡不存在");
    }
}
