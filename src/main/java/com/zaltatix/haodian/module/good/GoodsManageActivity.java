/*
 * Hosts GoodsFragment in the id_content container and keeps the launching intent's extras in
 * fields for use when the screen closes.
 */
package com.zaltatix.haodian.module.good;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.gaom.baselib.eventutil.RxBus;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.event.RefreshHomeEvent;
import com.zaltatix.haodian.module.home.GoodsFragment;

/**
 * Has no list or network logic of its own; all visible content comes from GoodsFragment.
 */
public class GoodsManageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        // Missing extras fall back to false for notchangecoachId, true for yingye, and null for
        // bid and name.
        notchangecoachId=getIntent().getBooleanExtra("notchangecoachId",false);
        bid=getIntent().getStringExtra("bid");
        name=getIntent().getStringExtra("name");
        yingye=getIntent().getBooleanExtra("yingye",true);
        // 1.获取FragmentManager
        fragmentManager=getSupportFragmentManager();
        // 2.获取 FragmentTransaction
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // 3. 向容器内替换 Fragment
        GoodsFragment searchTaskFragment =new GoodsFragment();
        // Uses replace rather than add, so the container holds only this GoodsFragment whatever it
        // held before.
        transaction.replace(R.id.id_content, searchTaskFragment);
        // 4. 提交事务
        transaction.commit();
    }
    private FragmentManager fragmentManager;

    @Override
    protected void initListener() {
    }
    String bid;
    String name;
    boolean notchangecoachId;
    boolean yingye;
    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On close, a RefreshHomeEvent carrying bid is posted, and bid is null if no extra was
        // given. When notchangecoachId is set, the shared otherShopCarList is also emptied.
        RxBus.getDefault().post(new RefreshHomeEvent(bid));
        if (notchangecoachId) {
            RWMApplication.getInstance().otherShopCarList.clear();
        }

    }
}
