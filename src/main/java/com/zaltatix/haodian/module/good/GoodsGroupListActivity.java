/*
 * Lets the user reorder the shop's categories by dragging and then save the new order. initViews
 * installs an adapter over an empty list, and each successful getMyCate load replaces both the
 * list and the adapter, rebuilding the ItemTouchHelper that onStartDrag forwards drag requests to.
 * The save action joins the ids in the adapter's current list order into one comma-separated
 * string and posts it with trimCateOrd; on a success code it broadcasts UpGoodsEvent and closes
 * the screen. The RxBus subscription made in initData lives until onDestroy and reloads the list
 * on each such event.
 */
package com.zaltatix.haodian.module.good;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.InjectView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CateData;
import com.zaltatix.haodian.event.UpGoodsEvent;
import com.zaltatix.haodian.function.helper.SimpleItemTouchHelperCallback;
import com.zaltatix.haodian.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the drag-start listener so that rows of GoodsGroupListAdapter can ask this activity
 * to begin a drag on them.
 */
public class GoodsGroupListActivity extends BaseActivity implements GoodsGroupListAdapter.OnStartDragListener{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodgroup_list;
    }

    @InjectView(R.id.main_view)
    RecyclerView mRecyclerMenu;

    private GoodsGroupListAdapter mRecyclerViewMenuCommonadapter = null;

    /**
     * Replaced together with the adapter in setMenuCommonadapter, so it always belongs to the
     * adapter currently shown.
     */
    private ItemTouchHelper mItemTouchHelper;
    Disposable subscribe;
    @Override
    protected void initViews() {
        mContext=this;
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("分类排序");
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimCateOrd();
            }
        });
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Runs before any data arrives, so the RecyclerView has an adapter over the still-empty
        // cateDataList from the start.
        setMenuCommonadapter();
    }

    @Override
    protected void initListener() {

    }
    /**
     * Each successful load replaces this list rather than refilling it, so earlier adapters keep
     * their old lists.
     */
    ArrayList<CateData.DataBean> cateDataList=new ArrayList<>();
    @Override
    protected void initData() {
        getCate();
        // Any UpGoodsEvent reloads the categories until onDestroy disposes the subscription.
        // trimCateOrd posts this event itself before finishing.
        subscribe = RxBus.getDefault()
                .toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent testEvent) throws Exception {
                        try {
                            getCate();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Categories are requested for the bid returned by getUid.
        params.put("bid", getUid());
        post(HttpService.getMyCate, params, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CateData bean) {
                if (bean != null) {
                    // Only the string code "100" replaces the list; any other code leaves the
                    // screen as it was.
                    if (bean.getCode().equals("100")) {
                        // The cast needs getData to return an ArrayList instance.
                        cateDataList= (ArrayList<CateData.DataBean>) bean.getData();
                        setMenuCommonadapter();
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
    private void setMenuCommonadapter() {
        // A fresh adapter and touch helper are built on each call, and the adapter also gets this
        // activity as its drag listener.
        mRecyclerViewMenuCommonadapter = new GoodsGroupListAdapter(mContext,this,cateDataList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRecyclerViewMenuCommonadapter,this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerMenu);
    }
    //声明拖拽类，实现手动拖动的接口，传入vh
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Uses the helper from the latest setMenuCommonadapter call, which is the one attached to
        // mRecyclerMenu.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void trimCateOrd() {
        // Reads the adapter's own list, so the order sent is whatever that list holds at save
        // time.
        ArrayList<CateData.DataBean> mListMenuData = mRecyclerViewMenuCommonadapter.mListMenuData;
        String cids="";
        // The comma is added after every id but the last, so ids 5, 8 and 2 give "5,8,2", and an
        // empty list sends an empty cids.
        for (int i = 0; i < mListMenuData.size(); i++) {
            if (i==mListMenuData.size()-1) {
                cids=cids+mListMenuData.get(i).getId();
            }else{
                cids=cids+mListMenuData.get(i).getId()+",";
            }
        }
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("cids", cids);
        params.put("bid", getUid());
        post(HttpService.trimCateOrd, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    // Here code is an int, unlike the string code of CateData; on 100 the event is
                    // posted and the activity finishes, and info is shown as a toast whatever the
                    // code.
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                        finish();
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
    /**
     * Holds the save response: code decides success and info is the message shown to the user.
     */
    static class Data {

        private String desc;
        private String info;
        private int code;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
