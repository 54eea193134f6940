/*
 * Lists the nearby shops that the host SelectShopListActivity already holds, and lets the user
 * view a shop on the map, open its goods page, or pick it as the current shop. findView copies
 * indexData and area from the host activity before initAdapter binds the shop list into the
 * RecyclerView, so that data must be set before this view is created. Picking a shop different
 * from the stored one saves its id under "bid" in shared preferences, clears the application's
 * shopping cart and posts a RefreshHomeEvent over RxBus. Each pick then closes the host activity.
 */
package com.zaltatix.haodian.module.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.SPUtil.SharedPreferenceUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.IndexData;
import com.zaltatix.haodian.event.RefreshHomeEvent;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.util.Utils;

import java.text.NumberFormat;

public class SelectShopListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;
    /**
     * Taken from the host activity in findView, and its shop list is the adapter's backing data.
     */
    public IndexData indexData;
    String area;
    SelectShopListActivity selectShopListActivity;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void findView(View view) {
        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        selectShopListActivity = (SelectShopListActivity) getActivity();
        indexData = selectShopListActivity.indexData;
        area=selectShopListActivity.area;
        setTitle("选择便利店");
        TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
        // The area name goes inside the parentheses ahead of the fixed suffix.
        tv_area.setText(String.format("(%s)附近好店",area));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);

        initAdapter();
    }



    @Override
    protected void initListener() {
        // No request is made here, because the data came from the host activity, so the page goes
        // straight to its success state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_select_shop,null);
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {

//设置数据
        pullToRefreshAdapter = new BaseQuickAdapter<IndexData.DataBean.ShopBean, BaseViewHolder>(R.layout.item_select_shop_list, indexData.getData().getShop()) {


            @Override
            protected void convert(BaseViewHolder holder, IndexData.DataBean.ShopBean item) {
                TextView yingyetv= holder.getView(R.id.yingyetv);
                ImageView yingyeiv=holder.getView(R.id.yingyeiv);
                // Status "0" shows the enter-shop icon and label, and any other value shows the
                // closed state. Both branches set the view because holders are recycled, and a
                // null status throws.
                if (item.getStatus().equals("0")){
                    yingyeiv.setImageResource(R.drawable.you);
                    yingyetv.setText("进店");
                }else {
                    yingyeiv.setImageResource(R.drawable.home_close);
                    yingyetv.setText("暂未营业");
                }

                TextView select_shop = holder.getView(R.id.select_shop);
                TextView qsje= holder.getView(R.id.qsje);
                TextView distance= holder.getView(R.id.distance);
                TextView peisong= holder.getView(R.id.peisong);
                TextView lijian= holder.getView(R.id.lijian);
                TextView pstime= holder.getView(R.id.pstime);
                // Is_minus "0" hides the discount tag and any other value shows it. Visibility is
                // set both ways so a recycled row doesn't keep the previous shop's state.
                if (item.getIs_minus().equals("0")) {
                    lijian.setVisibility(View.GONE);
                } else {
                    lijian.setVisibility(View.VISIBLE);
                }

                select_shop.setText(item.getNickname());
                distance.setText(Utils.formatDistance(item.getDis()));
                // The minimum order is formatted with the default locale's number format and then
                // given the fixed suffix.
                NumberFormat nf = NumberFormat.getInstance();
                String send_price = nf.format(item.getSend_price());
                qsje.setText(send_price + "起送");
                peisong.setText(item.getFee() + "配送费");
                pstime.setText(item.getStart_time() + "-" + item.getEnd_time());

                //点击跳转到地图
                distance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no longitude the tap does nothing, and latitude is not checked.
                        if (TextUtils.isEmpty(item.getLng())){
                            return;
                        }
                        String name=item.getNickname();
                        String lng=item.getLng();
                        String lat=item.getLat();
                        Intent intent=new Intent(getActivity(),LocMarkerActivity.class);
                        intent.putExtra("lng",lng);
                        intent.putExtra("lat",lat);
                        intent.putExtra("name",name);
                        startActivity(intent);
                    }
                });

                //点击进入商铺
                holder.getView(R.id.into_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.getId())){
                            return;
                        }
                        String shopId = item.getId();//商铺ID
                        if (TextUtils.isEmpty(shopId)){
                            return;
                        }
                        Intent intent=new Intent(getActivity(),GoodsManageActivity.class);
                        intent.putExtra("bid",shopId);
                        // The area is passed under "name", not the shop's nickname.
                        intent.putExtra("name",area);
                        // Whether the shop is closed is read back from the label set earlier in
                        // convert, so changing that text also changes this test. An open shop
                        // sends no "yingye" extra at all.
                        if (yingyetv.getText().toString().equals("暂未营业")) {
                            intent.putExtra("yingye",false);
                        }
                        startActivity(intent);
                    }
                });

                //点击选择商铺
                holder.getView(R.id.fl_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.getId())){
                            return;
                        }
                        final String bid=item.getId();
                        if (TextUtils.isEmpty(bid)){
                            return;
                        }
                        // The default "" never equals a non-empty id, so the first pick always
                        // counts as a change. Picking the shop already stored skips the cart clear
                        // and the home refresh and only closes the screen.
                        String old_bid=SharedPreferenceUtil.getInstance().getString("bid","");
                        if (!old_bid.equals(bid)) {
                                SharedPreferenceUtil.getInstance().putString("bid", bid);
                                RWMApplication.getInstance().shoppingCarList.clear();
                                RxBus.getDefault().post(new RefreshHomeEvent(bid));
                        }
                       getActivity().finish();
                    }
            });
        }
    };
        // Marks the list as fully loaded, so onLoadMoreRequested below is never needed to fetch
        // more.
        pullToRefreshAdapter.loadMoreEnd(false);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

//设置点击事件
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

}
