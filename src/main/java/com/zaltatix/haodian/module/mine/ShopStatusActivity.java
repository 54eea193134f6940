/*
 * Shows a shop's current state from a SettingActivity.Data passed in the intent, then lets the
 * user send one request that either reopens or closes the shop. initListener reads the extra and
 * uses the injected views to fill in the times, info text, status image and button label. The
 * click handler picks the request by comparing that label with the literal set for status 3. Both
 * requests send the user id as "bid" and, on code 100, post an UpShopStateEvent, show the server
 * message and finish.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.event.UpShopStateEvent;
import com.zaltatix.haodian.module.SettingActivity;
import com.zaltatix.haodian.net.HttpService;

import java.io.Serializable;
import java.util.HashMap;

public class ShopStatusActivity extends BaseActivity {
    /**
     * Not injected; initData looks it up by id before handing it to ImmersionBar.
     */
    Toolbar toolbar;
    @InjectView(R.id.status_iv)
    ImageView status_iv;
    @InjectView(R.id.status_tv)
    TextView status_tv;
    @InjectView(R.id.time_tv)
    TextView time_tv;
    @InjectView(R.id.des)
    TextView des;


    @InjectView(R.id.btn_savetv)
    TextView btn_savetv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_status;
    }

    @Override
    protected void initViews() {
        setTitle("店铺状态");

    }

    /**
     * Must be present under the "data" extra: initListener reads its fields right away, so a
     * missing extra throws a NullPointerException there.
     */
    SettingActivity.Data dianpuData;

    @Override
    protected void initListener() {
        dianpuData = (SettingActivity.Data) getIntent().getSerializableExtra("data");
        // "%1s" is a width-1 string, not a positional index, so the arguments fill in order; start
        // "09:00" and end "22:00" give "营业时间：09:00 - 22:00" followed by the auto open/close note.
        time_tv.setText(String.format("营业时间：%1s - %2s", dianpuData.getStart_time(), dianpuData.getEnd_time()) + "\n店铺将按营业时间自动开闭店");
        status_tv.setText(dianpuData.getInfo());

        // Status 3 relabels the button to "resume business"; the click handler reads this exact
        // label to decide between openShop and closeShop.
        if (dianpuData.getStatus() == 3) {
            btn_savetv.setText("恢复营业");
        }
        // Status 1, 2 and 3 each pick an image; any other value sets none and keeps the time text
        // from above. Status 3 also replaces the time text and description.
        switch (dianpuData.getStatus()) {
            case 1:
                status_iv.setImageResource(R.drawable.open);
                break;
            case 2:
                status_iv.setImageResource(R.drawable.waiting);
                break;
            case 3:
                time_tv.setText("店铺已停止营业\n且无法按营业时间自动恢复营业");
                des.setText(" 点击下方按钮，店铺恢复营业，并按照营业时间自动开闭店");
                status_iv.setImageResource(R.drawable.close);
                break;
        }
        // The listener is on btn_save, a different id from the btn_savetv label it reads.
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any label other than the status-3 text, including the layout's own, sends a
                // close request.
                if (btn_savetv.getText().toString().equals("恢复营业")) {
                    openShop();
                } else {
                    closeShop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the init call in initData to release ImmersionBar's state for this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Reopens the shop. Code 100 notifies RxBus subscribers, toasts the server info and closes the
     * screen. Other codes only toast the info. A null body or a network error only dismisses the
     * dialog.
     */
    public void openShop() {
        HashMap<String, String> map = new HashMap();
        map.put("bid", getUid());
        post(HttpService.openShop, map, ShopStatusActivity.Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ShopStatusActivity.Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpShopStateEvent());
                        showToastSuccess(bean.getInfo());
                        finish();
                    } else {
                        showToastError(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Same flow as openShop, but posts to the closeShop endpoint.
     */
    public void closeShop() {
        HashMap<String, String> map = new HashMap();
        map.put("bid", getUid());
        post(HttpService.closeShop, map, ShopStatusActivity.Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ShopStatusActivity.Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpShopStateEvent());
                        showToastSuccess(bean.getInfo());
                        finish();
                    } else {
                        showToastError(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Response body for both requests. The handlers only read code and info, where code 100 means
     * success. It is Serializable, so it can be carried in an intent.
     */
    public static class Data implements Serializable {
        private int status;
        private String desc;
        private String info;
        private int code;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
