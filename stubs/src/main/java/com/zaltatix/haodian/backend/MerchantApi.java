// Stands in for the shop's backend server, which cannot be had here: the shop-owner endpoints
// (/public/business/... and /public/applet/...), each computing its reply from State and the request.
package com.zaltatix.haodian.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.zaltatix.haodian.backend.Endpoint.fail;
import static com.zaltatix.haodian.backend.Endpoint.money;
import static com.zaltatix.haodian.backend.Endpoint.obj;
import static com.zaltatix.haodian.backend.Endpoint.ok;
import static com.zaltatix.haodian.backend.Endpoint.reply;
import static com.zaltatix.haodian.backend.Endpoint.round2;

/**
 * Codes: 100 success; 101 token not valid (also a top-level "status":101, on which the app's
 * HttpUtil opens LoginActivity); 103 no token where an owner is needed; 102/103/104/105 per endpoint
 * as noted. checkTel answers 200 for a registered phone. An owner without a shop (not yet approved)
 * gets 102 from the shop endpoints.
 */
final class MerchantApi {

    /** An endpoint that needs the calling shop owner. */
    interface OwnerEndpoint {
        Object handle(Req r, State.Account b) throws Exception;
    }

    /** An endpoint that needs the calling owner's shop. */
    interface ShopEndpoint {
        Object handle(Req r, State.Account b, State.Shop x) throws Exception;
    }

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final String TIME_RULE = "^([01]\\d|2[0-3]):[0-5]\\d$";
    /** Logins kept per owner; getNearLogin shows the newest PAGE. */
    static final int KEEP_LOGINS = 20;
    static final int PAGE = 10;
    /** Tips shown on the shop-manage tab; the list page shows them all. */
    static final int SECRET_TIPS = 3;

    private final State s;
    private final Outbox outbox;

    MerchantApi(State s, Outbox outbox) {
        this.s = s;
        this.outbox = outbox;
    }

    void registerAll(ShopBackend b) {
        String p = "/public/business/";
        b.register(p + "Login/login", this::login);
        b.register(p + "Login/sendCode", this::sendCode);
        b.register(p + "Login/sendVoiceCode", this::sendVoiceCode);
        b.register(p + "Login/Register", this::register);
        b.register(p + "Login/checkTel", this::checkTel);
        b.register(p + "Login/setCity", owner("uid", this::setCity));
        b.register(p + "Login/getNearLogin", owner("uid", this::getNearLogin));
        b.register(p + "Enter/getStatus", this::getStatus);
        b.register(p + "Mine/checkPhone", owner("bid", this::checkPhone));
        b.register(p + "Mine/safeTelphone", owner("id", this::safeTelphone));
        b.register(p + "Mine/setTel", shop("id", this::setTel));
        b.register(p + "Mine/modifyPwd", owner("id", this::modifyPwd));
        b.register(p + "Mine/findPwd", owner("id", this::findPwd));
        b.register(p + "Mine/getSet", shop("id", this::getSet));
        b.register(p + "Mine/set", shop("id", this::set));
        b.register(p + "Goods/statusShop", shop("bid", this::statusShop));
        b.register(p + "Goods/openShop", shop("bid", this::openShop));
        b.register(p + "Goods/closeShop", shop("bid", this::closeShop));
        b.register(p + "Goods/getMyCate", shop("bid", this::getMyCate));
        b.register(p + "Goods/addCate", shop("id", this::addCate));
        b.register(p + "Goods/upCate", shop("bid", this::upCate));
        b.register(p + "Goods/delCate", shop("id", this::delCate));
        b.register(p + "Goods/getCount", shop("bid", this::getCount));
        b.register(p + "Goods/trimCateOrd", shop("bid", this::trimCateOrd));
        b.register(p + "Goods/scanGoods", shop("id", this::scanGoods));
        b.register(p + "Order/revenueHis", shop("bid", this::revenueHis));
        b.register(p + "Order/revenueInfo", owner("bid", this::revenueInfo));
        b.register(p + "Order/revenueMonth", shop("bid", this::revenueMonth));
        b.register(p + "Order/findAccountMoney", owner("bid", this::findAccountMoney));
        b.register(p + "Rank/getMyRank", owner("bid", this::getMyRank));
        b.register(p + "Rank/getRankList", session(this::getRankList));
        b.register(p + "Secret/index", session(this::secretIndex));
        b.register(p + "Secret/getSecertBooksList", this::secretListPage);
        b.register(p + "Secret/getSecertBooksInfo", this::secretInfoPage);
        b.register(p + "Advert/getOrderAdvert", session((r, o) -> getOrderAdvert(b, o)));
        b.register(p + "Wxhelp/downloadShopCodeUrl", shop("uid", this::downloadShopCodeUrl));
        b.register(p + "Wxtool/wx_auth_tool", owner("uid", this::wxAuthTool));
        b.register(p + "Wxtool/relieveWxAuth", owner("bid", this::relieveWxAuth));
        String a = "/public/applet/Alipay/";
        b.register(a + "aliAuth", owner("bid", this::aliAuth));
        b.register(a + "setAliAuth", owner("bid", this::setAliAuth));
        b.register(a + "getPhone", owner("bid", this::getPhone));
        b.register(a + "checkPhone", owner("bid", this::checkPhoneAlipay));
        b.register(a + "checkoutAliAuth", owner("bid", (r, o) -> checkoutAliAuth(b, o)));
        b.register(a + "relieveAliAuth", owner("bid", this::relieveAliAuth));
        b.register(a + "withdraw", owner("bid", this::withdraw));
    }

    // ---- who is calling ----

    /** The reply to a token the server does not know: code 101 and top-level status 101. */
    static JsonObject relogin() {
        JsonObject o = fail(101, "登录已失效，请重新登录");
        o.addProperty("status", 101);
        return o;
    }

    /** The shop owner of the request's token (and uid, when sent), or null. */
    private State.Account ownerOf(Req r) {
        State.Account a = s.accountByToken(r.p("token"));
        if (a == null || !"business".equals(a.kind)) return null;
        if (r.has("uid") && !r.p("uid").equals(a.uid)) return null;
        return a;
    }

    /**
     * key is the form field naming the owner (bid, id or uid). No token: 103 请先登录; a token the
     * server does not know: relogin(); key naming another account: 102.
     */
    private Endpoint owner(String key, OwnerEndpoint e) {
        return r -> {
            if (!r.has("token")) return fail(103, "请先登录");
            State.Account a = ownerOf(r);
            if (a == null) return relogin();
            if (r.has(key) && !r.p(key).equals(a.uid)) return fail(102, "无权操作该账号");
            return e.handle(r, a);
        };
    }

    /** As owner(), and the owner must have a shop. */
    private Endpoint shop(String key, ShopEndpoint e) {
        return owner(key, (r, a) -> {
            State.Shop x = s.shop(a.uid);
            if (x == null) return fail(102, "店铺尚未开通");
            return e.handle(r, a, x);
        });
    }

    /** For what any owner may see: works without a token (owner null); an unknown token gets relogin(). */
    private Endpoint session(OwnerEndpoint e) {
        return r -> {
            State.Account a = null;
            if (r.has("token")) {
                a = ownerOf(r);
                if (a == null) return relogin();
            }
            return e.handle(r, a);
        };
    }

    /** Remembers that the owner just proved their phone by SMS code (checkPhone). */
    private void phoneChecked(State.Account b) {
        s.phone_checked.put(b.uid, Instant.now().toEpochMilli());
    }

    /** True when the owner proved their phone within the code's validity. */
    private boolean phoneCheckedRecently(State.Account b) {
        Long t = s.phone_checked.get(b.uid);
        return t != null && Instant.now().toEpochMilli() - t <= Outbox.VALID_MS;
    }

    private static boolean isPhone(String tel) {
        return CustomerApi.isPhone(tel);
    }

    // ---- Login ----

    /**
     * type "1" telphone + password, type "2" telphone + code; s_id, s_name, name (device) → 100
     * LoginData.data (uid, token, is_enter, …) and a login-history line. 102 not registered / bad
     * phone or type; 103 wrong password; 104 wrong code.
     */
    private Object login(Req r) {
        String tel = r.p("telphone");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        State.Account a = s.accountByPhone("business", tel);
        if (a == null) return fail(102, "该手机号未注册");
        String type = r.p("type");
        if ("1".equals(type)) {
            if (a.password == null || a.password.isEmpty()) return fail(103, "该账号未设置密码，请使用验证码登录");
            if (!a.password.equals(r.p("password"))) return fail(103, "账号或密码错误");
        } else if ("2".equals(type)) {
            if (!outbox.take(tel, r.p("code"))) return fail(104, "验证码错误或已过期");
        } else {
            return fail(102, "登录方式有误");
        }
        String token = s.login(a);
        State.LoginLine l = new State.LoginLine();
        l.uid = a.uid;
        l.token = token;
        l.ctime = s.now();
        l.s_id = r.p("s_id");
        l.s_name = r.p("s_name");
        l.name = r.p("name");
        l.s_province = "";
        l.s_city = "";
        s.login_history.add(l);
        List<State.LoginLine> mine = loginsOf(a.uid);
        for (int i = KEEP_LOGINS; i < mine.size(); i++) s.login_history.remove(mine.get(i));
        return ok("登录成功", CustomerApi.loginData(s, a, token));
    }

    /** The owner's logins, newest first. */
    private List<State.LoginLine> loginsOf(String uid) {
        List<State.LoginLine> out = new ArrayList<>();
        for (State.LoginLine l : s.login_history) if (l.uid.equals(uid)) out.add(l);
        out.sort((x, y) -> Long.compare(y.ctime, x.ctime));
        return out;
    }

    /** telphone → a code to the outbox (login, sign-up, binding, phone change all use it). */
    private Object sendCode(Req r) {
        String tel = r.p("telphone");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        outbox.send(tel, "sms");
        return ok("验证码已发送", null);
    }

    /** tel → a code by voice call; data.begin_tel, the number the call comes from. */
    private Object sendVoiceCode(Req r) {
        String tel = r.p("tel");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        outbox.send(tel, "voice");
        return ok("语音验证码已发送，请注意接听来电", obj("begin_tel", s.voice_begin_tel));
    }

    /** telphone, code, password → 100 a new owner under review (is_enter "2"); 102 bad/taken phone; 103 code; 104 password. */
    private Object register(Req r) {
        String tel = r.p("telphone");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        if (s.accountByPhone("business", tel) != null) return fail(102, "该手机号已注册");
        if (!outbox.take(tel, r.p("code"))) return fail(103, "验证码错误或已过期");
        if (!r.p("password").matches(CustomerApi.PASSWORD_RULE)) return fail(104, "密码须为6-18位字母和数字组合");
        State.Account a = new State.Account();
        a.uid = s.newId();
        a.kind = "business";
        a.phone = tel;
        a.password = r.p("password");
        a.nick_name = "商家" + tel.substring(7);
        a.head_pic = CustomerApi.DEFAULT_HEAD;
        a.is_enter = "2";
        a.balance = "0.00";
        s.accounts.add(a);
        return ok("注册成功", CustomerApi.loginData(s, a, s.login(a)));
    }

    /** telphone → 200 registered owner, 100 free; 102 bad phone. */
    private Object checkTel(Req r) {
        String tel = r.p("telphone");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        return s.accountByPhone("business", tel) != null ? reply(200, "该手机号已注册", null) : ok("该手机号未注册", null);
    }

    /** s_city, s_province → kept on the login line of this token (shown by getNearLogin). */
    private Object setCity(Req r, State.Account b) {
        if (!r.has("s_city")) return fail(102, "定位失败");
        for (State.LoginLine l : s.login_history) {
            if (r.p("token").equals(l.token)) {
                l.s_city = r.p("s_city");
                l.s_province = r.p("s_province");
            }
        }
        return ok("设置成功", null);
    }

    /** → data [{ctime, name, token, s_id, s_name, s_province, s_city}], newest first, 10 at most. */
    private Object getNearLogin(Req r, State.Account b) {
        JsonArray out = new JsonArray();
        List<State.LoginLine> mine = loginsOf(b.uid);
        for (State.LoginLine l : mine.subList(0, Math.min(PAGE, mine.size()))) {
            out.add(obj("ctime", String.valueOf(l.ctime), "name", l.name, "token", l.token, "s_id", l.s_id,
                    "s_name", l.s_name, "s_province", l.s_province, "s_city", l.s_city));
        }
        return ok(out);
    }

    /**
     * id (+ token) → data {id, is_enter, photo, nickname, token, is_delivery, send_price}; the token
     * is the caller's ("" without one). 102 unknown owner.
     */
    private Object getStatus(Req r) {
        State.Account a;
        if (r.has("token")) {
            a = ownerOf(r);
            if (a == null || (r.has("id") && !r.p("id").equals(a.uid))) return relogin();
        } else {
            a = s.account(r.p("id"));
            if (a == null || !"business".equals(a.kind)) return fail(102, "账号不存在");
        }
        State.Shop x = s.shop(a.uid);
        return ok(obj("id", a.uid, "is_enter", a.is_enter, "photo", a.head_pic, "nickname", a.nick_name,
                "token", r.p("token"), "is_delivery", x == null ? "" : String.valueOf(x.is_delivery),
                "send_price", x == null ? "" : money(x.send_price)));
    }

    // ---- Mine: phone and password ----

    /** tel (the owner's phone), code → 100, the phone proven for a change of phone; 102 not the owner's phone; 103 code. */
    private Object checkPhone(Req r, State.Account b) {
        return provePhone(b, r.p("tel"), r.p("code"));
    }

    private Object provePhone(State.Account b, String tel, String code) {
        if (!tel.equals(b.phone)) return fail(102, "手机号与当前账号不一致");
        if (!outbox.take(tel, code)) return fail(103, "验证码错误或已过期");
        phoneChecked(b);
        return ok("验证成功", null);
    }

    /**
     * account (new phone), code → 100 the login phone changed and the owner's tokens dropped (the app
     * logs out). 102 bad/same/taken phone; 103 code; 104 old phone not proven by checkPhone first.
     */
    private Object safeTelphone(Req r, State.Account b) {
        String tel = r.p("account");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        if (tel.equals(b.phone)) return fail(102, "新手机号与原手机号相同");
        if (s.accountByPhone("business", tel) != null) return fail(102, "该手机号已注册");
        if (!phoneCheckedRecently(b)) return fail(104, "请先验证原手机号");
        if (!outbox.take(tel, r.p("code"))) return fail(103, "验证码错误或已过期");
        b.phone = tel;
        s.phone_checked.remove(b.uid);
        for (String t : s.tokensOf(b.uid)) s.logout(t);
        return ok("手机号修改成功，请重新登录", null);
    }

    /** telphone, code → 100 the shop's contact phone changed (getSet.telphone); 102 bad/same phone; 103 code. */
    private Object setTel(Req r, State.Account b, State.Shop x) {
        String tel = r.p("telphone");
        if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
        if (tel.equals(x.tel)) return fail(102, "新手机号与原手机号相同");
        if (!outbox.take(tel, r.p("code"))) return fail(103, "验证码错误或已过期");
        x.tel = tel;
        return ok("手机号码修改成功", null);
    }

    /** pwd (old), new_pwd → 100; 103 wrong old password; 104 rule. */
    private Object modifyPwd(Req r, State.Account b) {
        if (b.password == null || !b.password.equals(r.p("pwd"))) return fail(103, "原密码错误");
        if (!r.p("new_pwd").matches(CustomerApi.PASSWORD_RULE)) return fail(104, "密码须为6-18位字母和数字组合");
        b.password = r.p("new_pwd");
        return ok("密码修改成功", null);
    }

    /** tel (the owner's phone), code, pwd → 100; 102 not the owner's phone; 103 code; 104 rule. */
    private Object findPwd(Req r, State.Account b) {
        if (!r.p("tel").equals(b.phone)) return fail(102, "手机号与当前账号不一致");
        if (!r.p("pwd").matches(CustomerApi.PASSWORD_RULE)) return fail(104, "密码须为6-18位字母和数字组合");
        if (!outbox.take(b.phone, r.p("code"))) return fail(103, "验证码错误或已过期");
        b.password = r.p("pwd");
        return ok("密码重置成功", null);
    }

    // ---- Mine: shop settings ----

    /** → GetSetData.data; village is JSON text [{lng, lat, citycode, name}]. */
    private Object getSet(Req r, State.Account b, State.Shop x) {
        return ok(obj("is_delivery", x.is_delivery, "abstract", x.description, "telphone", x.tel,
                "nickname", x.nickname, "send_price", money(x.send_price), "fee", money(x.fee),
                "delivery_time", String.valueOf(x.delivery_time), "photo", x.photo, "licence", x.licence,
                "is_near", x.is_near, "village", Endpoint.GSON.toJson(x.village),
                "start_time", x.start_time, "end_time", x.end_time));
    }

    /**
     * Any of send_price (0-1000), fee (0-100), delivery_time (1-240 minutes), start_time + end_time
     * (HH:mm), is_delivery (1/2), abstract (≤140), telphone → 100 "修改成功"; 102 a bad value or
     * nothing to change (then nothing changes). The customer side reads the same fields.
     */
    private Object set(Req r, State.Account b, State.Shop x) {
        boolean any = false;
        double sendPrice = x.send_price, fee = x.fee;
        int deliveryTime = x.delivery_time, isDelivery = x.is_delivery;
        String start = x.start_time, end = x.end_time, description = x.description, tel = x.tel;
        if (r.has("send_price")) {
            sendPrice = r.d("send_price", -1);
            if (sendPrice < 0 || sendPrice > 1000) return fail(102, "起送金额须在0-1000元之间");
            any = true;
        }
        if (r.has("fee")) {
            fee = r.d("fee", -1);
            if (fee < 0 || fee > 100) return fail(102, "配送费须在0-100元之间");
            any = true;
        }
        if (r.has("delivery_time")) {
            deliveryTime = r.i("delivery_time", -1);
            if (deliveryTime < 1 || deliveryTime > 240) return fail(102, "配送时间须在1-240分钟之间");
            any = true;
        }
        if (r.has("start_time") || r.has("end_time")) {
            start = r.p("start_time");
            end = r.p("end_time");
            if (!start.matches(TIME_RULE) || !end.matches(TIME_RULE)) return fail(102, "营业时间格式有误");
            if (start.equals(end)) return fail(102, "开始时间与结束时间不能相同");
            any = true;
        }
        if (r.has("is_delivery")) {
            isDelivery = r.i("is_delivery", -1);
            if (isDelivery != 1 && isDelivery != 2) return fail(102, "代取快递设置有误");
            any = true;
        }
        if (r.params.containsKey("abstract")) {
            description = r.p("abstract");
            if (description.isEmpty()) return fail(102, "店铺简介不能为空");
            if (description.length() > 140) return fail(102, "店铺简介不能超过140个字");
            any = true;
        }
        if (r.has("telphone")) {
            tel = r.p("telphone");
            if (!isPhone(tel)) return fail(102, "手机号码格式不正确");
            any = true;
        }
        if (!any) return fail(102, "没有要修改的内容");
        x.send_price = round2(sendPrice);
        x.fee = round2(fee);
        x.delivery_time = deliveryTime;
        x.start_time = start;
        x.end_time = end;
        x.is_delivery = isDelivery;
        x.description = description;
        x.tel = tel;
        return ok("修改成功", null);
    }

    // ---- Goods: shop status ----

    /** The owner's view of the shop: 1 营业中, 3 停止营业 (the customer side reads open/closed). */
    static int ownerStatus(State.Shop x) {
        return x.status == State.SHOP_OPEN ? 1 : 3;
    }

    private static JsonObject statusReply(State.Shop x, String info) {
        JsonObject o = reply(100, info, null);
        o.addProperty("status", ownerStatus(x));
        o.addProperty("start_time", x.start_time);
        o.addProperty("end_time", x.end_time);
        return o;
    }

    /** → code 100, info (the status text), top-level status 1/3, start_time, end_time. */
    private Object statusShop(Req r, State.Account b, State.Shop x) {
        return statusReply(x, x.status == State.SHOP_OPEN ? "营业中" : "已停止营业");
    }

    /** → 100 the shop open again (customers can order); 102 already open. */
    private Object openShop(Req r, State.Account b, State.Shop x) {
        if (x.status == State.SHOP_OPEN) return fail(102, "店铺正在营业中");
        x.status = State.SHOP_OPEN;
        return statusReply(x, "店铺已恢复营业");
    }

    /** → 100 the shop closed (customers see it closed); 102 already closed. */
    private Object closeShop(Req r, State.Account b, State.Shop x) {
        if (x.status != State.SHOP_OPEN) return fail(102, "店铺已停止营业");
        x.status = State.SHOP_CLOSED;
        return statusReply(x, "店铺已停止营业");
    }

    // ---- Goods: categories ----

    private State.Category ownCategory(State.Shop x, String gcid) {
        for (State.Category c : s.categoriesOf(x.bid)) if (c.gcid.equals(gcid)) return c;
        return null;
    }

    private State.Category categoryNamed(State.Shop x, String name) {
        for (State.Category c : s.categoriesOf(x.bid)) if (c.name.equals(name)) return c;
        return null;
    }

    private State.Category newCategory(State.Shop x, String name) {
        State.Category c = new State.Category();
        c.gcid = s.newId();
        c.bid = x.bid;
        c.name = name;
        for (State.Category o : s.categoriesOf(x.bid)) c.sort = Math.max(c.sort, o.sort);
        c.sort++;
        s.categories.add(c);
        return c;
    }

    /** A category name's problem, or null. */
    private String badName(State.Shop x, String name, State.Category self) {
        if (name.isEmpty()) return "分类名称不能为空";
        if (name.length() > 10) return "分类名称不能超过10个字";
        State.Category same = categoryNamed(x, name);
        if (same != null && same != self) return "分类已存在";
        return null;
    }

    /** → CateData.data [{id, name}] in shelf order. */
    private Object getMyCate(Req r, State.Account b, State.Shop x) {
        JsonArray out = new JsonArray();
        for (State.Category c : s.categoriesOf(x.bid)) out.add(obj("id", c.gcid, "name", c.name));
        return ok(out);
    }

    /** name → 100 data.id, a new last category; 102 empty/too long/exists. */
    private Object addCate(Req r, State.Account b, State.Shop x) {
        String bad = badName(x, r.p("name"), null);
        if (bad != null) return fail(102, bad);
        return ok("添加成功", obj("id", newCategory(x, r.p("name")).gcid));
    }

    /** cid, cname → 100 renamed; 102 unknown category / bad name. */
    private Object upCate(Req r, State.Account b, State.Shop x) {
        State.Category c = ownCategory(x, r.p("cid"));
        if (c == null) return fail(102, "分类不存在");
        String bad = badName(x, r.p("cname"), c);
        if (bad != null) return fail(102, bad);
        c.name = r.p("cname");
        return ok("修改成功", null);
    }

    /** name → 100 the category and its goods deleted; 102 unknown category. */
    private Object delCate(Req r, State.Account b, State.Shop x) {
        State.Category c = categoryNamed(x, r.p("name"));
        if (c == null) return fail(102, "分类不存在");
        s.goods.removeIf(g -> g.bid.equals(x.bid) && c.gcid.equals(g.gcid));
        s.categories.remove(c);
        return ok("删除成功", null);
    }

    /** id (category) → 100 data = number of the category's goods; 102 unknown category. */
    private Object getCount(Req r, State.Account b, State.Shop x) {
        State.Category c = ownCategory(x, r.p("id"));
        if (c == null) return fail(102, "分类不存在");
        int n = 0;
        for (State.Goods g : s.goodsOf(x.bid)) if (c.gcid.equals(g.gcid)) n++;
        return ok(n);
    }

    /** cids "id1,id2,…" (every category of the shop once) → 100 that shelf order; 102 otherwise. */
    private Object trimCateOrd(Req r, State.Account b, State.Shop x) {
        List<String> ids = new ArrayList<>();
        for (String id : r.p("cids").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        List<State.Category> cats = s.categoriesOf(x.bid);
        Set<String> have = new HashSet<>();
        for (State.Category c : cats) have.add(c.gcid);
        if (ids.size() != cats.size() || !have.equals(new HashSet<>(ids))) return fail(102, "分类有变动，请刷新后重试");
        for (int i = 0; i < ids.size(); i++) ownCategory(x, ids.get(i)).sort = i + 1;
        return ok("排序成功", null);
    }

    /**
     * gid (library product), sale_pric, gc_id (a shop category; else the category named like the
     * library's, made when missing) → 100 the product on sale in the shop at that price (the shop's
     * goods with the same barcode are updated instead). 102 unknown product / bad price.
     */
    private Object scanGoods(Req r, State.Account b, State.Shop x) {
        State.LibraryGoods lg = null;
        for (State.LibraryGoods g : s.library_goods) if (g.gid.equals(r.p("gid"))) lg = g;
        if (lg == null) return fail(102, "商品不存在");
        double price = r.d("sale_pric", -1);
        if (price <= 0 || price > 100000) return fail(102, "请输入正确的售价");
        State.Category c = ownCategory(x, r.p("gc_id"));
        if (c == null) c = categoryNamed(x, lg.gc_name);
        if (c == null) c = newCategory(x, lg.gc_name);
        State.Goods g = null;
        for (State.Goods o : s.goodsOf(x.bid)) {
            if (lg.goods_sn != null && !lg.goods_sn.isEmpty() && lg.goods_sn.equals(o.goods_sn)) g = o;
        }
        if (g == null) {
            g = new State.Goods();
            g.gid = s.newId();
            g.bid = x.bid;
            g.goodsname = lg.name;
            g.goodsphoto = lg.imgUrl;
            g.spec = lg.spec;
            g.goods_sn = lg.goods_sn;
            g.is_stock = 1;
            g.is_hot = "0";
            for (State.Goods o : s.goodsOf(x.bid)) g.sort = Math.max(g.sort, o.sort);
            g.sort++;
            s.goods.add(g);
        }
        g.gcid = c.gcid;
        g.price = round2(price);
        g.is_show = 1;
        return ok("上架成功", obj("gid", g.gid));
    }

    // ---- Order: money ----

    /** The shop's paid orders that were not cancelled. */
    private List<State.Order> soldOrders(State.Shop x) {
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : s.orders) {
            if (x.bid.equals(o.bid) && o.pay_time > 0 && o.status != State.ORDER_CANCELLED) out.add(o);
        }
        return out;
    }

    private static ZonedDateTime local(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE);
    }

    /** → data {day_into, month_into}: today's and this month's sales (paid, not cancelled orders). */
    private Object revenueMonth(Req r, State.Account b, State.Shop x) {
        LocalDate today = local(s.now()).toLocalDate();
        double day = 0, month = 0;
        for (State.Order o : soldOrders(x)) {
            LocalDate d = local(o.pay_time).toLocalDate();
            if (d.getYear() == today.getYear() && d.getMonthValue() == today.getMonthValue()) {
                month += o.total_money;
                if (d.equals(today)) day += o.total_money;
            }
        }
        return ok(obj("day_into", money(day), "month_into", money(month)));
    }

    /** → data [{year, month, amount}]: sales per month, newest month first. */
    private Object revenueHis(Req r, State.Account b, State.Shop x) {
        Map<String, double[]> months = new LinkedHashMap<>();
        List<State.Order> sold = soldOrders(x);
        sold.sort((o1, o2) -> Long.compare(o2.pay_time, o1.pay_time));
        for (State.Order o : sold) {
            ZonedDateTime t = local(o.pay_time);
            months.computeIfAbsent(t.getYear() + "-" + t.getMonthValue(), k -> new double[1])[0] += o.total_money;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : months.entrySet()) {
            String[] ym = e.getKey().split("-");
            out.add(obj("year", ym[0], "month", ym[1], "amount", money(e.getValue()[0])));
        }
        return ok(out);
    }

    /** page (from 1), num → AccountData.data: the account's lines, newest first. */
    private Object revenueInfo(Req r, State.Account b) {
        int page = Math.max(1, r.i("page", 1));
        int num = Math.max(1, r.i("num", PAGE));
        List<State.Revenue> lines = new ArrayList<>();
        for (State.Revenue v : s.revenue) if (v.bid.equals(b.uid)) lines.add(v);
        lines.sort((v1, v2) -> Long.compare(v2.timestemp, v1.timestemp));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(lines.size(), page * num); i++) {
            State.Revenue v = lines.get(i);
            out.add(obj("action_type", v.action_type, "res_type", v.res_type, "amount", v.amount,
                    "timestemp", String.valueOf(v.timestemp), "action_desc", obj("desc", v.desc, "oid", v.oid)));
        }
        return ok(out);
    }

    private static BigDecimal balance(State.Account b) {
        return b.balance == null || b.balance.isEmpty() ? BigDecimal.ZERO : new BigDecimal(b.balance);
    }

    /** → data: the balance as a number (YuEData). */
    private Object findAccountMoney(Req r, State.Account b) {
        return ok(balance(b).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * money, type ("1" WeChat, "0" Alipay) → 100 the balance lowered and a withdrawal line added
     * (data.balance). 102 amount outside 1-10000 / bad type; 103 more than the balance; 104 no
     * bound account of that type.
     */
    private Object withdraw(Req r, State.Account b) {
        BigDecimal m;
        try {
            m = new BigDecimal(r.p("money")).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return fail(102, "请输入提现金额");
        }
        if (m.compareTo(BigDecimal.ONE) < 0 || m.compareTo(new BigDecimal(10000)) > 0) {
            return fail(102, "单次提现范围：1元~1万元");
        }
        String type = r.p("type");
        String to;
        if ("1".equals(type)) {
            if (b.wx == null) return fail(104, "请先绑定微信");
            to = "微信(" + str(b.wx, "nickname") + ")";
        } else if ("0".equals(type)) {
            if (b.ali == null) return fail(104, "请先绑定支付宝");
            to = "支付宝(" + str(b.ali, "ali_name") + ")";
        } else {
            return fail(102, "提现方式有误");
        }
        BigDecimal left = balance(b).subtract(m);
        if (left.signum() < 0) return fail(103, "余额不足");
        b.balance = left.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        State.Revenue v = new State.Revenue();
        v.bid = b.uid;
        v.action_type = "1";
        v.res_type = type;
        v.amount = m.toPlainString();
        v.timestemp = s.now();
        v.oid = "";
        v.desc = "提现至" + to;
        s.revenue.add(v);
        return ok("提现申请已提交", obj("balance", b.balance));
    }

    // ---- Rank, tips, adverts, QR code ----

    /**
     * → data {area_code, name, status (0 not open, 1 ranked, 2 being counted), rank, sum (customers
     * who follow the shop)}.
     */
    private Object getMyRank(Req r, State.Account b) {
        int followers = 0;
        for (State.Account a : s.accounts) if ("user".equals(a.kind) && b.uid.equals(a.follow_bid)) followers++;
        for (State.RankArea area : s.rank_areas) {
            int i = area.bids.indexOf(b.uid);
            if (i >= 0) {
                return ok(obj("area_code", area.area_code, "name", area.name, "status", area.status,
                        "rank", area.status == 1 ? String.valueOf(i + 1) : "", "sum", String.valueOf(followers)));
            }
        }
        return ok(obj("area_code", "", "name", "", "status", 0, "rank", "", "sum", String.valueOf(followers)));
    }

    /** area_code → the area's top 10 [{bid, rank, nickname, photo, send_price, is_delivery}]; 102 not open. */
    private Object getRankList(Req r, State.Account o) {
        for (State.RankArea area : s.rank_areas) {
            if (!area.area_code.equals(r.p("area_code"))) continue;
            if (area.status != 1) return fail(102, "该区域排名暂未开放");
            JsonArray out = new JsonArray();
            for (String bid : area.bids) {
                State.Shop x = s.shop(bid);
                if (x == null || out.size() == 10) continue;
                out.add(obj("bid", x.bid, "rank", String.valueOf(out.size() + 1), "nickname", x.nickname,
                        "photo", x.photo, "send_price", money(x.send_price), "is_delivery", x.is_delivery));
            }
            return ok(out);
        }
        return fail(102, "该区域排名暂未开放");
    }

    private static JsonObject tipJson(State.SecretBook k) {
        return obj("id", k.id, "title", k.title, "cover_photo", k.cover_photo, "price", k.price, "sell_price", k.sell_price);
    }

    /** → data: the first tips [{id, title, cover_photo, price, sell_price}]. */
    private Object secretIndex(Req r, State.Account o) {
        JsonArray out = new JsonArray();
        for (State.SecretBook k : s.secret_books) if (out.size() < SECRET_TIPS) out.add(tipJson(k));
        return ok(out);
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static StringBuilder page(String title) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(esc(title)).append("</title></head><body style=\"font-size:15px;color:#333;margin:12px\">");
    }

    /** The page of all tips (moneybible_url, opened in a WebView). */
    private Object secretListPage(Req r) {
        StringBuilder h = page("抢钱秘籍").append("<h3>抢钱秘籍</h3>");
        for (State.SecretBook k : s.secret_books) {
            h.append("<p><a href=\"getSecertBooksInfo?id=").append(esc(k.id)).append("\">")
                    .append("<img src=\"/public").append(esc(k.cover_photo)).append("\" width=\"60\" height=\"60\"> ")
                    .append(esc(k.title)).append("</a><br>原价￥").append(esc(k.price))
                    .append(" 平台价￥").append(esc(k.sell_price)).append("</p>");
        }
        return new Endpoint.Html(h.append("</body></html>").toString());
    }

    /** One tip's page (bibledetails_url?id=…, opened in a WebView); unknown id: a page saying so. */
    private Object secretInfoPage(Req r) {
        for (State.SecretBook k : s.secret_books) {
            if (!k.id.equals(r.p("id"))) continue;
            StringBuilder h = page(k.title).append("<h3>").append(esc(k.title)).append("</h3>")
                    .append("<img src=\"/public").append(esc(k.cover_photo)).append("\" width=\"100%\">")
                    .append("<p>原价<s>￥").append(esc(k.price)).append("</s> 平台价<b>￥")
                    .append(esc(k.sell_price)).append("</b></p>");
            for (String line : k.content) h.append("<p>").append(esc(line)).append("</p>");
            return new Endpoint.Html(h.append("</body></html>").toString());
        }
        return new Endpoint.Html(page("抢钱秘籍").append("<p>该秘籍不存在或已下架</p></body></html>").toString());
    }

    /** → data [{id, cover_img, link_url}]: owners' banners of the caller's city (all without a caller); link paths get this server's address. */
    private Object getOrderAdvert(ShopBackend backend, State.Account o) {
        State.Shop x = o == null ? null : s.shop(o.uid);
        JsonArray out = new JsonArray();
        for (State.Advert a : s.adverts) {
            if (!"business".equals(a.kind)) continue;
            if (x != null && a.city_code != null && !a.city_code.isEmpty() && !a.city_code.equals(x.city_code)) continue;
            String link = a.link_url == null ? "" : a.link_url;
            if (link.startsWith("/")) link = backend.baseUrl() + link;
            out.add(obj("id", a.id, "cover_img", a.cover_img, "link_url", link));
        }
        return ok(out);
    }

    /** → data.shopcode, the path of the shop's QR code image (served under /public). */
    private Object downloadShopCodeUrl(Req r, State.Account b, State.Shop x) {
        return ok(obj("shopcode", State.shopCode(x.bid)));
    }

    // ---- payout accounts: WeChat ----

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** A reply whose data is the message text too (the WeChat screens' beans read data as a String). */
    private static JsonObject said(int code, String text) {
        return reply(code, text, text);
    }

    /**
     * unionid, nick_name (after the phone was proven by applet checkPhone) → 100 WeChat bound for
     * withdrawals. 102 no unionid; 104 phone not proven; 105 already bound / bound to another owner.
     */
    private Object wxAuthTool(Req r, State.Account b) {
        String unionid = r.p("unionid");
        if (unionid.isEmpty()) return said(102, "微信授权失败");
        if (!phoneCheckedRecently(b)) return said(104, "请先验证手机号");
        if (b.wx != null) return said(105, "已绑定微信，请先解绑");
        for (State.Account a : s.accounts) {
            if (a != b && a.wx != null && unionid.equals(str(a.wx, "unionid"))) return said(105, "该微信已绑定其他店铺");
        }
        b.wx = obj("unionid", unionid, "nickname", r.has("nick_name") ? r.p("nick_name") : "微信用户",
                "headimgurl", "", "bind_time", String.valueOf(s.now()));
        return said(100, "绑定成功");
    }

    /** phone (the owner's), code → 100 WeChat unbound; 102 none bound / not the owner's phone; 103 code. */
    private Object relieveWxAuth(Req r, State.Account b) {
        if (b.wx == null) return said(102, "尚未绑定微信");
        if (!r.p("phone").equals(b.phone)) return said(102, "手机号与当前账号不一致");
        if (!outbox.take(b.phone, r.p("code"))) return said(103, "验证码错误或已过期");
        b.wx = null;
        return said(100, "解绑成功");
    }

    // ---- payout accounts: Alipay (applet) ----

    /** → data.phone, the owner's login phone (codes for binding go there). */
    private Object getPhone(Req r, State.Account b) {
        return ok(obj("phone", b.phone));
    }

    /** phone (the owner's), code → 100, the phone proven for binding an account; 102 not the owner's phone; 103 code. */
    private Object checkPhoneAlipay(Req r, State.Account b) {
        return provePhone(b, r.p("phone"), r.p("code"));
    }

    /**
     * → data.str, the signed auth request for the Alipay SDK (a target_id per owner and time).
     * 104 phone not proven; 105 Alipay already bound.
     */
    private Object aliAuth(Req r, State.Account b) throws Exception {
        if (!phoneCheckedRecently(b)) return fail(104, "请先验证手机号");
        if (b.ali != null) return fail(105, "已绑定支付宝，请先解绑");
        String content = "apiname=com.alipay.account.auth&app_id=2018000000000000&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + b.uid + s.now();
        StringBuilder sign = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", x));
        }
        return ok(obj("str", content + "&sign=" + sign));
    }

    /**
     * ali_uid, auth_code (from the Alipay SDK) → 100 Alipay bound for withdrawals. 102 missing; 104
     * phone not proven; 105 already bound / bound to another owner.
     */
    private Object setAliAuth(Req r, State.Account b) {
        String aliUid = r.p("ali_uid");
        if (aliUid.isEmpty() || !r.has("auth_code")) return fail(102, "支付宝授权失败");
        if (!phoneCheckedRecently(b)) return fail(104, "请先验证手机号");
        if (b.ali != null) return fail(105, "已绑定支付宝，请先解绑");
        for (State.Account a : s.accounts) {
            if (a != b && a.ali != null && aliUid.equals(str(a.ali, "ali_uid"))) return fail(105, "该支付宝已绑定其他店铺");
        }
        b.ali = obj("ali_uid", aliUid, "ali_name", "支付宝用户" + aliUid.substring(Math.max(0, aliUid.length() - 4)),
                "ali_bind_time", String.valueOf(s.now()));
        return ok("绑定成功", null);
    }

    /**
     * → data {is_ali (0 none), ali {ali_name, ali_bind_time} | null, is_wx (non-null: none),
     * is_zs (null: payout profile complete), wx {nickname, headimgurl, bind_time} | null}.
     */
    private Object checkoutAliAuth(ShopBackend backend, State.Account b) {
        JsonObject wx = null;
        if (b.wx != null) {
            String head = str(b.wx, "headimgurl");
            if (head.startsWith("/")) head = backend.baseUrl() + "/public" + head;
            wx = obj("nickname", str(b.wx, "nickname"), "headimgurl", head, "bind_time", str(b.wx, "bind_time"));
        }
        JsonObject ali = b.ali == null ? null : obj("ali_name", str(b.ali, "ali_name"), "ali_bind_time", str(b.ali, "ali_bind_time"));
        return ok(obj("is_ali", b.ali == null ? 0 : 1, "ali", ali, "is_wx", b.wx == null ? "0" : null,
                "is_zs", null, "wx", wx));
    }

    /** phone (the owner's), code → 100 Alipay unbound; 102 none bound / not the owner's phone; 103 code. */
    private Object relieveAliAuth(Req r, State.Account b) {
        if (b.ali == null) return fail(102, "尚未绑定支付宝");
        if (!r.p("phone").equals(b.phone)) return fail(102, "手机号与当前账号不一致");
        if (!outbox.take(b.phone, r.p("code"))) return fail(103, "验证码错误或已过期");
        b.ali = null;
        return ok("解绑成功", null);
    }
}
