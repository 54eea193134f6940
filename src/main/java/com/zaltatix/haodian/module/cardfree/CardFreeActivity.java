/*
 * Shows four fixed card slots in a list and fills in their state from a server reply. initViews
 * seeds one placeholder per Wid from 1 to 4, initData posts the token to the card-list endpoint,
 * and onSuccess copies status and id from each returned entry onto the slot with the same Wid
 * before building the adapter. The adapter draws each row in one of two layouts chosen by status.
 * A tap sends status-0 rows to the per-card detail screen by Wid and every other row to the info
 * screen by id.
 */
package com.zaltatix.haodian.module.cardfree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.FreeCard;
import com.zaltatix.haodian.data.FreeCardData;
import com.zaltatix.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class CardFreeActivity extends BaseActivity {
    /**
     * Bound in initViews; it has no adapter until the first successful reply calls setAdapter2.
     */
    MyListView listview2;
    /**
     * Holds the four entries added in initViews; the reply only updates those entries in place and
     * never adds or removes any.
     */
    public ArrayList<FreeCardData.DataBean> eventDataArrayList2 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_free;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        listview2 = (MyListView) findViewById(R.id.listview2);
        //设置默认值
        eventDataArrayList2.add(new FreeCardData.DataBean("",1,0));
        // Placeholders, one per Wid from 1 to 4, so each card has a row even when the reply leaves
        // it out; a Wid missing from the reply keeps the values set here.
        eventDataArrayList2.add(new FreeCardData.DataBean("",2,0));
        eventDataArrayList2.add(new FreeCardData.DataBean("",3,0));
        eventDataArrayList2.add(new FreeCardData.DataBean("",4,0));
    }
    protected void setAdapter2() {
        // Called from onSuccess after the merge, so each successful reply sets a new adapter
        // rather than refreshing an existing one.
        listview2.setAdapter(new CommonAdapter<FreeCardData.DataBean>(this, eventDataArrayList2, R.layout.item_freecard) {
            @Override
            public void convert(ViewHolder helper, FreeCardData.DataBean item) {
                TextView name1 = (TextView) helper.getView(R.id.name1);
                TextView name2 = (TextView) helper.getView(R.id.name2);
                TextView name11 = (TextView) helper.getView(R.id.name11);
                TextView name22 = (TextView) helper.getView(R.id.name22);
                View state1 = helper.getView(R.id.state1);
                View state2 = helper.getView(R.id.state2);
                // Status 1 shows state1 and writes the name1/name2 pair; any other status shows
                // state2 and writes name11/name22. A Wid outside 1 to 4 writes no text.
                if (item.getStatus() == 1){
                    state1.setVisibility(View.VISIBLE);
                    state2.setVisibility(View.GONE);
                    switch (item.getWid()){
                        case 1:
                            name1.setText("开锁无忧卡");
                            name2.setText("Unlocked the carefree card");
                            break;
                        case 2:
                            name1.setText("疏通无忧卡");
                            name2.setText("Dredge the carefree card");
                            break;
                        case 3:
                            name1.setText("水路无忧卡");
                            name2.setText("Water the carefree card");
                            break;
                        case 4:
                            name1.setText("电路无忧卡");
                            name2.setText("Circuit the carefree card");
                            break;
                        default:
                            break;
                    }
                }else {
                    state1.setVisibility(View.GONE);
                    state2.setVisibility(View.VISIBLE);
                    switch (item.getWid()){
                        case 1:
                            name11.setText("开锁无忧卡");
                            name22.setText("Unlocked the carefree card");
                            break;
                        case 2:
                            name11.setText("疏通无忧卡");
                            name22.setText("Dredge the carefree card");
                            break;
                        case 3:
                            name11.setText("水路无忧卡");
                            name22.setText("Water the carefree card");
                            break;
                        case 4:
                            name11.setText("电路无忧卡");
                            name22.setText("Circuit the carefree card");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // position indexes straight into the list that backs the adapter. The Wid is passed as
                // a string because CardFreeHActivity reads a string extra and parses it.
                if (eventDataArrayList2.get(position).getStatus() == 0){
                    int Wid = eventDataArrayList2.get(position).getWid();
                    readyGoWithValue(CardFreeHActivity.class, "Wid", Wid + "");//页面跳转
                }else {
                    String id = eventDataArrayList2.get(position).getId();
                    readyGoWithValue(FreeCardInfoActivity.class, "id", id);//页面跳转
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        myWellcard();
    }

    //查看无忧卡列表
    private void myWellcard() {
        HashMap<String, String> params = new HashMap<>();
        // The token is the only parameter; concatenating with an empty string makes the map value
        // a String whatever getToken returns.
        params.put("token", "" + getToken());

        post(HttpService.myWellcard, params, FreeCard.class, false, new INetCallBack<FreeCard>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(FreeCard bean) {
                try {
                    // Dismissed before any checks, so the dialog closes even when the reply
                    // carries no data.
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getData() != null) {
                            // Matches reply entries to slots by Wid. With N reply entries this
                            // makes 4N comparisons, a reply Wid outside 1 to 4 matches nothing,
                            // and a repeated Wid lets the later entry win. Example: a reply of
                            // [{Wid 3, status 1, id "x"}] sets slot three to status 1 and id "x"
                            // and leaves the other three as seeded.
                            for (int i = 0; i < bean.getData().size(); i++) {
                                for (int j = 0; j < eventDataArrayList2.size(); j++) {
                                    if (eventDataArrayList2.get(j).getWid() == bean.getData().get(i).getWid()){
                                        eventDataArrayList2.get(j).setStatus(bean.getData().get(i).getStatus());
                                        eventDataArrayList2.get(j).setId(bean.getData().get(i).getId());
                                    }
                                }
                            }
                            // Reached only when both the reply and its data list are non-null;
                            // otherwise the list gets no adapter.
                            setAdapter2();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the merge or the adapter setup is printed and otherwise
                    // dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                //异常处理
                dismissDialog();
            }
        });
    }
}
