/*
 * Hosts a SearchGoodsListFragment in the id_content container and keeps the GFGoodsData taken from
 * the intent's data extra. Closing the screen posts an UpGoodsEvent on RxBus.
 */
package com.zaltatix.haodian.module.good;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.gaom.baselib.eventutil.RxBus;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.GFGoodsData;
import com.zaltatix.haodian.event.UpGoodsEvent;

public class SearchGoodListActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Public, and filled in initViews before the fragment is added; it stays null when the intent
     * has no data extra.
     */
    public GFGoodsData gfGoodsData;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        gfGoodsData = (GFGoodsData) getIntent().getSerializableExtra("data");
        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SearchGoodsListFragment searchTaskFragment = new SearchGoodsListFragment();
        transaction.replace(R.id.id_content, searchTaskFragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whatever happened on the screen, so UpGoodsEvent subscribers hear
        // of it after any visit.
        RxBus.getDefault().post(new UpGoodsEvent());
    }
}
