/*
 * Launches the main screen from several starting states and checks what it shows. The states are
 * the customer's home, orders and me tabs, the shop owner's tabs, the update dialog, the offline
 * dialog and the notification prompt. Each test changes the stored user, the backend's version,
 * the network or the notification setting around launch(). It then waits for the resulting view or
 * dialog, or asserts it at once.
 */
package com.zaltatix.haodian;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zaltatix.haodian.app.MediaService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class StartTest extends AppTest {

    @Test
    public void customerSeesTheNearestShopThenOrdersAndMeTabs() {
        MainActivity main = launch();
        // The nearest shop's name only arrives with a backend reply, so the test waits for it
        // instead of checking at once.
        waitUntil("the home tab names the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        clickTab(main, "订单");
        // When signed out, the orders tab shows its not-logged-in panel.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nologor).getVisibility());
        clickTab(main, "我的");
        assertTrue(main.findViewById(R.id.login).isShown());
    }

    @Test
    public void shopOwnerSeesOrderAndShopTabs() {
        // The token "unknown" is one the backend never issued, yet the owner tabs are asserted
        // straight after launch without waiting for any reply.
        storeUser("20001", "unknown", "1");
        MainActivity main = launch();
        assertTrue(main.findViewById(R.id.tl_2).isShown());
        clickTab(main, "店铺");
        assertTrue(main.findViewById(R.id.ll_shop).isShown());
    }

    @Test
    public void updateDialogOnlyForANewerVersion() {
        MainActivity main = launch();
        waitUntil("the home tab names the nearest shop", () -> text(main, R.id.select_shop).equals("好店便利(东华门店)"));
        // The update check has its own client and no screen of its own when nothing is newer: its log says so.
        waitUntil("the update check's answer", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("UpdateAgent").stream()
                .anyMatch(l -> l.msg.startsWith("UpdateError[1001]")));
        // When the backend has nothing newer, no dialog has been shown at all.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // One above the installed build's code makes the backend report a newer version, and the
        // relaunch below runs the check again.
        backend.state.version.appup_code = BuildConfig.VERSION_CODE + 1;
        backend.state.version.appup_discript = "修复了若干问题";
        MainActivity again = launch();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("修复了若干问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineShowsTheNetworkDialogAndStartsTheMediaService() {
        MainActivity main = launch();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network is active and both Wi-Fi and mobile are reported disconnected, then the
        // connectivity broadcast makes the app's receivers read this state.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(findText(d.getWindow().getDecorView(), "当前无网络连接，连接网络后重新加载!"));
        // The service start is read from the application's queue of started services.
        assertEquals(MediaService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationsOffAsksToTurnThemOn() {
        // This is set before launch so that the main screen finds notifications off as it starts.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Confirming closes the dialog and starts another screen; the test checks only that some
        // screen was started.
        d.findViewById(R.id.sure).performClick();
        idle();
        assertTrue(!d.isShowing());
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }
}
