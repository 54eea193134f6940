/*
 * Hosts SelectAddressListFragment in the activity_custom layout. initViews commits a transaction
 * that replaces the contents of id_content with a new instance, so the fragment supplies the
 * title, list and requests.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

public class SelectAddressListActivity extends BaseActivity {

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


    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SelectAddressListFragment selectAddressListFragment = new SelectAddressListFragment();
        transaction.replace(R.id.id_content, selectAddressListFragment);
        // commit only schedules the replacement, so the fragment attaches after initViews returns.
        transaction.commit();
    }
}
