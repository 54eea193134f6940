/*
 * Hosts the address list. initViews calls init, which puts a new ReceiptInfoListFragment into the
 * id_content container and commits the transaction; the listener and data hooks do nothing.
 */
package com.zaltatix.haodian.module.address;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

public class ReceiptInfoListActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }
    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ReceiptInfoListFragment searchTaskFragment = new ReceiptInfoListFragment() ;
        // replace rather than add, so a repeated init leaves a single fragment in the container.
        transaction.replace(R.id.id_content, searchTaskFragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
