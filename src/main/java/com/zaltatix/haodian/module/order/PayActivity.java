/*
 * Pays for one order with Alipay or WeChat Pay: the launching intent supplies the order id, total
 * and a zhiying flag, the user picks a method, and the confirm tap asks the server for payment
 * parameters and hands them to that SDK. Alipay reports back through mHandler from a worker
 * thread, and WeChat through a WxPayCallbackEvent on the RxBus subscription made in initData. Both
 * successful outcomes meet in success(), which posts refresh events and opens the order details.
 * From the tap until a result or a failed request, the progress dialog stays shown and the confirm
 * button disabled.
 */
package com.zaltatix.haodian.module.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.SPUtil.SharedPreferenceUtil;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.PayData;
import com.zaltatix.haodian.data.WXData;
import com.zaltatix.haodian.event.RefreshHomeEvent;
import com.zaltatix.haodian.event.RefreshListEvent;
import com.zaltatix.haodian.event.UpGoodsEvent;
import com.zaltatix.haodian.event.WxPayCallbackEvent;
import com.zaltatix.haodian.function.alipay.PayResult;
import com.zaltatix.haodian.function.wechatutil.WxPayUtils;
import com.zaltatix.haodian.module.good.GoodZhiyingInfoActivity;
import com.zaltatix.haodian.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {

    /**
     * Message what set by payV2's worker thread; the handler acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 1 selects Alipay (the default), 2 WeChat; set by onClick and read when the confirm button is
     * tapped.
     */
    int pay_type = 1;
    /**
     * The WeChat result subscription created in initData and disposed in onDestroy.
     */
    Disposable subscribe;
    @InjectView(R.id.sum_price)
    TextView sumPrice;
    @InjectView(R.id.cb_alipay)
    ImageView cbAlipay;
    @InjectView(R.id.cb_wechat)
    ImageView cbWechat;
    /**
     * Set true when a payment starts and false again by the handler, the WeChat event and
     * success().
     */
    boolean isPaying;
    double totalprice;
    String order_id;
    boolean zhiying;


    /**
     * Created with the activity on the main thread, so it handles messages there; this lets the
     * Alipay result, produced on a worker thread, touch the views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog and button are restored before the status is read, so every result,
            // failed ones included, lets the user tap again.
            isPaying = false;
            dismissDialog();
            findViewById(R.id.btn_sure).setEnabled(true);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    KLog.e("gaom ", "resultInfo  " + resultInfo);
                    KLog.e("gaom ", "resultStatus  " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            // success
                            success();
                            break;
                        case "4000":
                            showToastError("订单支付失败!");
                            break;
                        case "5000"://    重复请求
                            showToastError("重复请求!");
                            break;
                        case "6001"://用户中途取消
                            showToast("已取消支付!");
                            break;
                        case "6002"://    网络连接出错
                            showToastError("网络连接出错!");
                            break;
                        // 6004 and 8000 only show the in-progress toast; success() is not called,
                        // so the order page is not opened.
                        case "6004"://    正在处理中
                            showToast("正在处理中!");
                            break;
                        case "8000"://支付结果确认中
                            showToast("正在处理中!");
                            break;
                        // Any status not listed above, such as an empty one, ends here.
                        default:
                            // failed
                            showToastError("支付失败!");
                            break;
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {

        // The extras "d" and "q" carry total and order id; a missing total shows as 0.0, and a
        // missing id stays null and is sent as is in both requests.
        totalprice = getIntent().getDoubleExtra("d", 0);
        order_id = getIntent().getStringExtra("q");
        zhiying = getIntent().getBooleanExtra("zhiying", false);
        // Uses Java's double-to-string conversion, so 12.5 shows as "12.5" and 10 as "10.0".
        sumPrice.setText(totalprice + "");

        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("支付订单");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Events are observed on the main thread because the consumer updates views; only success
        // == 1 counts as paid.
        subscribe = RxBus.getDefault().toObservable(WxPayCallbackEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayCallbackEvent>() {
                    @Override
                    public void accept(WxPayCallbackEvent testEvent) throws Exception {
                        // Catching here keeps an exception out of the stream, where it would end
                        // the subscription and stop later results from being handled.
                        try {
                            dismissDialog();
                            findViewById(R.id.btn_sure).setEnabled(true);
                            isPaying = false;
                            if (testEvent.success == 1) {
                                success();
                            } else {
                                showToastError("支付失败!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Disposing stops later WeChat events from reaching this destroyed activity.
        if (!subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Sends token, type "1" and order_id; with a signed reply, the payment goes to WxPayUtils.pay
     * and the outcome comes back later as a WxPayCallbackEvent.
     */
    public void doWeixinPayOrderRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("type", "1");
        params.put("order_id", order_id);

        post(true, HttpService.doWxPay, params, WXData.class, false, new INetCallBack<WXData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(WXData flagBean) {
                if (flagBean != null) {
                    // Only code 100 proceeds; any other code shows the server's info text, and a
                    // missing sign or reply falls through to the re-enable below.
                    if (flagBean.getCode() == 100) {
                        if (flagBean.getData().getSign() != null) {
                            WxPayUtils.pay(PayActivity.this,
                                    flagBean.getData().getSign().getTimestamp(),
                                    flagBean.getData().getSign().getSign(),
                                    flagBean.getData().getSign().getAppid(),
                                    flagBean.getData().getSign().getPartnerid(),
                                    flagBean.getData().getSign().getPrepayid(),
                                    flagBean.getData().getSign().getNoncestr(),
                                    flagBean.getData().getSign().getPackageX());
                            // Returning leaves the dialog up and the button disabled while the
                            // WeChat payment is in progress.
                            return;
                        }
                    } else {
                        showToast(flagBean.getInfo());
                    }
                }
                // The payment was not started, so the user may try again.
                dismissDialog();
                findViewById(R.id.btn_sure).setEnabled(true);
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception exception) {
                dismissDialog();
                findViewById(R.id.btn_sure).setEnabled(true);
            }
        });
    }


    /**
     * Same request shape as the WeChat one without type; a non-empty order string from the reply
     * is handed to payV2, whose result reaches mHandler.
     */
    public void doAlipayOrderRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("order_id", order_id);
        post(true, HttpService.createOrderAliPay, params, PayData.class, false, new INetCallBack<PayData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayData flagBean) {
                if (flagBean != null) {
                    if (flagBean.getCode() == 100) {
                        if (!TextUtils.isEmpty(flagBean.getData().getData())) {
                            payV2(flagBean.getData().getData());
                            // Returning keeps the dialog and disabled button until mHandler
                            // handles the Alipay result.
                            return;
                        }
                    } else {
                        showToast(flagBean.getInfo());
                    }
                }
                // The payment was not started, so the user may try again.
                dismissDialog();
                findViewById(R.id.btn_sure).setEnabled(true);
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception exception) {
                dismissDialog();
                findViewById(R.id.btn_sure).setEnabled(true);
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread instead
     * of the main thread.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.e("orderInfo b ", orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler moves the result onto the main thread before any view is
                // touched.
                mHandler.sendMessage(msg);
            }
        };
        // 在后台线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shared end point of both payment methods once the SDK reports success.
     */
    private void success() {
        isPaying = false;
        showToastSuccess("支付成功!");
        // When zhiying is true the cart lists are kept and no home or goods refresh is posted;
        // RefreshListEvent is posted in both cases.
        if (!zhiying) {
            String bid = SharedPreferenceUtil.getInstance().getString("bid", "");
            RWMApplication.getInstance().shoppingCarList.clear();
            RWMApplication.getInstance().otherShopCarList.clear();
            RxBus.getDefault().post(new RefreshHomeEvent(bid));
            RxBus.getDefault().post(new UpGoodsEvent());
        }
        RxBus.getDefault().post(new RefreshListEvent());
        // Passes this and the other order-flow activity classes to finishActivity, then opens
        // OrderInfoActivity with the order id under "id" and finishes this screen.
        finishActivity(PayActivity.class);
        finishActivity(OrderFinishActivity.class);
        finishActivity(GoodZhiyingInfoActivity.class);
        finishActivity(OrderZhiyingInfoActivity.class);
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("id", order_id);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs PayActivity$$ViewInjector.inject, which fills the view fields and attaches the
        // click listeners; the fields are null before this call.
        ButterKnife.inject(this);
    }

    /**
     * The alipay and wechat rows only swap which check image is visible and set pay_type; no
     * request is sent until btn_sure.
     */
    @OnClick({R.id.alipay, R.id.wechat, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay:
                cbWechat.setVisibility(View.INVISIBLE);
                cbAlipay.setVisibility(View.VISIBLE);
                pay_type = 1;
                break;
            case R.id.wechat:
                cbAlipay.setVisibility(View.INVISIBLE);
                cbWechat.setVisibility(View.VISIBLE);
                pay_type = 2;
                break;
            case R.id.btn_sure:
                // A tap the fast-click check takes for a double tap does nothing. Otherwise the
                // dialog is shown and the button disabled until the handler, the WeChat event or
                // the request callbacks re-enable it.
                if (!BtnUtils.isFastClick()) {
                    showProgressDialog1();
                    findViewById(R.id.btn_sure).setEnabled(false);
                    isPaying = true;
                    // Any pay_type other than 1 takes the WeChat path; onClick only ever sets 1 or
                    // 2.
                    if (pay_type == 1) {
                        doAlipayOrderRequest();
                    } else {
                        doWeixinPayOrderRequest();
                    }
                }
                break;
        }
    }
}
