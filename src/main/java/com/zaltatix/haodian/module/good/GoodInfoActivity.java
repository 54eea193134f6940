/*
 * Shows one product's name, spec, price and photo, taking the product from the "info" intent
 * extra. initViews reads the extra into dish and sets the bar and title. initData then looks up
 * the views and fills them, so dish must already be set when it runs. Photos are loaded with
 * Picasso, falling back to a bundled icon.
 */
package com.zaltatix.haodian.module.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.GoodBean;
import com.zaltatix.haodian.net.HttpService;

public class GoodInfoActivity extends BaseActivity {

    /**
     * Set from the serialized "info" extra; a missing extra leaves it null, and initData then
     * fails when it reads it.
     */
    GoodBean dish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_info;
    }

    @Override
    protected void initViews() {
        dish = (GoodBean) getIntent().getSerializableExtra("info");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("商品详情");
    }

    @Override
    protected void initListener() {

    }

    /**
     * 加载图片
     */
    private void loadImageForView(final ImageView image, final String url) {
        // Uses the application context, and the same icon serves as placeholder and error image;
        // noFade shows the result at once.
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(url)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .into(image);
    }

    @Override
    protected void initData() {
        // These views are found by id here because this class has no injected fields.
        TextView name = (TextView) findViewById(R.id.name);
        TextView num = (TextView) findViewById(R.id.num);
        TextView price = (TextView) findViewById(R.id.price);
        name.setText(dish.getGoodsname());
        num.setText(dish.getSpec());
        // The price gets a "￥" prefix, so 12.5 shows as ￥12.5.
        price.setText("￥" + dish.getPrice());
        ImageView head = (ImageView) findViewById(R.id.image);
        if (!TextUtils.isEmpty(dish.getGoodsphoto())) {
            // A path starting with "http" is used as-is; any other value, such as "a.png", is
            // appended to HttpService.IMG.
            if (dish.getGoodsphoto().startsWith("http")) {
                loadImageForView(head, dish.getGoodsphoto());
            } else {
                loadImageForView(head, HttpService.IMG + dish.getGoodsphoto());
            }
        } else {
            // A null or empty photo path shows the bundled icon and skips Picasso.
            head.setImageResource(R.drawable.icon_good);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
