/*
 * Shows the wallet screen. onResume fetches the balance and the WeChat and Alipay binding states
 * again each time, and each request raises a progress dialog. The label texts written by those
 * callbacks are the only state the click handler reads: onClick compares them exactly to choose a
 * target screen, and passes the balance on as the displayed string. getPhone is the shared step
 * for the unbound paths; it fetches the account phone and then opens BindSendcodeActivity.
 */
package com.zaltatix.haodian.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CancelTelData;
import com.zaltatix.haodian.data.CheckAlipayData;
import com.zaltatix.haodian.data.YuEData;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.good.BindAlipayActivity;
import com.zaltatix.haodian.net.HttpService;

import java.text.DecimalFormat;
import java.util.HashMap;

/*
 **界面:  我的钱包
 */
public class IncomeManageActivity extends BaseActivity {
    @InjectView(R.id.tv_bzj)
    TextView moneyTv;
    @InjectView(R.id.wx_state)
    TextView wx_state;
    @InjectView(R.id.ali_state)
    TextView ali_state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_manage;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("钱包");
        // The title action reads moneyTv when tapped, not when it is set up, so it passes the
        // balance written by the last successful request, the same value the withdraw button
        // sends.
        setRightText("提现须知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String balance = moneyTv.getText().toString();
                readyGoWithValue(GetMoneyActivity.class, "balance", balance);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Running both requests here, rather than once at creation, refreshes the labels when the
        // user comes back from a binding or withdrawal screen.
        findAccountMoneyRequest();
        checkoutAliAuthRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate returns, so the three label fields stay null until
        // then.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.tv_getmoney, R.id.account_rl, R.id.wx_rl, R.id.alipay_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_rl:
                // The branch depends on the label text that checkoutAliAuthRequest wrote, so these
                // strings must match it character for character. Any other text goes to the web
                // page branch, including "去完善资料" or the layout's initial text if the check has not
                // returned yet.
                if (wx_state.getText().toString().equals("已绑定")) {
                    readyGoWithValue(BindAlipayActivity.class, "wx", "wx");
                } else if (wx_state.getText().toString().equals("未绑定")) {

                    getPhone(true);
                } else {
                    // The page URL carries the user id as its uid query parameter, and the title
                    // extra is a single space.
                    Intent intentWeb = new Intent(this, WebActivity.class);
                    intentWeb.putExtra("url", "https://www.app.example/public/static/html/letterorder.html?uid=" + getUid()
                    );
                    intentWeb.putExtra("title", " ");
                    startActivity(intentWeb);
                }
                break;
            case R.id.alipay_rl:
                // Only "已绑定" opens BindAlipayActivity directly; the unbound label and every other
                // label both start the phone lookup with isWx false.
                if (ali_state.getText().toString().equals("已绑定")) {
                    readyGo(BindAlipayActivity.class);
                } else if (ali_state.getText().toString().equals("未绑定")) {
                    getPhone(false);
                } else {
                    getPhone(false);
                }
                break;
            case R.id.account_rl:
                readyGo(AccountListActivity.class);
                break;
            case R.id.tv_getmoney:
                // The balance is passed as the formatted label text, such as "12.50", not as a
                // number.
                String balance = moneyTv.getText().toString();
                readyGoWithValue(GetMoneyActivity.class, "balance", balance);
            default:
                break;
        }
    }


    /**
     * 余额查询
     */
    private void findAccountMoneyRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", "" + getUid());
        post(HttpService.findAccountMoney, params, YuEData.class, false, new INetCallBack<YuEData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(YuEData bean) {
                try {
                    dismissDialog();
                    // dismissDialog runs before the formatting, so the dialog closes even if
                    // formatting throws. A numeric 12.5 becomes "12.50" and 3 becomes "3.00". Any
                    // exception, including one from a non-numeric value, is swallowed and the
                    // label keeps its previous text.
                    moneyTv.setText(new DecimalFormat("0.00").format(bean.getData()));
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 授权查询
     */
    private void checkoutAliAuthRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.checkoutAliAuth, params, CheckAlipayData.class, false, new INetCallBack<CheckAlipayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CheckAlipayData bean) {
                if (bean != null) {
                    // 100 is the success code; any other code shows the server's info message and
                    // leaves both labels unchanged.
                    if (bean.getCode() == 100) {
                        // Alipay state: an is_ali of 0 means unbound, shown in oldColorPrimary.
                        // Otherwise a non-null ali gives "已绑定" and a null one gives "去完善资料", both
                        // in text_color_nine.
                        if (bean.getData().getIs_ali() == 0) {
                            ali_state.setText("未绑定");
                            ali_state.setTextColor(ContextCompat.getColor(IncomeManageActivity.this, R.color.oldColorPrimary));
                        } else if (bean.getData().getAli() != null) {
                            ali_state.setText("已绑定");
                            ali_state.setTextColor(ContextCompat.getColor(IncomeManageActivity.this, R.color.text_color_nine));
                        } else {
                            ali_state.setText("去完善资料");
                            ali_state.setTextColor(ContextCompat.getColor(IncomeManageActivity.this, R.color.text_color_nine));
                        }
                        // WeChat state uses other fields. Any non-null is_wx, whatever its value,
                        // gives "未绑定". When is_wx is null, a null is_zs gives "已绑定" and a non-null
                        // one gives "去完善资料". The wx_rl case in onClick depends on these texts.
                        if (bean.getData().getIs_wx() != null) {
                            wx_state.setText("未绑定");
                            wx_state.setTextColor(ContextCompat.getColor(IncomeManageActivity.this, R.color.oldColorPrimary));
                        } else if (bean.getData().getIs_zs() == null) {
                            wx_state.setText("已绑定");
                            wx_state.setTextColor(ContextCompat.getColor(IncomeManageActivity.this, R.color.text_color_nine));
                        } else {
                            wx_state.setText("去完善资料");
                            wx_state.setTextColor(ContextCompat.getColor(IncomeManageActivity.this, R.color.text_color_nine));
                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * When isWx is true, this adds the "wx" extra next to the phone passed to BindSendcodeActivity.
     * getData() is read without a null check when the code is 100.
     */
    private void getPhone(boolean isWx) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CancelTelData bean) {
                if (bean != null) {
                    // On code 100 the returned phone goes to BindSendcodeActivity under "tel"; any
                    // other code only shows the server's message and opens nothing.
                    if (bean.getCode() == 100) {
                        String phone = bean.getData().getPhone();
                        Intent intent = new Intent();
                        intent.setClass(IncomeManageActivity.this, BindSendcodeActivity.class);
                        intent.putExtra("tel", phone);
                        if (isWx) {
                            intent.putExtra("wx", "wx");
                        }
                        startActivity(intent);

                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
}
