package com.zaltatix.haodian.module.address;

import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

/**
 * Red packets (红包) of the user. No red packet can be had in this app, so the screen shows the
 * empty state only.
 */
public class RedbagActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redbag;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("红包");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
