/*
 * Shows one product's details, lets the user pick a quantity with running totals, and hands the
 * choice to the order screen. initViews reads the "gid" intent extra, and initData posts it to the
 * goods-info endpoint. On success the callback fills the text views, the description image list
 * and the dish field. The quantity buttons then recompute both totals from sum and dish's prices.
 * tv_over copies dish and sum into a ZhiyingData.DataBean and passes it under the "data" extra,
 * but it first sends a user with no login record to the login screen.
 */
package com.zaltatix.haodian.module.good;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.ZhiyingData;
import com.zaltatix.haodian.data.ZhiyingInfoData;
import com.zaltatix.haodian.module.login.LoginMainActivity;
import com.zaltatix.haodian.module.order.OrderZhiyingInfoActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

//直营商品详情
public class GoodZhiyingInfoActivity extends BaseActivity {

    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.num)
    TextView num;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.des)
    TextView des;
    ZhiyingInfoData.DataBean dish;
    @InjectView(R.id.listview)
    MyListView listview;
    @InjectView(R.id.sum_price)
    TextView sumPrice;
    @InjectView(R.id.old_price)
    TextView oldPrice;
    /**
     * Holds the description image paths without the HttpService.IMG prefix; onSuccess replaces it
     * wholesale with the server's list.
     */
    public ArrayList<String> eventDataArrayList2 = new ArrayList<>();
    /**
     * Selected quantity; it starts at 1 and delete never lowers it below 1.
     */
    int sum = 1;
    /**
     * Product id from the "gid" intent extra, and the only parameter of the detail request.
     */
    String gid;
    /**
     * Built anew on each tv_over tap and used only to carry the order to the next screen.
     */
    ZhiyingData.DataBean item;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhiyinggood_info;
    }

    @Override
    protected void initViews() {
        gid = getIntent().getStringExtra("gid");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)                    //解决状态栏和布局重叠问题
                .statusBarDarkFont(true, 0.2f)                   //状态栏字体是深色，不写默认为亮色
                .init();
        setTitle("商品详情");
    }

    @Override
    protected void initListener() {

    }

    /**
     * Picasso loads with the application context, shows icon_good while loading and on failure,
     * and noFade skips the fade-in.
     */
    private void loadImageForView(ImageView iv_image, String adSrc) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(adSrc).placeholder(R.drawable.icon_good).error(R.drawable.icon_good).noFade().into(iv_image);
    }

    @Override
    protected void initData() {
        getDirectGoodsRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * 商品描述图片列表
     */
    protected void setAdapter2() {
        // Each call builds a new adapter over the list eventDataArrayList2 refers to at that
        // moment, so it must run after the field is replaced, as in onSuccess.
        listview.setAdapter(new CommonAdapter<String>(this, eventDataArrayList2, R.layout.item_zhiying_img) {
            @Override
            public void convert(ViewHolder helper, String item) {
                ImageView head = (ImageView) helper.getView(R.id.image);
                // A null or empty path shows the default icon instead of requesting the bare
                // prefix.
                if (!TextUtils.isEmpty(item)) {
                    loadImageForView(head, HttpService.IMG+item);
                } else {
                    head.setImageResource(R.drawable.icon_good);
                }
            }
        });
    }

    private void getDirectGoodsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", gid);
        post(HttpService.getDerGoodsInfo, params, ZhiyingInfoData.class, false, new INetCallBack<ZhiyingInfoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                // On failure the dialog closes and the views keep their layout defaults; dish
                // stays null, so the buttons stay inert.
                dismissDialog();
            }

            @Override
            public void onSuccess(ZhiyingInfoData bean) {
                // Any exception while filling the views is printed and swallowed, which can leave
                // the screen partly filled.
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getData() != null) {
                            eventDataArrayList2 = (ArrayList<String>) bean.getData().getGoods_desc_photo();
                            setAdapter2();
                            // dish is set only here. The quantity and order buttons read it and
                            // do nothing until then.
                            dish = bean.getData();
                            name.setText(dish.getGoods_name());
                            num.setText(dish.getSpec());
                            price.setText("￥"+dish.getMarketprice());
                            // The total starts equal to the unit price because sum starts at 1.
                            sumPrice.setText("￥"+dish.getMarketprice());
                            oldPrice.setText("￥"+dish.getOriginal_price());
                            // setFlags replaces every paint flag with strike-through alone, which
                            // is why anti-aliasing is switched back on next.
                            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            oldPrice.getPaint().setAntiAlias(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    @OnClick({R.id.delete, R.id.add, R.id.tv_over})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                if (dish == null) {
                    break;
                }
                // At sum 1 the tap leaves sum unchanged but still redraws the totals.
                if (sum > 1) {
                    sum--;
                }
                tvNum.setText(sum + "");
                // Prices are parsed on each tap; for example, sum 3 and a market price of "12.5"
                // pass Utils.mul(3, 12.5), and the result is shown after "￥".
                double mul = Utils.mul(sum, Double.valueOf(dish.getMarketprice()));
                double oldmul = Utils.mul(sum, Double.valueOf(dish.getOriginal_price()));
                sumPrice.setText("￥"+mul);
                oldPrice.setText("￥"+oldmul);
                // The same flag reset as in onSuccess, applied again after the new text.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.getPaint().setAntiAlias(true);
                break;
            case R.id.add:
                if (dish == null) {
                    break;
                }
                // No upper limit is checked on the quantity.
                sum++;
                tvNum.setText(sum + "");
                double mul1 = Utils.mul(sum, Double.valueOf(dish.getMarketprice()));
                double oldmul1 = Utils.mul(sum, Double.valueOf(dish.getOriginal_price()));
                sumPrice.setText("￥"+mul1);
                oldPrice.setText("￥"+oldmul1);
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.getPaint().setAntiAlias(true);
                break;
            case R.id.tv_over:
                // The login check runs before the dish check, so a logged-out user reaches the
                // login screen even before the details load.
                if (RWMApplication.getInstance().getUserORM() == null) {
                    readyGo(LoginMainActivity.class);
                    return;
                }
                if (dish == null) {
                    break;
                }
                // The original price is turned into a string with + "", and the current sum
                // becomes the quantity.
                item = new ZhiyingData.DataBean(dish.getId(), dish.getGoods_photo(), dish.getGoods_name(), dish.getSpec(),
                        dish.getMarketprice(), dish.getOriginal_price() + "", sum);
                Intent intent = new Intent(this, OrderZhiyingInfoActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
                break;
        }
    }
}
