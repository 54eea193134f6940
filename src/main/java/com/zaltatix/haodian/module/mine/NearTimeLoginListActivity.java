/*
 * Hosts NearTimeLoginListFragment in the shared activity_custom layout. initViews creates the
 * fragment and replaces whatever is in id_content with it, so the fragment supplies the title,
 * list and requests.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

public class NearTimeLoginListActivity extends BaseActivity {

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
        NearTimeLoginListFragment nearTimeLoginListFragment = new NearTimeLoginListFragment();
        // replace, rather than add, leaves a single fragment in id_content; commit only schedules
        // the change, so the fragment is not yet attached when init returns.
        transaction.replace(R.id.id_content, nearTimeLoginListFragment);
        transaction.commit();
    }
}
