/*
 * Shows a shop's description, name and photo taken from a ShopInfoData passed as the "shop" extra,
 * with a call button that opens the dialer. ButterKnife.inject in onCreate fills the profi and
 * image fields and wires the call view to onClick. initListener then fills the views and keeps the
 * shop's phone number in TEL for the dial action.
 */
package com.zaltatix.haodian.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.ShopInfoData;
import com.zaltatix.haodian.net.HttpService;

/**
 * 店铺简介
 */
public class ShopProfileActivity extends BaseActivity {
    /**
     * Stays empty unless the "shop" extra supplies a number, and an empty TEL makes the call
     * button do nothing.
     */
    private String TEL = "";
    @InjectView(R.id.profi)
    TextView profi;
    @InjectView(R.id.image)
    ImageView image;
    ShopInfoData shopInfoData;
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_profile;
    }

    @Override
    protected void initViews() {
        setTitle("店铺简介");
    }

    @Override
    protected void initListener() {
        // Without the extra, the views keep their layout defaults and the title stays the generic
        // one.
        if (getIntent().getSerializableExtra("shop") != null) {
            shopInfoData = (ShopInfoData) getIntent().getSerializableExtra("shop");

            // A present extra with null getData() throws here.
            profi.setText(shopInfoData.getData().getAbstractX());
            setTitle(shopInfoData.getData().getNickname());
            GlideUtil.getInstance().loadImage(image, HttpService.IMG + shopInfoData.getData().getPhoto());
            TEL = shopInfoData.getData().getTelphone();
        }
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, through the generated
        // ShopProfileActivity$$ViewInjector.
        ButterKnife.inject(this);
    }


    @OnClick(R.id.call)
    public void onClick() {
        // The dialer opens only after the CALL_PHONE permission is granted, and a refusal does
        // nothing.
        PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                if (!TextUtils.isEmpty(TEL)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));

                    //这里可以理解为调用系统的电话然后输入对应电话后可以进行拨号
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
