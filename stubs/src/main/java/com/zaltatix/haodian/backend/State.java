// Stands in for the shop's backend server, which cannot be had here: everything the server keeps,
// in memory, seeded from /backend/seed.json. Field names are the server's column names, which are
// also the JSON keys the app reads.
package com.zaltatix.haodian.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's data. Endpoints run one at a time under a lock on this object; code outside the
 * server (tests) should also synchronize on it when it changes things while the app runs.
 */
public final class State {

    // Order statuses (order_status), in the merchant tabs' codes.
    public static final int ORDER_UNPAID = 0;
    public static final int ORDER_WAITING = 1;     // 待接单
    public static final int ORDER_DELIVERED = 2;   // 已送达
    public static final int ORDER_CANCELLED = 3;   // 已取消
    public static final int ORDER_DELIVERING = 4;  // 送货中

    // Shop status kept here; customer replies show open as 0.
    public static final int SHOP_OPEN = 1;
    public static final int SHOP_CLOSED = 2;

    public static final class Account {
        public String uid;
        /** "user" (customer, /public/user/) or "business" (shop owner, /public/business/). */
        public String kind;
        public String phone;
        /** Empty when none is set (e.g. signed up by SMS code). */
        public String password;
        public String nick_name;
        public String head_pic;
        /** WeChat unionid bound to this account, or null. */
        public String unionid;
        /** Customer: points and followed shop. */
        public String score;
        public String follow_bid;
        /** Owner: "1" approved, "2" under review, "3" refused; wallet; bound payout accounts. */
        public String is_enter;
        public String balance;
        /** {ali_uid, ali_name, ali_bind_time} / {unionid, nickname, headimgurl, bind_time}, or null. */
        public JsonObject ali;
        public JsonObject wx;
    }

    public static final class Village {
        public String name;
        public String lng;
        public String lat;
        public String citycode;
    }

    public static final class Shop {
        /** The owner's uid. */
        public String bid;
        public String nickname;
        public String photo;
        public String licence;
        public String tel;
        public String description;
        public String city_code;
        public double lng;
        public double lat;
        public int status;
        public String start_time;
        public String end_time;
        public double send_price;
        public double fee;
        public int delivery_time;
        /** "1": orders get minus_money off. */
        public String is_minus;
        public double minus_money;
        /** 1: fetches parcels for the customer (代取快递); 2: no. */
        public int is_delivery;
        /** "1": delivers within 1 km only; else within 3 km. */
        public String is_near;
        public List<Village> village = new ArrayList<>();
    }

    public static final class Category {
        public String gcid;
        public String bid;
        public String name;
        public int sort;
    }

    public static final class Goods {
        public String gid;
        public String bid;
        public String gcid;
        public String goodsname;
        public String goodsphoto;
        public String spec;
        public String goods_sn;
        public double price;
        /** 1 in stock, 2 sold out. */
        public int is_stock;
        /** 1 shown to customers, 0 hidden. */
        public int is_show;
        /** "1": listed under 推荐 (hot). */
        public String is_hot;
        public int month_sale_num;
        public int sale_num;
        public int sort;
    }

    /** A platform direct-sale item (直通车). */
    public static final class DirectGoods {
        public String id;
        public String goods_name;
        public String goods_photo;
        public String spec;
        public double marketprice;
        public String original_price;
        public int is_stock;
        public List<String> goods_desc_photo = new ArrayList<>();
    }

    public static final class Advert {
        public String id;
        /** "user" (home banner), "shop" (home grid, of shop bid) or "business" (shop owners' banner). */
        public String kind;
        public String bid;
        public String city_code;
        public String cover_img;
        public String is_url;
        /** "1": opens the card promotion; else the advert detail. */
        public String user_ad_type;
        public String shop_name;
        public String tel;
        public String link_url;
        public List<String> descrip = new ArrayList<>();
        /** The platform's own advert, shown when no advert is named. */
        public boolean platform;
    }

    public static final class City {
        public String province;
        public String name;
        public String citycode;
    }

    public static final class Weather {
        public String citycode;
        public String city;
        public String wendu;
        public String type;
        public String high;
        public String low;
    }

    public static final class Address {
        public String id;
        public String uid;
        public String name;
        public String phone;
        public String house_name;
        public String building_number;
        public String lat;
        public String lng;
        public String citycode;
        public boolean is_default;
    }

    public static final class OrderGoods {
        public String gid;
        public String goods_name;
        public String goods_img;
        public String goods_spec;
        public int goods_num;
        public double market_pric;
    }

    public static final class StatusLine {
        public int status;
        public long action_time;
        public String status_desc;
    }

    public static final class Order {
        public String id;
        public String uid;
        /** The shop, "" for a direct-sale order. */
        public String bid;
        /** 0 shop order, 1 direct-sale order. */
        public int type;
        public int status;
        public String city_code;
        public List<OrderGoods> goods = new ArrayList<>();
        public double goods_money;
        public double fee;
        public double erect_money;
        public double complement_money;
        public double total_money;
        public String u_remark;
        /** {name, tel, number} when the shop fetches a parcel too, else null. */
        public JsonObject replace_send;
        /** The delivery address as it was when ordered. */
        public String guaid;
        public String username;
        public String user_tel;
        public String village;
        public String building_number;
        public long add_time;
        public long pay_time;
        /** "alipay" or "wxpay" once paid. */
        public String pay_type;
        public List<StatusLine> all_status = new ArrayList<>();
    }

    public static final class CardType {
        public int wid;
        public String name;
        public double price;
        public String topimg;
        public String servicetxt1;
        public List<String> servicetxt2 = new ArrayList<>();
        public String customerimg1;
        public String customerimg2;
        public String customertxt1;
        public String customertxt2;
    }

    public static final class Card {
        public String id;
        public String uid;
        public int wid;
        /** 1 in force, 0 not bought. */
        public int status;
        public String name;
        public String phone;
        public String house_name;
        public String building_number;
        public String order_id;
        public long valid_time;
        public long expire_time;
    }

    /** A line of a shop's account: action_type "0" order income, "1" withdrawal. */
    public static final class Revenue {
        public String bid;
        public String action_type;
        /** Withdrawals: "0" Alipay, "1" WeChat, "2" bank card. */
        public String res_type;
        public String amount;
        public long timestemp;
        public String oid;
        public String desc;
    }

    /** A shop owner's login (getNearLogin); setCity fills in where the device was. */
    public static final class LoginLine {
        public String uid;
        public String token;
        public long ctime;
        /** Device id, model and brand as the app sends them (s_id, s_name, name). */
        public String s_id;
        public String s_name;
        public String name;
        public String s_province;
        public String s_city;
    }

    /** A money-making tip for shop owners (抢钱秘籍): a product with its usual and its platform price. */
    public static final class SecretBook {
        public String id;
        public String title;
        public String cover_photo;
        public String price;
        public String sell_price;
        public List<String> content = new ArrayList<>();
    }

    /** A product of the platform's library, which an owner puts on sale by scanning its barcode. */
    public static final class LibraryGoods {
        public String gid;
        public String name;
        public String spec;
        public String goods_sn;
        public String imgUrl;
        /** The library's category; a shop category of this name takes the product. */
        public String gc_name;
        /** Suggested retail price. */
        public double price;
    }

    /**
     * A ranking area with yesterday's ranking (排名次日更新): the shops in rank order. status 0
     * not open yet, 1 shown, 2 being counted.
     */
    public static final class RankArea {
        public String area_code;
        public String name;
        public int status;
        public List<String> bids = new ArrayList<>();
    }

    /** The current app release (upVersion). appup_upload_url is a path on this server. */
    public static final class Version {
        public String appup_id;
        public int appup_code;
        public String appup_edition;
        public String appup_discript;
        public String appup_upload_url;
        public long appup_size;
        public String md5;
        /** "1" optional, else forced. */
        public String appup_status;
        public String appup_type;
        public String appup_time;
    }

    public List<Account> accounts = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<DirectGoods> direct_goods = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<Weather> weather = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<CardType> card_types = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Revenue> revenue = new ArrayList<>();
    public List<LoginLine> login_history = new ArrayList<>();
    public List<SecretBook> secret_books = new ArrayList<>();
    public List<LibraryGoods> library_goods = new ArrayList<>();
    public List<RankArea> rank_areas = new ArrayList<>();
    public Version version = new Version();
    public String contact_us;
    /** The number voice codes are called from (sendVoiceCode's begin_tel). */
    public String voice_begin_tel;
    /** Owner uid → when (epoch ms) the owner last proved their phone by SMS code; not seeded. */
    public Map<String, Long> phone_checked = new HashMap<>();
    /** Last id handed out by newId(). */
    public long seq;
    /** token → uid. Logins add, exitLogin removes; none are seeded. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    private final transient SecureRandom random = new SecureRandom();

    public static State load() {
        InputStream in = State.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("/backend/seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, State.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unix seconds, from the wall clock: under Robolectric System.currentTimeMillis() in app-side
     * classes reads the test's fake clock, while this server keeps real time.
     */
    public long now() {
        return Instant.now().getEpochSecond();
    }

    /** Puts every seeded field back from fresh (a newly loaded State) and drops all tokens. */
    public synchronized void resetFrom(State fresh) {
        for (Field f : State.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m)) continue;
            try {
                f.set(this, f.get(fresh));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        tokens.clear();
    }

    public synchronized String newId() {
        return String.valueOf(++seq);
    }

    // ---- accounts and tokens ----

    public Account account(String uid) {
        for (Account a : accounts) if (a.uid.equals(uid)) return a;
        return null;
    }

    public Account accountByPhone(String kind, String phone) {
        for (Account a : accounts) if (a.kind.equals(kind) && a.phone.equals(phone)) return a;
        return null;
    }

    public Account accountByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : account(uid);
    }

    /** Issues a new token for a (other tokens of a stay valid) and returns it. */
    public String login(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), a.uid);
        return t.toString();
    }

    public void logout(String token) {
        if (token != null) tokens.remove(token);
    }

    /** All tokens currently valid for uid. */
    public List<String> tokensOf(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(uid)) out.add(e.getKey());
        return out;
    }

    // ---- shops and goods ----

    public Shop shop(String bid) {
        for (Shop s : shops) if (s.bid.equals(bid)) return s;
        return null;
    }

    public List<Category> categoriesOf(String bid) {
        List<Category> out = new ArrayList<>();
        for (Category c : categories) if (c.bid.equals(bid)) out.add(c);
        out.sort((a, b) -> Integer.compare(a.sort, b.sort));
        return out;
    }

    /** The shop's goods in shelf order, hidden ones included. */
    public List<Goods> goodsOf(String bid) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : goods) if (g.bid.equals(bid)) out.add(g);
        out.sort((a, b) -> Integer.compare(a.sort, b.sort));
        return out;
    }

    public Goods goods(String gid) {
        for (Goods g : goods) if (g.gid.equals(gid)) return g;
        return null;
    }

    public DirectGoods directGoods(String id) {
        for (DirectGoods g : direct_goods) if (g.id.equals(id)) return g;
        return null;
    }

    /** Meters within which the shop delivers. */
    public static int range(Shop s) {
        return "1".equals(s.is_near) ? 1000 : 3000;
    }

    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public boolean serves(Shop s, double lat, double lng) {
        return distance(s.lat, s.lng, lat, lng) <= range(s);
    }

    // ---- addresses, orders, cards, adverts ----

    public List<Address> addressesOf(String uid) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) if (a.uid.equals(uid)) out.add(a);
        return out;
    }

    public Address address(String id) {
        for (Address a : addresses) if (a.id.equals(id)) return a;
        return null;
    }

    public Order order(String oid) {
        for (Order o : orders) if (o.id.equals(oid)) return o;
        return null;
    }

    /** The user's orders, newest first. */
    public List<Order> ordersOf(String uid) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.uid.equals(uid)) out.add(0, o);
        out.sort((a, b) -> Long.compare(b.add_time, a.add_time));
        return out;
    }

    public List<Card> cardsOf(String uid) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards) if (c.uid.equals(uid)) out.add(c);
        return out;
    }

    public Advert advert(String id) {
        for (Advert a : adverts) if (a.id.equals(id)) return a;
        return null;
    }

    public static String orderStatusDesc(int status) {
        switch (status) {
            case ORDER_UNPAID: return "待支付";
            case ORDER_WAITING: return "待接单";
            case ORDER_DELIVERED: return "已送达";
            case ORDER_CANCELLED: return "已取消";
            case ORDER_DELIVERING: return "送货中";
            default: return "未知";
        }
    }

    /** Moves the order to status and records it in its history with the given text. */
    public void setOrderStatus(Order o, int status, String desc) {
        o.status = status;
        StatusLine l = new StatusLine();
        l.status = status;
        l.action_time = now();
        l.status_desc = desc;
        o.all_status.add(l);
    }

    /**
     * What the payment provider's notification does: marks an unpaid order paid (it then waits for
     * the shop) and counts the sales. Returns false if the order is not unpaid.
     */
    public synchronized boolean payOrder(String oid, String payType) {
        Order o = order(oid);
        if (o == null || o.status != ORDER_UNPAID) return false;
        o.pay_time = now();
        o.pay_type = payType;
        setOrderStatus(o, ORDER_WAITING, "支付成功，等待商家接单");
        for (OrderGoods og : o.goods) {
            Goods g = goods(og.gid);
            if (g != null) {
                g.sale_num += og.goods_num;
                g.month_sale_num += og.goods_num;
            }
        }
        return true;
    }

    /** The path of the shop's QR code image (店铺二维码). */
    public static String shopCode(String bid) {
        return "/uploads/shopcode/" + bid + ".png";
    }

    /** Every image path the data names; the server serves these under /public. */
    public Set<String> images() {
        Set<String> out = new LinkedHashSet<>();
        for (Account a : accounts) {
            out.add(a.head_pic);
            if (a.wx != null && a.wx.has("headimgurl")) out.add(a.wx.get("headimgurl").getAsString());
        }
        for (Shop s : shops) {
            out.add(s.photo);
            out.add(s.licence);
        }
        for (Goods g : goods) out.add(g.goodsphoto);
        for (DirectGoods g : direct_goods) {
            out.add(g.goods_photo);
            out.addAll(g.goods_desc_photo);
        }
        for (Advert a : adverts) {
            out.add(a.cover_img);
            out.addAll(a.descrip);
        }
        for (SecretBook b : secret_books) out.add(b.cover_photo);
        for (LibraryGoods g : library_goods) out.add(g.imgUrl);
        for (Shop s : shops) out.add(shopCode(s.bid));
        for (CardType c : card_types) {
            out.add(c.topimg);
            out.add(c.customerimg1);
            out.add(c.customerimg2);
        }
        out.remove(null);
        out.remove("");
        return out;
    }
}
