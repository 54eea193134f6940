/*
 * Robolectric tests for the card screens, the advert screens and the red-packet screen, reached
 * from the home tab, the Me tab and an owner's login. Tests seed backend.state first, for example
 * a second card or the service phone, then follow the app's screens and compare what they show.
 * The helpers read or click a ListView row by having the adapter build that row, read the URL a
 * WebActivity last loaded, and check that a dial intent was started. MeTabTest.meTab and
 * MerchantLoginTest.ownerLogin supply the logged-in starting points.
 */
package com.zaltatix.haodian.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.ad.AdListActivity;
import com.zaltatix.haodian.module.address.RedbagActivity;
import com.zaltatix.haodian.module.cardfree.CardFreeActivity;
import com.zaltatix.haodian.module.cardfree.CardFreeAdActivity;
import com.zaltatix.haodian.module.cardfree.CardFreeHActivity;
import com.zaltatix.haodian.module.cardfree.FreeCardInfoActivity;
import com.zaltatix.haodian.module.login.LoginActivity;
import com.zaltatix.haodian.module.order.OrderZhiyingInfoActivity;
import com.zaltatix.haodian.owner.MerchantLoginTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My cards, the card promo, advert details, the red packet screen. */
public class CardsAndAdsTest extends AppTest {

    private static String rowText(ListView list, int row, int id) {
        // The adapter builds the row with no view to reuse, so any row can be read whether or not
        // it is on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, int row) {
        // Clicks with the adapter-built view, passing the row number as both position and id, then
        // idles like a tap.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        idleFor(1100);
    }


    private static String webUrl(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static Intent dialled(Activity from) {
        // Asserts the next started activity is a dial intent and returns it so the caller can
        // check the tel: data.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        return i;
    }

    /** Home is ready when the banner holds the city's adverts and the shop adverts are listed. */
    private static MainActivity home() {
        MainActivity main = launch();
        // The banner's first child is its ViewPager; home is ready once it holds two pages and the
        // shop advert grid has at least one child.
        waitUntil("home adverts", () -> ((ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildCount() == 2
                && ((ViewGroup) main.findViewById(R.id.gridView)).getChildCount() > 0);
        return main;
    }

    @Test
    public void myCardsListOwnedAndOtherCardsAndOpenEach() {
        // Seeds a second card for user 10001; its owner, phone, address, order and validity are
        // checked on the card's details page below.
        State.Card c = new State.Card();
        c.id = "902";
        c.uid = "10001";
        c.wid = 3;
        c.status = 1;
        c.name = "小红";
        c.phone = "13800000009";
        c.house_name = "望京SOHO";
        c.building_number = "T1-1201";
        c.order_id = "WC201901010009";
        // Validity times are in seconds; the details page shows them as days, e.g. 1546300800 s is
        // 1546300800000 ms formatted yyyy-MM-dd.
        c.valid_time = 1546300800L;
        c.expire_time = 1577836800L;
        backend.state.cards.add(c);
        // The service phone shown on the card details page and dialled from it.
        backend.state.contact_us = "010-88886666";
        MainActivity main = MeTabTest.meTab("10001");
        // With the seeded card the count reads (2/4), against (1/4) in the Me tab test without it.
        waitUntil("card count", () -> MeTabTest.meText(main, R.id.cardnum).equals("(2/4)"));
        click(main, R.id.rl_card);
        CardFreeActivity cards = next(main, CardFreeActivity.class);
        ListView list = cards.findViewById(R.id.listview2);
        waitUntil("four rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("开锁无忧卡", rowText(list, 0, R.id.name1));
        // Row 1 shows its name in name11 rather than name1.
        assertEquals("疏通无忧卡", rowText(list, 1, R.id.name11));
        assertEquals("水路无忧卡", rowText(list, 2, R.id.name1));
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.state2).getVisibility());

        // Row 1 opens the card's sales page, whose buy button reports the card sold out.
        clickRow(list, 1);
        CardFreeHActivity page = next(cards, CardFreeHActivity.class);
        waitUntil("card page", () -> text(page, R.id.head_title).equals("疏通无忧卡"));
        assertEquals("一年内不限次数管道疏通服务", text(page, R.id.servicetxt1));
        assertEquals("1.下水道疏通\n2.马桶疏通\n3.地漏疏通", text(page, R.id.servicetxt2));
        assertEquals("堵了随时叫", text(page, R.id.customertxt1));
        click(page, R.id.buy);
        assertEquals("已售罄!", lastToast());

        // Row 2 opens the details of the card seeded above.
        clickRow(list, 2);
        FreeCardInfoActivity info = next(cards, FreeCardInfoActivity.class);
        waitUntil("card details", () -> text(info, R.id.rename).equals("小红"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("水路无忧卡", text(info, R.id.type));
        assertEquals("WC201901010009", text(info, R.id.order_id));
        assertEquals("望京SOHOT1-1201", text(info, R.id.address));
        // The period is the two dates in the default time zone joined by 至.
        assertEquals(day.format(new Date(1546300800000L)) + "至" + day.format(new Date(1577836800000L)), text(info, R.id.time));
        waitUntil("service phone", () -> text(info, R.id.tel).equals("010-88886666"));
        click(info, R.id.call);
        assertEquals("tel:010-88886666", dialled(info).getDataString());
        click(info, R.id.xieyi);
        // The agreement link loads the service protocol page.
        assertTrue(webUrl(next(info, WebActivity.class)).endsWith("/public/static/html/serviceprotocol.html"));
    }

    @Test
    public void cardBannerOpensThePromoAndItsCardPages() {
        MainActivity main = home();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        pager.getChildAt(0).performClick(); // advert 601, user_ad_type "1"
        idle();
        CardFreeAdActivity promo = next(main, CardFreeAdActivity.class);
        assertEquals("生活无忧卡", text(promo, R.id.head_title));
        // The promo's buy button is refused with the same sold-out toast as a card's sales page.
        click(promo, R.id.buy);
        assertEquals("已售罄!", lastToast());
        click(promo, R.id.xieyi);
        assertTrue(webUrl(next(promo, WebActivity.class)).endsWith("/public/static/html/serviceprotocol.html"));
        // Each card image on the promo opens that card's sales page.
        click(promo, R.id.headimage4);
        CardFreeHActivity page = next(promo, CardFreeHActivity.class);
        waitUntil("card page", () -> text(page, R.id.head_title).equals("电路无忧卡"));
        assertEquals("断电及时修", text(page, R.id.customertxt1));
    }

    @Test
    public void shopAdvertShowsShopNamePhoneAndImages() {
        MainActivity main = home();
        ((ViewGroup) main.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.image).performClick(); // advert 603
        idle();
        AdListActivity ad = next(main, AdListActivity.class);
        // The advert screen is opened with the advert's id.
        assertEquals("603", ad.id);
        waitUntil("advert", () -> text(ad, R.id.head_title).equals("好店便利(东华门店)"));
        assertEquals("联系电话: 13900000002", text(ad, R.id.tel));
        RecyclerView images = ad.findViewById(R.id.main_view);
        // Two image rows come from the advert's entries.
        assertEquals(2, images.getAdapter().getItemCount());
        // Each row's image comes from the backend (HttpService.IMG + descrip image).
        waitUntil("images", () -> ((ImageView) images.getChildAt(0)).getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        // The call button dials the phone shown in the advert.
        click(ad, R.id.call);
        assertEquals("tel:13900000002", dialled(ad).getDataString());
    }

    /** An owner under review logs in: the advert screen opens with no id and shows the platform's advert. */
    @Test
    public void loginOpensTheAdvertScreenWithoutAnId() {
        // Sets is_enter to "2" for the account the owner login uses.
        backend.state.account("20002").is_enter = "2";
        LoginActivity login = MerchantLoginTest.ownerLogin();
        type(login, R.id.account, "13900000003");
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        // Login finishes asynchronously, so the test waits until a screen has been started.
        waitUntil("advert screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        AdListActivity ad = next(login, AdListActivity.class);
        // Without an id the advert screen shows the platform's advert rather than a shop's.
        assertEquals(null, ad.id);
        waitUntil("the platform's advert", () -> text(ad, R.id.head_title).equals("好店平台"));
        assertEquals("联系电话: 400-000-0000", text(ad, R.id.tel));
        assertEquals(2, ((RecyclerView) ad.findViewById(R.id.main_view)).getAdapter().getItemCount());
    }

    @Test
    public void directSaleCheckoutOpensTheRedPacketScreen() {
        MainActivity main = MeTabTest.meTab("10001");
        clickTab(main, "首页");
        ListView direct = main.findViewById(R.id.listview2);
        // The direct-sale list must be filled before its buy button does anything.
        waitUntil("direct-sale goods", () -> direct.getChildCount() > 0);
        click(main, R.id.buy);
        OrderZhiyingInfoActivity checkout = next(main, OrderZhiyingInfoActivity.class);
        // The red-packet row on the direct-sale checkout opens the red-packet screen.
        click(checkout, R.id.rl_hb);
        RedbagActivity redbag = next(checkout, RedbagActivity.class);
        assertEquals("红包", text(redbag, R.id.head_title));
        // With no red packets the screen shows the empty message.
        assertTrue(findText(redbag.getWindow().getDecorView(), "暂无可用红包") != null);
    }
}
