/*
 * Hosts AdListFragment for one advert. It reads the advert id from the launching intent's "id"
 * extra and places the fragment into R.id.id_content.
 */
package com.zaltatix.haodian.module.ad;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

public class AdListActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    public String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        // This must be set before the fragment builds its views, because AdListFragment reads this
        // public field from its host in findView.
        id = getIntent().getStringExtra("id");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AdListFragment searchTaskFragment = new AdListFragment();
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
