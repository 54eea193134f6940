/*
 * Runs the withdrawal screen. It shows the balance passed in the "balance" extra, lets the user
 * pick WeChat or Alipay as the payout account, checks the typed amount and posts a withdrawal.
 * Each onResume asks the server which accounts are bound, and that answer decides whether each row
 * shows a bind button or a selectable marker. The visibility of iv_wx and iv_aly is the shared
 * selection state: onClick sets it, checkoutAliAuthRequest resets it, and the withdraw button
 * reads it to pick type "1" (WeChat) or "0" (Alipay). After a successful withdrawal the balance is
 * fetched again and a confirmation dialog appears.
 */
package com.zaltatix.haodian.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.YuEData;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.net.HttpService;

import java.text.DecimalFormat;
import java.util.HashMap;

public class GetMoneyActivity extends BaseActivity {
    @InjectView(R.id.tvali)
    TextView tvali;

    @InjectView(R.id.tvwx)
    TextView tvwx;

    @InjectView(R.id.gobindal)
    TextView gobindal;
    @InjectView(R.id.gobindwx)
    TextView gobindwx;

    @InjectView(R.id.iv_aly)
    View iv_aly;

    @InjectView(R.id.iv_wx)
    View iv_wx;

    @InjectView(R.id.et_des)
    EditText moneyEt;

    @InjectView(R.id.balance)
    TextView balanceTV;

    /**
     * The dialogs are held in fields because the button listeners built in getPhoneView and
     * getTipPhoneView read these fields at click time to dismiss them.
     */
    AlertDialog alertDialog;
    AlertDialog alertTipDialog;

    private String money = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_money;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("提现");

        // The extra is shown as given behind "￥". The withdraw check later parses this text back
        // after stripping "￥", so a non-numeric extra sends every withdrawal attempt into the
        // catch branch.
        String balanceS = getIntent().getStringExtra("balance");
        balanceTV.setText("￥" + balanceS);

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
        // Runs each time the screen comes back to the front, for example after
        // BindSendcodeActivity or the web page closes, so the account rows reflect any binding
        // done there.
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
        // Binds the @InjectView fields and the @OnClick handler through
        // GetMoneyActivity$$ViewInjector; onClick reads these fields.
        ButterKnife.inject(this);
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens over the
        // amount field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.delete, R.id.ll_wx, R.id.gobindwx, R.id.ll_alipay, R.id.gobindal, R.id.chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {

            // Clears only the typed amount; the selected account is kept.
            case R.id.delete:
                if (moneyEt != null) {
                    moneyEt.setText("");
                }
                break;
            // WeChat can be selected only when its bind button is hidden, which
            // checkoutAliAuthRequest does only when it shows the WeChat nickname. The Alipay
            // marker is then hidden, so only the WeChat marker shows.
            case R.id.ll_wx:
                if (gobindwx.getVisibility() == View.GONE) {
                    iv_aly.setVisibility(View.GONE);
                    iv_wx.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.gobindwx:
                // The bind button carries this text when the account check set it for incomplete
                // WeChat data. In that case a web page keyed by the user id opens instead of the
                // phone-verification flow.
                if (gobindwx.getText().toString().equals("去完善资料")) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", "https://www.shop.example/public/static/html/letterorder.html?uid=" + getUid());
                    intent.putExtra("title", " ");
                    startActivity(intent);
                } else {
                    getPhone(true);
                }
                break;
            case R.id.ll_alipay:
                if (gobindal.getVisibility() == View.GONE) {
                    iv_aly.setVisibility(View.VISIBLE);
                    iv_wx.setVisibility(View.GONE);
                }
                break;
            // Unlike the WeChat button, this one always goes to phone verification, even when
            // checkoutAliAuthRequest set its text to "去完善资料".
            case R.id.gobindal:
                getPhone(false);
                break;
            case R.id.chongzhi:
                String money = moneyEt.getText().toString();
                String balance = balanceTV.getText().toString().replace("￥", "");
                // An empty amount does nothing. Otherwise the checks run in order: "0" gets the
                // enter-amount toast, "0.5" and "20000" get the 1–10000 range toast, and "50"
                // against "￥30.00" (parsed as 30.0) gets the insufficient-balance toast. "50"
                // against 80 passes every check.
                if (!TextUtils.isEmpty(money)) {
                    try {
                        double moneydouble = Double.parseDouble(money);
                        double balancedouble = Double.parseDouble(balance);
                        if (moneydouble <= 0) {
                            showToast("请输入提现金额!");
                            break;
                        } else if (moneydouble < 1) {
                            showToast("单次提现范围：1元~1万元!");
                            break;
                        } else if (moneydouble > 10000) {
                            showToast("单次提现范围：1元~1万元!");
                            break;
                        } else if (moneydouble > balancedouble) {
                            showToast("余额不足!");
                            break;
                        }

                    } catch (Exception e) {
                        // A non-numeric amount or balance, such as "abc", lands here. The break
                        // leaves the switch, so no request is sent and no toast is shown.
                        e.printStackTrace();
                        break;
                    }
                    // WeChat is checked first, so it wins if both markers are visible. With
                    // neither marker shown, the dialog asking the user to bind an account appears
                    // instead.
                    if (iv_wx.getVisibility() == View.VISIBLE) {
                        withdrawRequest(money, "1");
                    } else if (iv_aly.getVisibility() == View.VISIBLE) {
                        withdrawRequest(money, "0");
                    } else {
                        alertDialog = new AlertDialog.Builder(this).setView(getPhoneView()).create();
                        alertDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the one-button dialog content asking the user to bind WeChat or Alipay. The listener
     * dismisses whatever alertDialog holds at click time, which onClick assigns before calling
     * show().
     */
    private View getPhoneView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebtn, null);
        TextView message = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        message.setText("请先绑定微信或支付宝！\n之后即可提现");
        View leftTV = view.findViewById(R.id.dialog_tv_left);
        leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Uses the same layout as getPhoneView, with the withdrawal-submitted text; its button
     * dismisses alertTipDialog.
     */
    private View getTipPhoneView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebtn, null);
        TextView message = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        message.setText("已申请提现！\n到账时间详见“提现须知”");
        View leftTV = view.findViewById(R.id.dialog_tv_left);
        leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertTipDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * 提现
     */
    private void withdrawRequest(String money, String type) {
        // bid is the user id, money is the amount string exactly as typed (for example "50.5"),
        // and type is "1" for WeChat or "0" for Alipay.
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("money", money);
        params.put("type", type);
        post(HttpService.withdraw, params, CommonData.class, false,
                new INetCallBack<CommonData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CommonData bean) {
                        dismissDialog();
                        // A null response only dismisses the progress dialog.
                        if (bean != null) {
                            // Code 100 is treated as success here and in the other requests. On
                            // success the amount field is cleared, the balance is reloaded and the
                            // confirmation dialog is shown; any other code shows the server's info
                            // text as an error toast.
                            if (bean.getCode() == 100) {
                                //刷新账户余额数据
                                moneyEt.setText("");
                                findAccountMoneyRequest();
                                alertTipDialog = new AlertDialog.Builder(GetMoneyActivity.this).setView(getTipPhoneView()).create();
                                alertTipDialog.show();
                            } else {
                                showToastError(bean.getInfo());
                            }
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
     * 重新请求账户余额
     */
    private void findAccountMoneyRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", "" + getUid());
        post(HttpService.findAccountMoney, params, YuEData.class, false,
                new INetCallBack<YuEData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(YuEData bean) {
                        // Any exception here, including one from a null bean, is swallowed and the
                        // previous balance text stays.
                        try {
                            dismissDialog();
                            // Formats with two decimals, so 12.5 becomes "￥12.50". The "￥" prefix
                            // is the one the withdraw check strips before parsing.
                            DecimalFormat df = new DecimalFormat("0.00");
                            balanceTV.setText("￥" + df.format(bean.getData()));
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
     * 查询用户提现账号
     */
    private void checkoutAliAuthRequest() {
        // Posts the user id and sets both account rows and both markers from the response.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.checkoutAliAuth, params, CheckAlipayData.class, false,
                new INetCallBack<CheckAlipayData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CheckAlipayData bean) {
                        if (bean != null) {
                            if (bean.getCode() == 100) {
                                // For Alipay, is_ali 0 shows the bind button and hides the marker.
                                // Otherwise, an ali record shows its name and selects Alipay,
                                // while a missing record shows the bind button with "去完善资料".
                                if (bean.getData().getIs_ali() == 0) {
                                    gobindal.setVisibility(View.VISIBLE);
                                    iv_aly.setVisibility(View.GONE);
                                } else {
                                    if (bean.getData().getAli() != null) {
                                        tvali.setText("支付宝(" + bean.getData().getAli().getAli_name() + ")");
                                        gobindal.setVisibility(View.GONE);
                                        iv_aly.setVisibility(View.VISIBLE);
                                    } else {
                                        gobindal.setVisibility(View.VISIBLE);
                                        iv_aly.setVisibility(View.GONE);
                                        gobindal.setText("去完善资料");
                                    }
                                }
                                // WeChat follows a different rule: a non-null is_wx shows the bind
                                // button. With is_wx null, a null is_zs shows the nickname and
                                // selects WeChat; otherwise the bind button shows "去完善资料".
                                if (bean.getData().getIs_wx() != null) {
                                    gobindwx.setVisibility(View.VISIBLE);
                                    iv_wx.setVisibility(View.GONE);
                                } else {
                                    if (bean.getData().getIs_zs() == null) {
                                        tvwx.setText("微信(" + bean.getData().getWx().getNickname() + ")");
                                        gobindwx.setVisibility(View.GONE);
                                        iv_wx.setVisibility(View.VISIBLE);
                                    } else {
                                        gobindwx.setVisibility(View.VISIBLE);
                                        iv_wx.setVisibility(View.GONE);
                                        gobindwx.setText("去完善资料");
                                    }
                                }
                                //微信 和支付宝同步显示时 微信为准
                                if (iv_wx.getVisibility() == View.VISIBLE && iv_aly.getVisibility() == View.VISIBLE) {
                                    iv_aly.setVisibility(View.GONE);
                                }
                            } else {
                                // A code other than 100 shows the server's info text.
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
     * 获取手机号
     */
    private void getPhone(final boolean isWx) {
        // Fetches the account's phone number and opens BindSendcodeActivity with it under "tel".
        // The extra "wx" is added only when isWx is true: gobindwx passes true and gobindal passes
        // false.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false,
                new INetCallBack<CancelTelData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CancelTelData bean) {
                        if (bean != null) {
                            if (bean.getCode() == 100) {
                                String phone = bean.getData().getPhone();

                                Intent intent = new Intent();
                                intent.setClass(GetMoneyActivity.this, BindSendcodeActivity.class);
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
