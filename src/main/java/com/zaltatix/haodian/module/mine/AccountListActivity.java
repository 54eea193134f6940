/*
 * Shows the balance-detail list by putting a new AccountListFragment into the layout's id_content
 * container in a single replace transaction, run when the base class calls initViews; the listener
 * and data hooks do nothing here.
 */
package com.zaltatix.haodian.module.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

public class AccountListActivity extends BaseActivity {

    /**
     * Set in init and used only there.
     */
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
     * Builds a fresh fragment on every call; replace removes whatever fragment already sits in
     * id_content, so a second call swaps the list instead of stacking a copy.
     */
    private void init() {
        //1.获取FragmentManager对象
        fragmentManager = getSupportFragmentManager();
        //2.1通过FragmentManger对象获取FragmentTransaction 开启事物：beginTransaction()
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //1.创建Fragment实例对象
        AccountListFragment accountListFragment = new AccountListFragment();
        //2.通过FragmentTransaction的replace（）方法添加数据到该Fragment实例的布局容器中 ，实现Fragment替换
        transaction.replace(R.id.id_content, accountListFragment);
        //3.通过FragmentTransaction的commit（）方法提交事务

        transaction.commit();
    }



}
