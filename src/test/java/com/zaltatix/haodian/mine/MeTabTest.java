/*
 * Robolectric tests for the 我的 tab: the logged-in summary, the logged-out login row, the followed
 * shop and the contact and about pages. meTab stores a customer as a login would and opens the
 * tab; CardsAndAdsTest uses it too. me and meText look views up only inside the PersonFragment's
 * view, because ids such as name recur in the other tabs and a lookup from the activity could hit
 * the wrong one.
 */
package com.zaltatix.haodian.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.home.PersonFragment;
import com.zaltatix.haodian.module.login.LoginMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: summary, followed shop, contact and about pages. */
public class MeTabTest extends AppTest {

    /** Stores the customer as a login does (uid, token, nickname, avatar), launches, opens 我的. */
    static MainActivity meTab(String uid) {
        State.Account a = backend.state.account(uid);
        // storeUser writes the stored user with a fresh backend token; the row is read back to add
        // the account's nickname and avatar.
        storeUser(uid, backend.state.login(a), null);
        UserDao dao = new UserDao(app());
        UserORM u = dao.queryOne();
        u.setNick_name(a.nick_name);
        u.setHead_pic(a.head_pic);
        // Deleting every row before adding the updated one leaves exactly one stored user.
        dao.deleteAll();
        dao.add(u);
        MainActivity main = launch();
        clickTab(main, "我的");
        return main;
    }

    /** The me tab's own view: ids like name recur in the other tabs. */
    static View me(MainActivity main) {
        // Scans the fragments the activity's fragment manager holds and returns the view of the
        // first PersonFragment.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                return f.getView();
            }
        }
        // Fails the test when no PersonFragment is attached, for instance when the tab was never
        // opened.
        throw new AssertionError("no me tab");
    }

    static String meText(MainActivity main, int id) {
        return ((TextView) me(main).findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheStoredUserPointsFollowedShopAndCards() {
        // Seeds points and a followed shop, 20002, shown on the tab as 邻家超市(王府井店).
        backend.state.account("10001").score = "350";
        backend.state.account("10001").follow_bid = "20002";
        MainActivity main = meTab("10001");
        waitUntil("points", () -> meText(main, R.id.jifen).equals("350"));
        assertEquals("小明", meText(main, R.id.name));
        // The login row is hidden while a user is stored.
        assertEquals(View.GONE, me(main).findViewById(R.id.login).getVisibility());
        assertEquals("邻家超市(王府井店)", meText(main, R.id.guanzhu));
        // The card count reads (1/4) for this account without extra cards.
        waitUntil("card count", () -> meText(main, R.id.cardnum).equals("(1/4)"));
        android.widget.ImageView head = me(main).findViewById(R.id.head);
        assertTrue(head.isShown());
        // The avatar is fetched from the backend (HttpService.IMG + head_pic), not the error image.
        waitUntil("avatar", () -> head.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    @Test
    public void loggedOutShowsTheLoginRowThatOpensLogin() {
        MainActivity main = launch();
        clickTab(main, "我的");
        assertTrue(me(main).findViewById(R.id.login).isShown());
        // Logged out, the count reads (0/4) and the cards row opens login instead of the cards
        // list.
        assertEquals("(0/4)", meText(main, R.id.cardnum));
        click(main, R.id.rl_card);
        next(main, LoginMainActivity.class);
    }

    /** The followed shop's page is titled with that shop's name. */
    @Test
    public void followedShopOpensItsPageUnderItsName() {
        backend.state.account("10001").follow_bid = "20002";
        MainActivity main = meTab("10001");
        waitUntil("followed shop", () -> meText(main, R.id.guanzhu).equals("邻家超市(王府井店)"));
        click(main, R.id.guanzhu);
        GoodsManageActivity shop = next(main, GoodsManageActivity.class);
        // The shop page receives the followed shop's id as the "bid" extra and shows its name as
        // title.
        assertEquals("20002", shop.getIntent().getStringExtra("bid"));
        assertEquals("邻家超市(王府井店)", text(shop, R.id.head_title));
    }

    @Test
    public void contactAndAboutRowsOpenTheirPages() {
        MainActivity main = launch();
        clickTab(main, "我的");
        click(main, R.id.link);
        WebActivity web = next(main, WebActivity.class);
        assertEquals("https://shop.example/public/static/html/link.html",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        // The contact page's title is a single space.
        assertEquals(" ", text(web, R.id.head_title));
        // The about row opens a second web page, the about page.
        click(main, R.id.about);
        web = next(main, WebActivity.class);
        assertEquals("https://shop.example/public/static/html/Userabout.html",
                shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
