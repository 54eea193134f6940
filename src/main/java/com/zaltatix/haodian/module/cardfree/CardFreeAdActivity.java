/*
 * Advert screen for the four cards. The agreement link opens a web page, each of the four header
 * images opens the per-card detail screen with Wid "1" to "4", and the buy button shows only a
 * sold-out message. Clicks are wired in onCreate by ButterKnife.inject, which runs after
 * super.onCreate.
 */
package com.zaltatix.haodian.module.cardfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.function.html5.WebActivity;

public class CardFreeAdActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_free_ad;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("生活无忧卡");//头部标题
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injector looks the views up in this activity with findRequiredView, so they must
        // already exist at this point or binding fails.
        ButterKnife.inject(this);
    }
    @OnClick({R.id.xieyi,R.id.headimage1,R.id.headimage2,R.id.headimage3,R.id.headimage4,R.id.buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xieyi:
                // WebActivity receives the page through the "url" extra and a title of a single
                // space through the "title" extra.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.cardshop.example/public/static/html/serviceprotocol.html");
                intent.putExtra("title"," ");
                startActivity(intent);
                break;
            case R.id.headimage1:
                // Header images 1 to 4 map to Wid 1 to 4, matching the cases in
                // CardFreeHActivity's switch.
                readyGoWithValue(CardFreeHActivity.class, "Wid", "1");//页面跳转
                break;
            case R.id.headimage2:
                readyGoWithValue(CardFreeHActivity.class, "Wid", "2");//页面跳转
                break;
            case R.id.headimage3:
                readyGoWithValue(CardFreeHActivity.class, "Wid", "3");//页面跳转
                break;
            case R.id.headimage4:
                readyGoWithValue(CardFreeHActivity.class, "Wid", "4");//页面跳转
                break;
            case R.id.buy:
                // The buy button shows an error toast and starts no other screen.
                showToastError("已售罄!");
                break;
            default:
                break;
        }
    }
}
