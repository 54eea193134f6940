/*
 * Shows the order-settlement screen for the cart passed in, lets the user pick a delivery address,
 * add an extra chajia amount and a remark, and submit the order. initViews picks one of two cart
 * lists held by the application, sums item prices and the shop fee into totalprice and draws the
 * totals. getKnock, when the shop allows it, fetches Knockmoney and redraws the payable sum, which
 * the chajia watcher also redraws as the user types. getOrderAddress fills guaid and the address
 * views at start and on each ZhiyingAddressEvent. setRequest posts the order and opens
 * PayActivity; payV2 and mHandler run an Alipay payment and report its status.
 */
package com.zaltatix.haodian.module.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.baseutil.DateUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CreatOrderData;
import com.zaltatix.haodian.data.DeliveryData;
import com.zaltatix.haodian.data.GoodBean;
import com.zaltatix.haodian.data.LijianData;
import com.zaltatix.haodian.data.OrderDefaultData;
import com.zaltatix.haodian.data.OrderInfoData;
import com.zaltatix.haodian.data.PayData;
import com.zaltatix.haodian.data.ShopInfoData;
import com.zaltatix.haodian.data.WXData;
import com.zaltatix.haodian.event.RequesProfileEvent;
import com.zaltatix.haodian.event.RequestGoodsEvent;
import com.zaltatix.haodian.event.ZhiyingAddressEvent;
import com.zaltatix.haodian.function.alipay.PayResult;
import com.zaltatix.haodian.function.wechatutil.WxPayUtils;
import com.zaltatix.haodian.module.address.AddNewAddressActivity;
import com.zaltatix.haodian.module.address.GetDeliveryInfoActivity;
import com.zaltatix.haodian.module.address.RedbagActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both listener interfaces serve the two text fields: onLayoutChange drops their focus when the
 * layout grows a lot, and onFocusChange records whichever EditText, registered through
 * initKeyBoardListener, last gained focus.
 */
public class OrderFinishActivity extends BaseActivity implements View.OnLayoutChangeListener, View.OnFocusChangeListener {
    @InjectView(R.id.ll_noadd)
    View ll_noadd;
    @InjectView(R.id.scrolview)
    ScrollView scrolview;
    @InjectView(R.id.select_address)
    View select_address;
    @InjectView(R.id.fl_nametel)
    View fl_nametel;
    @InjectView(R.id.changeaddress)
    View changeaddress;
    @InjectView(R.id.ll_address)
    View ll_address;
    @InjectView(R.id.addresslistview)
    ListView addresslistview;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.shop_name)
    TextView shop_name;
    @InjectView(R.id.rename)
    TextView rename;
    @InjectView(R.id.retel)
    TextView retel;
    @InjectView(R.id.time_des)
    TextView timeDes;
    @InjectView(R.id.listview)
    MyListView listview;
    @InjectView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @InjectView(R.id.hongbao)
    TextView hongbao;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.kuaidi)
    TextView kuaidi;
    @InjectView(R.id.chajia)
    EditText chajia;
    /**
     * The amount parsed from chajia, 0.0 when the field is empty or not a number. It is added to
     * the payable sum in three places (the watcher, getKnock and setRequest), which must keep
     * computing it the same way.
     */
    double chajiaDoubleMoney = 0.0;
    @InjectView(R.id.order_des)
    EditText orderDes;
    /**
     * initViews replaces this with a list reference taken from RWMApplication, so this screen
     * works on the application's own list; the empty list created here is only seen before
     * initViews runs.
     */
    public ArrayList<GoodBean> shoppingCarList = new ArrayList<>();
    CommonAdapter serviceWayItemAdapter;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    OrderInfoData.DataBean data;
    AlertDialog alertDialog;
    /**
     * After initViews this holds the item total plus the shop fee. Knockmoney and
     * chajiaDoubleMoney are never folded into it, so each recomputation of the payable sum starts
     * again from this base.
     */
    double totalprice;
    ShopInfoData shopInfoData;
    @InjectView(R.id.sum_price)
    TextView sumPrice;
    /**
     * Read from the intent extra of the same name, default false; false selects
     * RWMApplication.shoppingCarList, true selects otherShopCarList.
     */
    boolean notchangecoachId;
    @InjectView(R.id.rl_lijian)
    View rl_lijian;
    @InjectView(R.id.lijian)
    TextView lijian;
    /**
     * Stays 0 until getKnock succeeds; it is subtracted from totalprice for the payable sum and
     * sent as erect_money.
     */
    double Knockmoney;
    List<OrderDefaultData.DataBean.AllAddressBean> all_address;
    /**
     * Id of the chosen address; setRequest refuses to submit while it is null or empty.
     */
    String guaid;
    /**
     * Item total without the fee, sent to the server as goods_money.
     */
    double goods_money;
    /** The address-event subscription, disposed in onDestroy. */
    Disposable subscribe;

    /**
     * android.R.id.content is the frame that holds the layout set for the activity, so its first
     * child is the root view of that layout.
     */
    public View getContentView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_finish;
    }

    /**
     * Marks the message payV2 sends to mHandler; messages with any other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    KLog.e("dev ", "resultInfo  " + resultInfo);
                    KLog.e("dev ", "resultStatus  " + resultStatus);

// 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            showToast("支付成功!");
                            // Only this status finishes the activity; every other status just
                            // shows a toast and leaves the settlement screen open.
                            finish();
                            break;
                        case "8000":
                            showToast("正在处理中!");
                            break;
                        case "4000":
                            showToast("订单支付失败!");
                            break;
                        case "5000":
                            showToast("重复请求!");
                            break;
                        case "6001":
                            showToast("已取消支付!");
                            break;
                        case "6002":
                            showToast("网络连接出错!");
                            break;
                        case "6004":
                            showToast("正在处理中!");
                            break;
                        // Any status not listed above, including null-free unknown strings, ends
                        // here with the generic failure text.
                        default:
                            showToast("支付失败!");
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
    protected void initViews() {
        // The starting intent must carry a ShopInfoData under "data": the code below and the
        // request methods call shopInfoData.getData() directly.
        shopInfoData = (ShopInfoData) getIntent().getSerializableExtra("data");
        notchangecoachId = getIntent().getBooleanExtra("notchangecoachId", false);
        if (!notchangecoachId) {
            shoppingCarList = RWMApplication.getInstance().shoppingCarList;
        } else {
            shoppingCarList = RWMApplication.getInstance().otherShopCarList;
        }

        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();

        setTitle("订单结算");
        setAdapter();
        int num = 0;
        for (int i = 0; i < shoppingCarList.size(); i++) {
            // Each item's num and price go through Utils.mul and are added into totalprice, which
            // is rounded through Utils.round after every item. goods_money copies the running
            // value each pass, so after the loop it holds the item total; on an empty cart
            // totalprice, goods_money and num all stay 0.
            totalprice = Utils.add(totalprice, Utils.mul(shoppingCarList.get(i).getNum(), shoppingCarList.get(i).getPrice()));
            totalprice = Utils.round(totalprice);
            goods_money = totalprice;
            num = num + shoppingCarList.get(i).getNum();
        }
        // Is_delivery 2 only changes this label; onClick opens the delivery screen just when
        // Is_delivery is 1.
        if (shopInfoData.getData().getIs_delivery() == 2) {
            kuaidi.setText("本店暂不提供");
        }
        // NumberFormat.getInstance follows the default locale, with grouping and at most three
        // fraction digits; for example 1234.5 shows as "1,234.5" in an English locale.
        NumberFormat nf = NumberFormat.getInstance();
        String goodsPriceStr = nf.format(totalprice);
        tvTotalMoney.setText("￥" + goodsPriceStr + "(" + num + "件)");

        // This is an exact comparison with 0.00, so any nonzero fee, however small, takes the else
        // branch. That branch prints the fee in Double's own form, so 5.0 shows as "+￥5.0".
        if (shopInfoData.getData().getFee() == 0.00) {
            price.setText("免配送费");
            price.setTextColor(Color.parseColor("#888888"));
        } else {
            price.setText("+￥" + shopInfoData.getData().getFee());
            price.setTextColor(Color.parseColor("#2b2b2b"));
        }

        // From here on totalprice includes the fee; this is the base every later payable figure
        // starts from.
        totalprice = Utils.add(totalprice, shopInfoData.getData().getFee());
        String totalpriceStr = nf.format(totalprice);
        sumPrice.setText("￥" + totalpriceStr);
        Calendar c = Calendar.getInstance();
        // Delivery_time is added to the current time as minutes: at 12:10 a value of 30 shows
        // 12:40. A sum past midnight simply wraps on the HH:mm clock.
        c.add(Calendar.MINUTE, shopInfoData.getData().getDelivery_time());
        timeDes.setText(String.format("立即送达--约%s送达", DateUtil.formatData("HH:mm", c.getTime())));
        shop_name.setText(shopInfoData.getData().getNickname());

        chajia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (chajia.getText().toString().length() == 0) {
                    chajiaDoubleMoney = 0.0;
                } else {
                    try {
                        chajiaDoubleMoney = Double.valueOf(chajia.getText().toString());
                    } catch (NumberFormatException e) {
                        // 输入尚不是完整数字（如只有小数点）时按0处理
                        chajiaDoubleMoney = 0.0;
                    }
                }
                // The payable sum is totalprice with Knockmoney taken off through Utils.sub and
                // chajiaDoubleMoney added through Utils.add. A result of zero or below is shown as
                // ￥0, unrounded, instead of a negative amount.
                double add = Utils.add(Utils.sub(totalprice, Knockmoney), chajiaDoubleMoney);

                if (add > 0) {
                    add = Utils.round(add);
                    NumberFormat nf = NumberFormat.getInstance();
                    String addStr = nf.format(add);
                    sumPrice.setText("￥" + addStr);
                } else {
                    sumPrice.setText("￥" + 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initListener() {
        // Each ZhiyingAddressEvent carries an address whose id is passed to getOrderAddress, which
        // reloads the address data and selects that entry. Exceptions, such as those from an event
        // without addressBean, are caught and printed so a bad event does not end the
        // subscription.
        subscribe = RxBus.getDefault().toObservable(ZhiyingAddressEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZhiyingAddressEvent>() {
                    @Override
                    public void accept(ZhiyingAddressEvent testEvent) throws Exception {
                        try {
                            OrderDefaultData.DataBean.AllAddressBean addressBean = testEvent.addressBean;
                            getOrderAddress(addressBean.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        // The first load passes an empty id, which makes getOrderAddress pick the server's default
        // address.
        getOrderAddress("");
    }

    /**
     * Called from the address list. Entries with Is_range 0 are ignored, so tapping one leaves the
     * panel open and guaid unchanged; any other entry fills the address views, stores its id and
     * hides the panel.
     */
    private void selectAddress(OrderDefaultData.DataBean.AllAddressBean default_address) {
        if (default_address.getIs_range() != 0) {
            address.setText(default_address.getHouse_name() + default_address.getBuilding_number());
            rename.setText(default_address.getName());
            retel.setText(default_address.getPhone());
            guaid = default_address.getId();
            ll_address.setVisibility(View.GONE);
            changeaddress.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            fl_nametel.setVisibility(View.VISIBLE);
            select_address.setVisibility(View.GONE);
            // deliveryData is only created when absent, so it keeps the name and phone of the
            // first address chosen; later address picks do not overwrite it, and only
            // onActivityResult replaces it.
            if (deliveryData == null) {
                deliveryData = new DeliveryData(default_address.getName(), default_address.getPhone(), "1");
            }
        }

    }

    /**
     * Each row shows name, spec, quantity and line price. An image path starting with "http" is
     * loaded as is, any other nonempty path is prefixed with HttpService.IMG, and an empty path
     * shows the icon_good drawable.
     */
    protected void setAdapter() {
        listview.setAdapter(serviceWayItemAdapter = new CommonAdapter<GoodBean>(this, shoppingCarList, R.layout.item_goods_order_list) {
            @Override
            public void convert(ViewHolder helper, final GoodBean item) {
                TextView name = (TextView) helper.getView(R.id.name);
                TextView guige = (TextView) helper.getView(R.id.guige);
                TextView num = (TextView) helper.getView(R.id.num);
                TextView price = (TextView) helper.getView(R.id.price);
                name.setText(item.getGoodsname());
                num.setText("x" + item.getNum());
                guige.setText(item.getSpec());
                // The line price uses the BigDecimal mul below rather than Utils.mul, so 0.1 × 3
                // shows as 0.3.
                double mul = OrderFinishActivity.this.mul(item.getPrice(), item.getNum());
                NumberFormat nf = NumberFormat.getInstance();
                String priceStr = nf.format(mul);
                price.setText("￥" + priceStr);
                ImageView head = (ImageView) helper.getView(R.id.head);

                if (!TextUtils.isEmpty(item.getGoodsphoto())) {
                    if (item.getGoodsphoto().startsWith("http")) {
                        loadImageForView(head, item.getGoodsphoto());
                    } else {
                        loadImageForView(head, HttpService.IMG + item.getGoodsphoto());
                    }
                } else {
                    head.setImageResource(R.drawable.icon_good);
                }
            }
        });

        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Each double is converted through its shortest decimal string before multiplying. mul(0.1, 3)
     * therefore computes 0.1 × 3.0 = 0.30 and returns 0.3, where plain double multiplication gives
     * 0.30000000000000004.
     */
    public double mul(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * Every image is resized to a 150×150 center crop, with icon_good shown both while loading and
     * on failure; the application context is used to get the Picasso instance.
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).
                load(goods_photo).
                placeholder(R.drawable.icon_good).
                error(R.drawable.icon_good).
                noFade().
                resize(150, 150).
                centerCrop().
                into(image);
    }

    @Override
    protected void initData() {
        // The Knockmoney request is made only when the shop's Is_minus is the string "1".
        // Otherwise Knockmoney stays 0 and rl_lijian keeps the visibility set in the layout.
        if (shopInfoData.getData().getIs_minus().equals("1")) {
            getKnock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).
                destroy();
        // Stops address events from reaching the destroyed activity.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Checks run in this order: with no address a toast asks for one; a payable sum of zero or
     * below returns without a request or a message; otherwise the progress dialog opens and the
     * order is posted. The sum is computed exactly as on screen, so the amount passed to
     * PayActivity matches sumPrice.
     */
    private void setRequest() {
        if (TextUtils.isEmpty(guaid)) {
            showToast("请选择地址!");
        } else {
            double add = Utils.add(Utils.sub(totalprice, Knockmoney), chajiaDoubleMoney);
            if (add > 0) {
                add = Utils.round(add);

                showProgressDialog1();
                HashMap<String, String> params = new HashMap<>();
                try {
                    // Each cart line becomes one JSON object, with numbers sent as strings. If
                    // building the array throws, gidinfos is left out and the request still goes
                    // out with the other parameters.
                    JSONArray itemArray = new JSONArray();
                    for (int i = 0; i < shoppingCarList.size(); i++) {
                        JSONObject jb = new JSONObject();
                        jb.put("gid", shoppingCarList.get(i).getGid());
                        jb.put("goods_num", shoppingCarList.get(i).getNum() + "");
                        jb.put("market_pric", shoppingCarList.get(i).getPrice() + "");
                        jb.put("goods_name", shoppingCarList.get(i).getGoodsname());
                        jb.put("goods_img", shoppingCarList.get(i).getGoodsphoto());
                        jb.put("goods_spec", shoppingCarList.get(i).getSpec());
                        itemArray.put(jb);
                    }
                    params.put("gidinfos", itemArray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e(e.getMessage());
                }

                params.put("bid", shopInfoData.getData().getBid());
                params.put("fee", shopInfoData.getData().getFee() + "");
                // Knockmoney is 0.0 when getKnock did not run or failed; like fee, it is sent in
                // Double's string form, for example "0.0".
                params.put("erect_money", Knockmoney + "");
                params.put("token", getToken());
                params.put("send_money", "0");
                params.put("guaid", guaid);
                // replace_send stays null until onActivityResult sets it, and TextUtils.isEmpty
                // treats null as empty. Orders sent before the delivery screen returns therefore
                // use an empty replace_send, even though deliveryData may already exist from the
                // chosen address.
                if (!TextUtils.isEmpty(replace_send) && deliveryData != null) {
                    try {
                        JSONObject jb = new JSONObject();
                        jb.put("name", deliveryData.getName());
                        jb.put("tel", deliveryData.getTel());
                        jb.put("number", deliveryData.getNum());
                        params.put("replace_send", jb.toString());
                        KLog.e("dev", jb.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.e(e.getMessage());
                    }
                } else {
                    params.put("replace_send", "");
                }

                params.put("goods_money", goods_money + "");
                params.put("type", "0");
                params.put("city_code", shopInfoData.getData().getCity_code());
                // total_money is the same payable figure the screen shows, rounded to fen.
                params.put("total_money", add + "");
                params.put("u_remark", orderDes.getText().toString().trim());
                params.put("complement_money", chajiaDoubleMoney + "");
                // An effectively final copy, so the callback below can read it.
                double finalAdd = add;
                post(HttpService.createOrder, params, CreatOrderData.class, false, new INetCallBack<CreatOrderData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CreatOrderData bean) {
                        dismissDialog();
                        if (bean != null) {
                            // Code 100 opens PayActivity with the amount under "d" and the
                            // response's order id under "q", and this activity stays open. Codes
                            // 102 and 104 show the server message in a dialog and post an RxBus
                            // event carrying response data. Any other code shows the message as an
                            // error toast.
                            if (bean.getCode() == 100) {
                                Intent intent = new Intent(OrderFinishActivity.this, PayActivity.class);
                                intent.putExtra("d", finalAdd);
                                intent.putExtra("q", bean.getData().getOid());
                                OrderFinishActivity.this.startActivity(intent);
                            } else if (bean.getCode() == 102) {
                                alertDialog = new AlertDialog.Builder(OrderFinishActivity.this).
                                        setView(getPhoneView(bean.getInfo())).create();
                                alertDialog.show();
                                RxBus.getDefault().post(new RequesProfileEvent(bean.getData()));

                            } else if (bean.getCode() == 104) {

                                alertDialog = new AlertDialog.Builder(OrderFinishActivity.this).
                                        setView(getPhoneView(bean.getInfo())).create();
                                alertDialog.show();
                                RxBus.getDefault().post(new RequestGoodsEvent(bean.getGoodBeen()));

                            } else {
                                showToastError(bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onAfter(Object obj) {

                    }

                    @Override
                    public void onError(int code, Exception e) {
                        showToastError("网络连接出错!");
                    }
                });
            }
        }

    }

    /**
     * The left button dismisses alertDialog, so that field must hold the dialog built from this
     * view before the user can tap it; both callers assign it before calling show.
     */
    private View getPhoneView(String tip) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_finishorder_tip, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        textView.setText(tip);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        return view;

    }

    /**
     * Sends bid only when it is nonempty and token always. On code 100, a nonempty default-address
     * list switches the screen to the address display. An empty selectId selects the default; a
     * given id is looked up in all_address, and an entry with Is_range 0 falls back to the
     * default. If no entry matches, guaid and the shown address stay as they were. Separately, a
     * nonempty all_address replaces the list behind the picker panel, while an empty one shows
     * ll_noadd.
     */
    private void getOrderAddress(String selectId) {

        KLog.e("dev selectId", "" + selectId);
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(shopInfoData.getData().getBid())) {
            params.put("bid", shopInfoData.getData().getBid());
        }
        params.put("token", getToken());
        post(HttpService.getOrderAddress, params, OrderDefaultData.class, false, new INetCallBack<OrderDefaultData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderDefaultData bean) {
                try {
                    if (bean != null) {
                        if (bean.getCode() == 100) {
                            if (bean.getData().getDefault_address() != null && bean.getData().getDefault_address().size() != 0) {
                                changeaddress.setVisibility(View.VISIBLE);
                                address.setVisibility(View.VISIBLE);
                                fl_nametel.setVisibility(View.VISIBLE);
                                select_address.setVisibility(View.GONE);

                                if (TextUtils.isEmpty(selectId)) {
                                    selectDefaltAddress(bean);
                                } else {
                                    if (bean.getData().getAll_address() != null && bean.getData().getAll_address().size() > 0) {
                                        for (int i = 0; i < bean.getData().getAll_address().size(); i++) {
                                            if (bean.getData().getAll_address().get(i).getId().equals(selectId)) {
                                                if (bean.getData().getAll_address().get(i).getIs_range() == 0) {
                                                    selectDefaltAddress(bean);
                                                } else {
                                                    OrderDefaultData.DataBean.AllAddressBean default_address = bean.getData().getAll_address().get(i);
                                                    guaid = default_address.getId();
                                                    address.setText(default_address.getHouse_name() + default_address.getBuilding_number());
                                                    rename.setText(default_address.getName());
                                                    retel.setText(default_address.getPhone());
                                                    if (deliveryData == null) {
                                                        deliveryData = new DeliveryData(default_address.getName(), default_address.getPhone(), "1");
                                                    }
                                                }

                                                break;
                                            }
                                        }
                                    }

                                }

                            } else {
                                changeaddress.setVisibility(View.GONE);
                                address.setVisibility(View.GONE);
                                fl_nametel.setVisibility(View.GONE);
                                select_address.setVisibility(View.VISIBLE);
                            }


                            if (bean.getData().getAll_address() != null && bean.getData().getAll_address().size() != 0) {
                                ll_noadd.setVisibility(View.GONE);
                                addresslistview.setVisibility(View.VISIBLE);
                                all_address = bean.getData().getAll_address();
                                setAddressAdapter();
                            } else {
                                ll_noadd.setVisibility(View.VISIBLE);
                                addresslistview.setVisibility(View.GONE);
                            }


                        } else {
                            showToast(bean.getInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {

            }
        });
    }

    /**
     * Callers reach this only after checking that the default list is not empty; its first entry
     * becomes the chosen address.
     */
    private void selectDefaltAddress(OrderDefaultData bean) {
        OrderDefaultData.DataBean.DefaultAddressBean default_address = bean.getData().getDefault_address().get(0);
        guaid = default_address.getId();
        address.setText(default_address.getHouse_name() + default_address.getBuilding_number());
        rename.setText(default_address.getName());
        retel.setText(default_address.getPhone());
        if (deliveryData == null) {
            deliveryData = new DeliveryData(default_address.getName(), default_address.getPhone(), "1");
        }
    }

    /**
     * On code 100 stores the server's money as Knockmoney, shows rl_lijian and redraws sumPrice
     * with the same formula the chajia watcher uses. Any other code shows the server message. The
     * label uses Double's string form, so 2.0 shows as "-￥2.0".
     */
    private void getKnock() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", shopInfoData.getData().getBid());
        params.put("token", getToken());
        post(HttpService.getKnock, params, LijianData.class, false, new INetCallBack<LijianData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LijianData bean) {
                dismissDialog();
                if (bean != null) {
                    try {
                        if (bean.getCode() == 100) {
                            Knockmoney = bean.getData().getMoney();
                            rl_lijian.setVisibility(View.VISIBLE);
                            lijian.setText("-￥" + Knockmoney);
                            double add = Utils.add(Utils.sub(totalprice, Knockmoney), chajiaDoubleMoney);
                            if (add > 0) {
                                add = Utils.round(add);
                                NumberFormat nf = NumberFormat.getInstance();
                                String addStr = nf.format(add);
                                sumPrice.setText("￥" + addStr);
                            } else {
                                sumPrice.setText("￥" + 0);
                            }

                        } else {
                            showToast(bean.getInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                showToastError("网络连接出错!");
            }
        });
    }

    /**
     * Rebuilt on every address load from the current all_address. Entries with Is_range 0 are
     * grayed and show the alert view; all others use normal colors. Because rows are reused, both
     * branches set the colors and the alert visibility.
     */
    private void setAddressAdapter() {
        addresslistview.setAdapter(new CommonAdapter<OrderDefaultData.DataBean.AllAddressBean>(this, all_address, R.layout.item_address_list) {
            @Override
            public void convert(ViewHolder helper, OrderDefaultData.DataBean.AllAddressBean item) {
                TextView address = (TextView) helper.getView(R.id.address);
                address.setText(item.getHouse_name() + item.getBuilding_number());
                TextView name = (TextView) helper.getView(R.id.name);
                name.setText(item.getName() + "  " + item.getPhone());
                if (item.getIs_range() == 0) {
                    address.setTextColor(ContextCompat.getColor(OrderFinishActivity.this, R.color.text_color_nine));
                    name.setTextColor(ContextCompat.getColor(OrderFinishActivity.this, R.color.text_color_nine));
                    helper.getView(R.id.alert).setVisibility(View.VISIBLE);
                } else {
                    address.setTextColor(ContextCompat.getColor(OrderFinishActivity.this, R.color.text_black2b));
                    name.setTextColor(ContextCompat.getColor(OrderFinishActivity.this, R.color.text_color_six));
                    helper.getView(R.id.alert).setVisibility(View.GONE);
                }
            }
        });
        addresslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes all_address, the same list the adapter was built from.
                selectAddress(all_address.get(position));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject(this) fills the @InjectView fields and wires the click handlers for
        // this activity.
        ButterKnife.inject(this);
    }

    /**
     * Set from the first chosen address or from GetDeliveryInfoActivity's result. It is handed
     * back to that screen to prefill it, and read for replace_send in setRequest.
     */
    DeliveryData deliveryData;
    String replace_send;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 909 is the request code onClick uses for GetDeliveryInfoActivity. Result code 100
            // stores the returned string and DeliveryData and shows the name, tel and num in
            // kuaidi. Any other result that carries data clears replace_send but keeps
            // deliveryData. A null data intent changes nothing.
            if (requestCode == 909) {
                if (resultCode == 100) {
                    replace_send = data.getStringExtra("str");
                    deliveryData = (DeliveryData) data.getSerializableExtra("data");
                    kuaidi.setText("是(" + deliveryData.getName() + "/" + deliveryData.getTel() + "/" + deliveryData.getNum() + ")");
                } else {
                    kuaidi.setText("否");
                    replace_send = "";
                }
            }
        }

    }

    /**
     * changeaddress and select_address open the ll_address panel, and view_layer and hide_address
     * close it. add_newaddress opens AddNewAddressActivity and closes the panel. tv_over submits
     * the order unless BtnUtils.isFastClick() reports a repeat tap.
     */
    @OnClick({R.id.view_layer, R.id.rl_kuaidi, R.id.add_newaddress, R.id.hide_address, R.id.select_address, R.id.rl_hb, R.id.tv_over, R.id.changeaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeaddress:
            case R.id.select_address:
                ll_address.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_hb:
                readyGo(RedbagActivity.class);
                break;
            case R.id.rl_kuaidi:
                // The delivery screen opens only when Is_delivery is 1, prefilled with the current
                // deliveryData when there is one.
                if (shopInfoData.getData().getIs_delivery() == 1) {
                    Intent intent = new Intent(this, GetDeliveryInfoActivity.class);
                    if (deliveryData != null) {
                        intent.putExtra("data", deliveryData);
                    }
                    startActivityForResult(intent, 909);
                }

                break;
            case R.id.view_layer:
            case R.id.hide_address:
                ll_address.setVisibility(View.GONE);
                break;
            case R.id.add_newaddress:
                readyGo(AddNewAddressActivity.class);
                ll_address.setVisibility(View.GONE);
                break;
            case R.id.tv_over:
                if (!BtnUtils.isFastClick()) {
                    setRequest();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Asks the server for payment parameters for order_id, with type "1". On code 100 with a sign
     * object present, each of its fields goes to WxPayUtils.pay. The dialog is dismissed on both
     * success and error.
     */
    public void doWeixinPayOrderRequest(String order_id) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("type", "1");
        params.put("order_id", order_id);

        post(true, HttpService.doWxPay, params, WXData.class, false, new INetCallBack<WXData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(WXData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        if (data.getData().getSign() != null) {
                            WxPayUtils.pay(OrderFinishActivity.this, data.getData().getSign().getTimestamp(), data.getData().getSign().getSign(), data.getData().getSign().getAppid(), data.getData().getSign().getPartnerid(), data.getData().getSign().getPrepayid(), data.getData().getSign().getNoncestr(), data.getData().getSign().getPackageX());
                        }

                    } else {
                        showToast(data.getInfo());
                    }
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
     * Asks the server for the signed order string; a nonempty one goes to payV2, whose result
     * reaches mHandler.
     */
    public void doAlipayOrderRequest(String order_id) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("order_id", order_id);

        post(true, HttpService.createOrderAliPay, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PayData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        if (!TextUtils.isEmpty(data.getData().getData())) {
                            payV2(data.getData().getData());
                        }

                    } else {
                        showToast(data.getInfo());
                    }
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
     * Each call starts its own thread. The order string is passed to PayTask unchanged and is
     * logged only after payV2 returns.
     */
    public void payV2(String orderInfo) {
        final String finalOrderInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderFinishActivity.this);
                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                KLog.e("orderInfo b ", finalOrderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus on an EditText is recorded; losing focus leaves currentFocusEt
        // pointing at the last field.
        if (hasFocus && view instanceof EditText) {
            currentFocusEt = (EditText) view;
        }
    }

    private EditText currentFocusEt;
    private ScrollView mainScrollView;
    /**
     * Null until initKeyBoardListener creates it; findEditText and setFoucesListener both rely on
     * it.
     */
    List<EditText> editTexts;

    /**
     * A depth-first walk: every ViewGroup is descended into and every EditText beneath v is
     * appended in layout order. An EditText is not a ViewGroup, so it lands in the second branch.
     */
    private void findEditText(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                findEditText(child);
            }
        } else if (v instanceof EditText) {
            editTexts.add((EditText) v);
        }
    }

    private void setFoucesListener() {
        for (EditText et : editTexts) {
            et.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * With a 1920-pixel screen, keyHeight is 640. A bottom growing from 1000 to 1700 (700 > 640)
     * clears focus from chajia and orderDes. A zero old or new bottom, as on the first layout, is
     * skipped.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int keyHeight = screenHeight / 3;
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {// 布局高度增加超过屏幕三分之一，视为键盘收起
            chajia.clearFocus();
            orderDes.clearFocus();
        }
    }

    /**
     * Must run after the views exist. Each call replaces editTexts with a fresh list, collects
     * every EditText under scrollView and registers this activity as their focus listener.
     */
    protected void initKeyBoardListener(ScrollView scrollView) {
        mainScrollView = scrollView;
        editTexts = new ArrayList<>();
        findEditText(scrollView);
        setFoucesListener();
    }
}
