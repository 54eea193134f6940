/*
 * Runs a checkout screen for a single product: it shows the item and its prices, lets the user
 * pick a delivery address, and submits the order before handing off to payment. The product
 * arrives as the "data" intent extra read in initViews, which also computes the totals and
 * subscribes to address events on RxBus. getOrderAddress loads the default and full address lists
 * from the server. selectAddress, reached from list taps or events, records the chosen id in
 * guaid. The submit button calls setRequest, which refuses to post until guaid is set and opens
 * PayActivity on code 100.
 */
package com.zaltatix.haodian.module.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.BtnUtils;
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
import com.zaltatix.haodian.data.OrderDefaultData;
import com.zaltatix.haodian.data.ZhiyingData;
import com.zaltatix.haodian.event.ZhiyingAddressEvent;
import com.zaltatix.haodian.module.address.AddNewAddressActivity;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderZhiyingInfoActivity extends BaseActivity {
    @InjectView(R.id.ll_noadd)
    View ll_noadd;
    @InjectView(R.id.fl_nametel)
    View fl_nametel;
    @InjectView(R.id.select_address)
    View select_address;
    @InjectView(R.id.changeaddress)
    View changeaddress;
    @InjectView(R.id.ll_address)
    View ll_address;
    @InjectView(R.id.addresslistview)
    ListView addresslistview;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.rename)
    TextView rename;
    @InjectView(R.id.retel)
    TextView retel;
    @InjectView(R.id.listview)
    MyListView listview;
    @InjectView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @InjectView(R.id.hongbao)
    TextView hongbao;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.sum_price)
    TextView sumPrice;
    @InjectView(R.id.old_price)
    TextView old_price;
    /**
     * The one product being ordered, read from the intent; setRequest sends its fields as the only
     * entry of the goods list.
     */
    ZhiyingData.DataBean item;
    /**
     * Goods subtotal, the unit count times the market price, sent as goods_money.
     */
    double goods_money;
    /**
     * Id of the chosen delivery address. While it is empty or null, setRequest stops with a toast;
     * getOrderAddress and selectAddress fill it in.
     */
    String guaid;
    /**
     * Amount sent as total_money and passed to PayActivity; initViews sets it to the same value as
     * goods_money.
     */
    double totalprice;
    CommonAdapter serviceWayItemAdapter;
    /**
     * Addresses behind the address list. Item clicks index into it by position, so it must be the
     * same list the adapter was given.
     */
    List<OrderDefaultData.DataBean.AllAddressBean> all_address;
    /** The address-event subscription, disposed in onDestroy. */
    Disposable subscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderzhiying_finish;
    }

    @Override
    protected void initViews() {
        // Everything below depends on this extra holding a ZhiyingData.DataBean; without it, the
        // price code cannot run.
        item = (ZhiyingData.DataBean) getIntent().getSerializableExtra("data");
        //===设置状态栏===/
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        //==================/
        setTitle("订单结算");
        ArrayList<ZhiyingData.DataBean> sampleEntities = new ArrayList<>();
        sampleEntities.add(item);
        setAdapter(sampleEntities);

        // If the product comes to 19.8 for 2 units, the labels read "￥19.8" and "￥19.8(2件)".
        // Concatenating a double keeps its decimal point, so a whole 20 shows as "￥20.0".
        double mul = Utils.mul(item.getNum(), item.getMarketprice());
        // getOriginal_price is a string, and Double.valueOf throws for a null or non-numeric
        // value, which ends initViews here.
        double oldmul = Utils.mul(item.getNum(), Double.valueOf(item.getOriginal_price()));
        totalprice = mul;
        goods_money = mul;
        sumPrice.setText("￥" + mul);
        tvTotalMoney.setText("￥" + mul + "(" + item.getNum() + "件)");
        // setFlags replaces all of the paint's flags, which is why anti-aliasing is switched back
        // on in the next step.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        old_price.getPaint().setAntiAlias(true);
        old_price.setText("￥" + oldmul);
        // Address events from other screens arrive here on the main thread. Each one becomes the
        // current selection, then getOrderAddress(false) reloads the address list without touching
        // the header.
        subscribe = RxBus.getDefault().toObservable(ZhiyingAddressEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZhiyingAddressEvent>() {
                    @Override
                    public void accept(ZhiyingAddressEvent testEvent) throws Exception {
                        // Catching here keeps an error inside accept from reaching RxJava, which
                        // would end the subscription and drop later events.
                        try {
                            OrderDefaultData.DataBean.AllAddressBean addressBean = testEvent.addressBean;
                            selectAddress(addressBean);
                            getOrderAddress(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Passing true makes this first load also fill in the default address and toggle the
        // empty-list placeholder.
        getOrderAddress(true);
    }

    protected void setAdapter(List<ZhiyingData.DataBean> sampleEntities) {
        serviceWayItemAdapter = new CommonAdapter<ZhiyingData.DataBean>(this, sampleEntities, R.layout.item_goods_order_list) {

            @Override
            public void convert(ViewHolder helper, ZhiyingData.DataBean item) {
                TextView name = helper.getView(R.id.name);
                TextView guige = helper.getView(R.id.guige);
                TextView num = helper.getView(R.id.num);
                TextView price = helper.getView(R.id.price);
                name.setText(item.getGoods_name());
                num.setText("x" + item.getNum());
                guige.setText(item.getSpec());
                // Uses the activity's decimal-safe mul. NumberFormat then formats for the default
                // locale with at most three fraction digits, so 1234.5 becomes "1,234.5" in an
                // English locale.
                double mul = mul(item.getMarketprice(), item.getNum());
                NumberFormat nf = NumberFormat.getInstance();
                String priceStr = nf.format(mul);
                price.setText("￥" + priceStr);
                ImageView head = helper.getView(R.id.head);
                // Paths starting with "http" load as given; any other non-empty path is prefixed
                // with HttpService.IMG. An empty path shows the bundled icon with no network load.
                if (!TextUtils.isEmpty(item.getGoods_photo())) {
                    if (item.getGoods_photo().startsWith("http")) {
                        loadImageForView(head, item.getGoods_photo());
                    } else {
                        loadImageForView(head, HttpService.IMG + item.getGoods_photo());
                    }
                } else {
                    head.setImageResource(R.drawable.icon_good);
                }
            }
        };
        listview.setAdapter(serviceWayItemAdapter);
        listview.setVisibility(View.VISIBLE);
    }

    /***
     * 精确运算
     */
    public double mul(double d1, double d2) {
        // Going through Double.toString keeps each operand's short decimal form, so 0.1 times 3
        // yields 0.3 instead of the 0.30000000000000004 that plain double multiplication gives.
        // The product is converted back to double at the end.
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.multiply(bd2).doubleValue();
    }

    private void loadImageForView(ImageView image, String goods_photo) {
        // Loads through the application context. icon_good serves as both the loading and the
        // failure image, and the picture is resized to 150 by 150 pixels and center-cropped.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(image);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //===销毁状态栏===/
        ImmersionBar.with(this).destroy();
        //==================/
        // Stops address events from reaching the destroyed activity.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }


    /**
     * 提交订单
     */
    private void setRequest() {
        // A missing address blocks submission before any dialog or request starts.
        if (TextUtils.isEmpty(guaid)) {
            showToast("请选择地址!");
            return;
        }
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // If building the JSON fails, the error is only logged and the request still goes out
        // without gidinfos.
        try {
            JSONArray itemArray = new JSONArray();
            JSONObject jb = new JSONObject();
            jb.put("gid", item.getId());
            jb.put("goods_num", item.getNum() + "");
            jb.put("market_pric", item.getMarketprice() + "");
            jb.put("goods_name", item.getGoods_name());
            jb.put("goods_img", item.getGoods_photo());
            jb.put("goods_spec", item.getSpec());
            itemArray.put(jb);
            params.put("gidinfos", itemArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }
        // Fields this screen has no value for are sent as empty strings, while fee and erect_money
        // are sent as "0".
        params.put("bid", "");
        params.put("token", getToken());
        params.put("send_money", "");
        params.put("guaid", guaid);
        params.put("replace_send", "");
        params.put("goods_money", goods_money + "");
        params.put("type", "1");
        params.put("total_money", totalprice + "");
        params.put("u_remark", "");
        params.put("fee", "0");
        params.put("erect_money", "0");
        params.put("complement_money", "");
        params.put("city_code", RWMApplication.getInstance().getCitycode());
        post(HttpService.createOrder, params, CreatOrderData.class, false, new INetCallBack<CreatOrderData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CreatOrderData bean) {
                // The dialog is closed before the response is checked, so it goes away for a
                // success code, another code or a null bean alike.
                dismissDialog();
                if (bean != null) {
                    // Code 100 means the order was created. The payment screen receives the total
                    // as "d", the new order id as "q" and "zhiying" set to true; any other code
                    // shows the server's info text.
                    if (bean.getCode() == 100) {
                        Intent intent = new Intent(OrderZhiyingInfoActivity.this, PayActivity.class);
                        intent.putExtra("d", totalprice);
                        intent.putExtra("q", bean.getData().getOid());
                        intent.putExtra("zhiying", true);
                        startActivity(intent);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * 获取地址
     */
    private void getOrderAddress(final boolean select) {
        // With select true, as on the first load, this fills the header from the first default
        // address, sets guaid, toggles the empty placeholder and builds the list. With select
        // false, it only replaces all_address and rebuilds the list, leaving the header and guaid
        // as they were.
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", "");
        params.put("token", getToken());
        post(HttpService.getOrderAddress, params, OrderDefaultData.class, false, new INetCallBack<OrderDefaultData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderDefaultData bean) {
                if (bean != null) {
                    try {
                        // A code other than 100 shows the server's message. An exception while
                        // reading the response is printed, and the remaining view updates are
                        // skipped.
                        if (bean.getCode() == 100) {
                            if (!select) {
                                all_address = bean.getData().getAll_address();
                                setAddressAdapter();
                            } else {
                                // Only the first default address is used. A null or empty default
                                // list shows the select-address prompt, hides the header fields
                                // and leaves guaid unchanged.
                                if (bean.getData().getDefault_address() != null
                                        && bean.getData().getDefault_address().size() != 0) {
                                    fl_nametel.setVisibility(View.VISIBLE);
                                    changeaddress.setVisibility(View.VISIBLE);
                                    address.setVisibility(View.VISIBLE);
                                    select_address.setVisibility(View.GONE);
                                    guaid = bean.getData().getDefault_address().get(0).getId();
                                    OrderDefaultData.DataBean.DefaultAddressBean default_address = bean.getData().getDefault_address().get(0);
                                    address.setText(default_address.getHouse_name() + default_address.getBuilding_number());
                                    rename.setText(default_address.getName());
                                    retel.setText(default_address.getPhone());
                                } else {
                                    changeaddress.setVisibility(View.GONE);
                                    address.setVisibility(View.GONE);
                                    fl_nametel.setVisibility(View.GONE);
                                    select_address.setVisibility(View.VISIBLE);
                                }
                                // With no saved addresses, the panel shows the ll_noadd
                                // placeholder instead of the list.
                                if (bean.getData().getAll_address() != null
                                        && bean.getData().getAll_address().size() != 0) {
                                    ll_noadd.setVisibility(View.GONE);
                                    addresslistview.setVisibility(View.VISIBLE);
                                    all_address = bean.getData().getAll_address();
                                    setAddressAdapter();

                                } else {
                                    ll_noadd.setVisibility(View.VISIBLE);
                                    addresslistview.setVisibility(View.GONE);
                                }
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

            }
        });
    }

    private void setAddressAdapter() {
        // Each call builds a new adapter over the current all_address, and every row hides its
        // alert view on this screen.
        addresslistview.setAdapter(new CommonAdapter<OrderDefaultData.DataBean.AllAddressBean>(this, all_address, R.layout.item_address_list) {

            @Override
            public void convert(ViewHolder helper, OrderDefaultData.DataBean.AllAddressBean item) {
                TextView address = helper.getView(R.id.address);
                address.setText(item.getHouse_name() + item.getBuilding_number());

                TextView name = helper.getView(R.id.name);
                name.setText(item.getName() + "  " + item.getPhone());
                address.setTextColor(ContextCompat.getColor(OrderZhiyingInfoActivity.this, R.color.text_black2b));
                name.setTextColor(ContextCompat.getColor(OrderZhiyingInfoActivity.this, R.color.text_color_six));
                helper.getView(R.id.alert).setVisibility(View.GONE);
            }
        });
        //地址条目点击监听事件
        addresslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes all_address, the same list the adapter displays.
                selectAddress(all_address.get(position));
            }
        });
    }

    /**
     * Shared by list taps and address events. It stores the id in guaid for setRequest, writes the
     * header, closes the address panel and swaps the select-address prompt for the filled header.
     */
    private void selectAddress(OrderDefaultData.DataBean.AllAddressBean default_address) {
        address.setText(default_address.getHouse_name() + default_address.getBuilding_number());
        rename.setText(default_address.getName());
        retel.setText(default_address.getPhone());
        guaid = default_address.getId();
        ll_address.setVisibility(View.GONE);
        changeaddress.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);
        fl_nametel.setVisibility(View.VISIBLE);
        select_address.setVisibility(View.GONE);
    }

    @OnClick({R.id.changeaddress, R.id.hide_address, R.id.select_address, R.id.view_layer,
            R.id.add_newaddress, R.id.rl_hb, R.id.tv_over})
    public void onClick(View view) {
        // One handler serves every bound view, told apart by id: two ids open the address panel,
        // two close it, and the rest navigate or submit.
        switch (view.getId()) {
            case R.id.changeaddress:
            case R.id.select_address:
                ll_address.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_hb:
                readyGo(RedbagActivity.class);
                break;
            case R.id.view_layer:
            case R.id.hide_address:
                ll_address.setVisibility(View.GONE);
                break;
            case R.id.add_newaddress:
                // The panel is closed as the new-address screen opens, so it is not left open
                // behind it.
                readyGo(AddNewAddressActivity.class);
                ll_address.setVisibility(View.GONE);
                break;
            case R.id.tv_over:
                // setRequest runs only when BtnUtils.isFastClick returns false, which filters
                // rapid repeat taps on the submit button.
                if (!BtnUtils.isFastClick()) {
                    setRequest();
                }
                break;
        }
    }
}
