/*
 * Hosts HistoryListFragment, which holds the revenue history list, inside the id_content container
 * of the activity_custom layout.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

public class HistoryListActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * replace swaps out any fragment already in id_content instead of stacking a second copy.
     * commit schedules the transaction rather than running it at once.
     */
    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HistoryListFragment historyListFragment = new HistoryListFragment();
        transaction.replace(R.id.id_content, historyListFragment);
        transaction.commit();
    }

}
