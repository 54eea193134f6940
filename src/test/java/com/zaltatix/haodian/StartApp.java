/*
 * Walks the app twice from a fresh splash screen, first with no stored user and then with owner
 * account 20001 stored. Each step waits for the content that depends on server replies before
 * show() prints the visible texts and writes a PNG. The console lines and the files under
 * target/screens therefore record the same states, in the same order.
 */
package com.zaltatix.haodian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatix.haodian.module.login.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example: runs the app from its launcher against the backend stand-in, first as a
 * customer, then as the seeded shop owner, prints what each screen shows and saves screenshots
 * under target/screens/. Run: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + backend.baseUrl());
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show("splash", splash);
        // Lets 2600 ms pass so that the splash has started the next screen before next() takes it.
        idleFor(2600);
        MainActivity main = next(splash, MainActivity.class);
        // Waiting for the weather text as well keeps the screenshot from catching a half-filled
        // home tab.
        waitUntil("the home tab's shop", () -> main.findViewById(R.id.select_shop).isShown() && text(main, R.id.weather_tv).length() > 0);
        idleFor(500);
        show("customer-home", main);
        clickTab(main, "订单");
        show("customer-orders", main);
        clickTab(main, "我的");
        show("customer-me", main);

        // The seeded shop owner, stored as the merchant login stores a user.
        storeUser("20001", backend.state.login(backend.state.account("20001")), "1");
        // A second splash reads the owner stored just above, so the main screen opens on the order
        // tabs rather than the customer home.
        Activity splash2 = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idleFor(2600);
        MainActivity shop = next(splash2, MainActivity.class);
        waitUntil("the order tabs", () -> shop.findViewById(R.id.tl_2).isShown());
        idleFor(500);
        show("owner-orders", shop);
        clickTab(shop, "店铺");
        waitUntil("the revenue", () -> text(shop, R.id.today).length() > 0);
        // Drains the shop tab's remaining replies so the revenue screenshot shows every field
        // filled.
        awaitReplies();
        show("owner-shop", shop);
    }

    /**
     * Prints one line of the screen's visible texts, then renders the decor view off screen at 720
     * by 1280 and writes name.png, replacing any earlier file of that name.
     */
    private static void show(String name, Activity a) throws Exception {
        idle();
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + " (" + a.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        // The view is measured and laid out at a fixed 720 by 1280 before drawing, so the bitmap
        // always has the same size and draw() works on that frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs() is ignored because it returns false when the folder already
        // exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first in child order, and a hidden view returns before its children, so
     * a gone panel adds nothing. Newlines become spaces, so a text "a\nb" is printed as "a b" and
     * stays on its one line.
     */
    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
