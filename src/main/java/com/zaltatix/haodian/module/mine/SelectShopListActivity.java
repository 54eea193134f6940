/*
 * Hosts SelectShopListFragment after copying two launch extras into public fields: the serialized
 * IndexData under "data" and the string under "area". Both are read before init() commits the
 * fragment, so they are already set when it attaches. Each field is null if the launcher leaves
 * out its extra.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.IndexData;

public class SelectShopListActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    public IndexData indexData;
    public String area;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        indexData = (IndexData) getIntent().getSerializableExtra("data");
        area = getIntent().getStringExtra("area");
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
        SelectShopListFragment selectShopListFragment = new SelectShopListFragment();
        transaction.replace(R.id.id_content, selectShopListFragment);
        transaction.commit();
    }
}
