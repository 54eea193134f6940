/*
 * Robolectric tests of the owner's shop settings screen and the screens it opens, checked against
 * the backend's record for shop 20001. settings opens the screen from the shop tab and waits for
 * its replies. pick, hours and back then work its bottom menus, its time panel and the results of
 * its child screens. Each save is confirmed by polling shop(), which reads the backend afresh on
 * every call, and the screen's own text is compared with it.
 */
package com.zaltatix.haodian.owner;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.base.gaom.baselib.eventutil.RxBus;
import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.AppTest;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.backend.State;
import com.zaltatix.haodian.event.UpShopStateEvent;
import com.zaltatix.haodian.module.SettingActivity;
import com.zaltatix.haodian.module.ad.SendAreaActivity;
import com.zaltatix.haodian.module.login.ModifyTelActivity;
import com.zaltatix.haodian.module.map.AreaMarkerActivity;
import com.zaltatix.haodian.module.mine.SetProfileActivity;
import com.zaltatix.haodian.module.mine.Shop2CodeActivity;
import com.zaltatix.haodian.module.mine.ShopStatusActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop settings and the screens they open. */
public class SettingsShopTest extends AppTest {

    /**
     * Read on each call rather than cached, so a waitUntil on it sees the value the latest save
     * wrote.
     */
    private static State.Shop shop() {
        return backend.state.shop("20001");
    }

    /** Opens the settings from the shop tab and waits for the stored values. */
    private static SettingActivity settings() {
        MainActivity main = ManageShopTest.shopTab();
        click(main, R.id.ll_shop);
        SettingActivity set = next(main, SettingActivity.class);
        // Waiting for every reply here means a test's first click does not race the screen's
        // loading.
        awaitReplies(); // the shop's status (in the layout's own words) and its settings
        return set;
    }

    /** Chooses item in the bottom menu that row opens. */
    private static void pick(SettingActivity set, int row, String item) {
        click(set, row);
        // The row opens a dialog, and its list holds the menu texts; each position whose item
        // equals the text is clicked, and if none matches nothing is chosen.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Sets the opening hours in the time panel and confirms. */
    private static void hours(SettingActivity set, int... hm) {
        click(set, R.id.open_time_rl);
        // The panel is the application's latest popup; its pickers are gathered depth first, so
        // their order follows the layout.
        View panel = shadowOf(app()).getLatestPopupWindow().getContentView();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(panel, pickers);
        // hm needs at least four values, in picker order: start hour, start minute, end hour, end
        // minute; for example 9, 30, 21, 0 gives 09:30-21:00.
        for (int i = 0; i < 4; i++) {
            pickers.get(i).setValue(hm[i]);
        }
        findText(panel, "确定").performClick();
        idle();
    }

    private static void collect(View v, List<NumberPicker> out) {
        // Walks the view tree depth first, adding pickers without looking inside them, so nested
        // pickers are not counted twice.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }


    /** Hands the finished child's result to the activity that started it. */
    private static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Activities built on their own are not linked, so the child's result code and data are
        // passed to the parent by hand, and the looper runs the parent's handling.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    @Test
    public void settingsShowTheShopAndSaveEachField() {
        SettingActivity set = settings();
        // The seeded shop: open, minimum order 20, fee 3, 30 minutes, 07:00 to 23:00, and parcel
        // delivery on.
        assertEquals("营业中", text(set, R.id.state_dianpu));
        assertEquals("￥20.00", text(set, R.id.qsje));
        assertEquals("￥3.00", text(set, R.id.psf));
        assertEquals("30分钟", text(set, R.id.time));
        assertEquals("07:00-23:00", text(set, R.id.open_time));
        assertEquals("好店便利(东华门店)", text(set, R.id.name));
        assertEquals("13900000002", text(set, R.id.tel));
        SwitchButton parcels = set.findViewById(R.id.state_kuaidi);
        assertTrue(parcels.isChecked());

        // The menu text "￥30" is saved as the number 30; the test polls the backend because the
        // save is asynchronous.
        pick(set, R.id.qsje_rl, "￥30");
        waitUntil("minimum order", () -> shop().send_price == 30);
        pick(set, R.id.psf_rl, "￥5");
        waitUntil("delivery fee", () -> shop().fee == 5);
        pick(set, R.id.time_rl, "20分钟");
        waitUntil("delivery time", () -> shop().delivery_time == 20);
        assertEquals("20分钟", text(set, R.id.time));
        hours(set, 9, 30, 21, 0);
        waitUntil("opening hours", () -> "09:30".equals(shop().start_time) && "21:00".equals(shop().end_time));
        assertEquals("09:30-21:00", text(set, R.id.open_time));
        awaitReplies(); // each save's 修改成功 has come before the refusal is awaited
        hours(set, 9, 30, 9, 30); // a mistake: opens and closes at the same time
        waitUntil("refused", () -> lastToast().equals("开始时间与结束时间不能相同"));
        // The refused hours leave the saved closing time at 21:00 from the previous step.
        assertEquals("21:00", shop().end_time);
        // Turning the switch off saves is_delivery as 2, not 0.
        parcels.performClick();
        waitUntil("parcel delivery off", () -> shop().is_delivery == 2);
        assertFalse(parcels.isChecked());
    }

    /** The new description is sent and saved; a too short one is refused. */
    @Test
    public void newDescriptionIsSavedAndATooShortOneRefused() {
        SettingActivity set = settings();
        click(set, R.id.jianjie_rl);
        SetProfileActivity edit = next(set, SetProfileActivity.class);
        // The edit screen opens with the stored description.
        assertEquals(shop().description, text(edit, R.id.et_des));
        // Four characters, below the five the rule requires, so the screen refuses to save and
        // stays open.
        type(edit, R.id.et_des, "早八晚十");
        click(edit, R.id.btn_save);
        assertEquals("简介，5-140个字", lastToast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_des, "新鲜果蔬，半小时送到家");
        click(edit, R.id.btn_save);
        // The edit screen finishes with the new text, and back hands that result to the settings
        // screen, which then sends and shows it.
        back(edit, set);
        waitUntil("description saved", () -> "新鲜果蔬，半小时送到家".equals(shop().description));
        assertEquals("新鲜果蔬，半小时送到家", text(set, R.id.jianjie));
    }

    @Test
    public void shopIsClosedAndOpenedAgainFromItsStatusScreen() {
        SettingActivity set = settings();
        click(set, R.id.zhuangtai);
        ShopStatusActivity status = next(set, ShopStatusActivity.class);
        assertEquals("营业中", text(status, R.id.status_tv));
        assertTrue(text(status, R.id.time_tv).startsWith("营业时间：07:00 - 23:00"));
        click(status, R.id.btn_save);
        // The same button closes the shop and then finishes the status screen; the settings screen
        // follows once the status changes.
        waitUntil("closed", () -> shop().status == State.SHOP_CLOSED && status.isFinishing());
        waitUntil("settings follow", () -> text(set, R.id.state_dianpu).equals("已停止营业"));

        click(set, R.id.zhuangtai);
        ShopStatusActivity again = next(set, ShopStatusActivity.class);
        // With the shop closed, the button reads 恢复营业.
        assertEquals("恢复营业", text(again, R.id.btn_savetv));
        click(again, R.id.btn_save);
        waitUntil("open again", () -> shop().status == State.SHOP_OPEN && again.isFinishing());
        waitUntil("settings follow", () -> text(set, R.id.state_dianpu).equals("营业中"));
    }

    @Test
    public void shopCodeIsShownAndSavedAsAPicture() throws Exception {
        SettingActivity set = settings();
        click(set, R.id.image_sure_tv);
        Shop2CodeActivity code = next(set, Shop2CodeActivity.class);
        // The code's address is held in a private field, so it is read by reflection; it stays
        // null until the reply arrives.
        java.lang.reflect.Field url = Shop2CodeActivity.class.getDeclaredField("url");
        url.setAccessible(true);
        waitUntil("the code's address", () -> url.get(code) != null);
        assertTrue(((String) url.get(code)).endsWith("/uploads/shopcode/20001.png"));
        click(code, R.id.btn_save);
        waitUntil("saved", () -> {
            idleFor(5); // the result comes through a delayed message
            return lastToast().equals("保存图片成功!");
        });
        // The save writes exactly one picture into the app's external pictures directory.
        File[] saved = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void communitiesOneKmDeliveryAndShopPhone() {
        // Set before the screen opens, so that the one-kilometre switch on the delivery-area
        // screen is shown checked.
        shop().is_near = "1";
        SettingActivity set = settings();
        waitUntil("the two communities", () -> text(set, R.id.tv_nums).equals("2"));
        click(set, R.id.xiaoqu_rl);
        AreaMarkerActivity map = next(set, AreaMarkerActivity.class);
        // The map screen needs a little clock time before its community labels are laid out.
        idleFor(20);
        assertTrue(findText(map.getWindow().getDecorView(), "东华门社区") != null);
        click(set, R.id.peisong_area);
        SendAreaActivity oneKm = next(set, SendAreaActivity.class);
        assertTrue(((SwitchButton) oneKm.findViewById(R.id.sb_persionaere)).isChecked());

        click(set, R.id.tel_rl);
        ModifyTelActivity tel = next(set, ModifyTelActivity.class);
        type(tel, R.id.account, "13900000002"); // a mistake: the number in use
        click(tel, R.id.tv_get_code_reg);
        assertEquals("手机号码正在使用!", lastToast());
        // The refused number got no code from the backend.
        assertNull(backend.lastCode("13900000002"));
        type(tel, R.id.account, "13912345678");
        click(tel, R.id.tv_get_code_reg);
        waitUntil("code sent", () -> backend.lastCode("13912345678") != null);
        type(tel, R.id.code, backend.lastCode("13912345678"));
        click(tel, R.id.login);
        // The phone screen finishes only after the backend accepts the code, and back then gives
        // its result to the settings screen, which shows the new number.
        waitUntil("phone changed", () -> tel.isFinishing());
        back(tel, set);
        assertEquals("13912345678", text(set, R.id.tel));
        assertEquals("13912345678", shop().tel);
    }

    /** The stored description is filled in and shown. */
    @Test
    public void storedDescriptionIsShown() {
        SettingActivity set = settings();
        assertEquals(shop().description, text(set, R.id.jianjie));
        assertTrue(set.findViewById(R.id.jianjie).isShown());
    }

    /** A closed settings screen no longer asks for the shop's status when it changes. */
    @Test
    public void closedSettingsNoLongerFollowTheShopStatus() {
        MainActivity main = ManageShopTest.shopTab();
        click(main, R.id.ll_shop);
        // Kept as a controller so that the test can close the screen itself.
        ActivityController<SettingActivity> c = built(main, SettingActivity.class);
        waitUntil("the shop's status", () -> text(c.get(), R.id.state_dianpu).equals("营业中"));
        awaitReplies();
        close(c);
        // The status is changed in the backend and the event is posted only after the screen has
        // closed; the closed screen must still show 营业中.
        shop().status = State.SHOP_CLOSED;
        RxBus.getDefault().post(new UpShopStateEvent());
        awaitReplies();
        assertEquals("营业中", text(c.get(), R.id.state_dianpu));
    }
}
