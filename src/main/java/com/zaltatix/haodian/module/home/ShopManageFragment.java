/*
 * Shop owner's home tab: an ad banner, today's and this month's income, the area rank with a bound
 * count, and a list of money-making tips, each filled by its own POST request. initData fetches
 * the banner, while onVisible sends the income, tips and rank requests, and a RefreshMoneyEvent on
 * RxBus reloads the income alone. The request callbacks write straight into views that findView
 * looked up, and they keep results in fields (loopList, myRankData, areacode, areaStr,
 * eventDataArrayList) that click handlers read later. Taps open web pages or other screens through
 * readyGo, readyGoWithValue or explicit intents.
 */
package com.zaltatix.haodian.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.AdData;
import com.zaltatix.haodian.data.GetMoneyData;
import com.zaltatix.haodian.data.MyRankData;
import com.zaltatix.haodian.data.RevenueMonthData;
import com.zaltatix.haodian.event.RefreshMoneyEvent;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.SettingActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.good.RankShopActivity;
import com.zaltatix.haodian.module.mine.HistoryListActivity;
import com.zaltatix.haodian.module.mine.IncomeManageActivity;
import com.zaltatix.haodian.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：商铺管理
 */

public class ShopManageFragment extends BaseFragment {


    /**
     * Set by getMyRank from getSum for every rank status.
     */
    TextView bindnum;
    /**
     * Shows either the numeric rank or a status text, with a text size chosen per status in
     * getMyRank.
     */
    TextView rank;
    TextView area;
    /**
     * today and month are both written only by revenueMonthRequest.
     */
    TextView today;
    TextView month;
    /**
     * Hidden by getMyRank when the rank status is 0 or 2.
     */
    TextView area2;
    /**
     * Stays as the layout left it until setAdapter fills it and makes it visible.
     */
    MyListView listview;

    private ConvenientBanner convenientBanner;
    /**
     * Made in initListener and disposed in onDestroy, not onDestroyView, so it outlives the view
     * between those two calls.
     */
    Disposable subscribe;
    /**
     * Starts empty and is replaced by a new list reference in getOrderAdvert, after which
     * initBanner passes the new list to setPages.
     */
    public List<AdData.DataBean> loopList = new ArrayList<>();
    private Context mContext;


    /**
     * Same list that setAdapter shows; the list's item click indexes into it by position.
     */
    public ArrayList<GetMoneyData.DataBean> eventDataArrayList;

    @Override
    protected void immersionInit() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void initListener() {

        // Any RefreshMoneyEvent on the bus reloads today's and this month's income on the main
        // thread. Catching inside accept stops a throw from ending the subscription, which
        // onDestroy disposes.
        subscribe = RxBus.getDefault().toObservable(RefreshMoneyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshMoneyEvent>() {
                    @Override
                    public void accept(RefreshMoneyEvent testEvent) throws Exception {

                        try {
                            revenueMonthRequest();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The request callbacks below write to these views without null checks, so they rely on this
     * lookup having run first.
     */
    @Override
    protected void findView(View view) {
        listview = (MyListView) view.findViewById(R.id.listview);
        bindnum = (TextView) view.findViewById(R.id.bindnum);
        rank = (TextView) view.findViewById(R.id.rank);
        area = (TextView) view.findViewById(R.id.area);
        area2 = (TextView) view.findViewById(R.id.area2);
        today = (TextView) view.findViewById(R.id.today);
        month = (TextView) view.findViewById(R.id.month);

        view.findViewById(R.id.rank_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the area ranking only after getMyRank has stored a non-empty area code
                // with status 1. A null areacode makes isEmpty true and short-circuits before
                // myRankData is read, so a tap before any rank response does nothing.
                if (!TextUtils.isEmpty(areacode) && myRankData.getData().getStatus() == 1) {
                    Intent intent = new Intent(getActivity(), RankShopActivity.class);
                    // RankShopActivity receives the area code under "code" and the area's display
                    // name under "area".
                    intent.putExtra("code", areacode);
                    intent.putExtra("area", areaStr);
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.more_v2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转历史成交
                readyGo(HistoryListActivity.class);
            }
        });
        view.findViewById(R.id.more_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多抢钱秘籍
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.moneybible_url);
                // Same single-space title as every other WebActivity launch in this fragment.
                intent.putExtra("title", " ");
                startActivity(intent);
            }
        });


        mContext = getActivity();
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // This first call binds the banner to the still-empty loopList; getOrderAdvert rebinds it
        // once ads arrive.
        initBanner();

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent; the view is attached by whoever hosts the returned view.
        return inflater.inflate(R.layout.fragment_shop_manage, null);
    }

    @Override
    protected void initData() {

        // Only the banner is fetched here; income, tips and rank go out from onVisible.
        getOrderAdvert();


        // Shows the content state at once, without waiting for the banner response.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the three onClick rows on the root returned by super.onCreateView through the
        // generated view injector.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy being reached without initListener having run.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Rebinds the banner to whatever loopList holds now, then sets the indicator, click handling
     * and auto-turning.
     */
    private void initBanner() {
        //网络加载例子

        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // loopList is read at click time, so a position past its end or a null
                            // entry throws and is swallowed by the empty catch; ads without a link
                            // do nothing.
                            if (!TextUtils.isEmpty(loopList.get(position).getLink_url())) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", loopList.get(position).getLink_url());
                                intent.putExtra("title", " ");
                                startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }
                });


        convenientBanner.setScrollDuration(1000);//banner页面切换时间
        convenientBanner.startTurning(3000);//自动轮播时间间隔
    }

    @OnClick({R.id.ll_goods, R.id.ll_shop, R.id.ll_bag})
    public void onClick(View v) {
        // Ids other than the three bound ones fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_bag://我的收入
                readyGo(IncomeManageActivity.class);
                break;
            case R.id.ll_goods://商品管理
                // Goods management gets the user id under "bid", the same key the requests below
                // send it under.
                readyGoWithValue(GoodsManageActivity.class, "bid", getUid());
                break;
            case R.id.ll_shop://商铺设置
                readyGo(SettingActivity.class);
                break;

        }
    }


    //网络图片加载例子
    public class NetworkImageHolderView implements Holder<AdData.DataBean> {
        /**
         * One ImageView per holder, created in createView and reused by UpdateUI for whichever
         * position the holder is showing.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // The white backing and the place_img placeholder show until UpdateUI replaces the
            // image.
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdData.DataBean data) {
            // Cover paths are relative and get the HttpService.IMG prefix, as goods photos do in
            // setAdapter.
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data.getCover_img());
        }
    }


    /**
     * Sends the user id as "bid" and puts the day and month income into today and month. Both
     * onVisible and the RefreshMoneyEvent subscriber call it.
     */
    private void revenueMonthRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", "" + getUid());


        post(HttpService.revenueMonth, params, RevenueMonthData.class, false, new INetCallBack<RevenueMonthData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RevenueMonthData bean) {
                try {
                    // dismissDialog runs before the text updates, so a throw while setting text
                    // cannot leave the dialog open.
                    dismissDialog();
                    // A response with no body or no data keeps the previous numbers on screen.
                    if (bean != null && bean.getData() != null) {

                        today.setText(bean.getData().getDay_into());
                        month.setText(bean.getData().getMonth_into());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();

            }

        });

    }

    /**
     * Fetches banner ads with an empty parameter map.
     */
    private void getOrderAdvert() {
        HashMap<String, String> params = new HashMap<>();

        post(HttpService.getOrderAdvert, params, AdData.class, false, new INetCallBack<AdData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AdData bean) {
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null) {

                        // Swapping the reference alone would not reach the banner, which is why
                        // initBanner runs again with the new list.
                        loopList = bean.getData();
                        initBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();

            }

        });
    }

    /**
     * Last rank response that had data; rank_v's click reads its status. It stays null until
     * getMyRank succeeds.
     */
    MyRankData myRankData;
    String areacode, areaStr;

    private void getMyRank() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", "" + getUid());


        post(HttpService.getMyRank, params, MyRankData.class, false, new INetCallBack<MyRankData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyRankData bean) {
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null) {
                        myRankData = bean;
                        // areacode and areaStr are kept for the rank_v click, whatever the status.
                        areacode = bean.getData().getArea_code();
                        areaStr = bean.getData().getName();
                        // Status 0 means not yet open, 1 shows the rank number, 2 means still
                        // being counted; any other value leaves the rank views as they were.
                        switch (bean.getData().getStatus()) {
                            case 0:
                                //暂未开放
                                rank.setText("暂未开放");
                                // Status texts use the x56 dimension and the number uses x66. Both
                                // come back as pixels from getDimensionPixelSize and are applied
                                // with COMPLEX_UNIT_PX, so they are not scaled a second time.
                                rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x56));
                                area.setText("排名次日更新");
                                area2.setVisibility(View.GONE);
                                break;
                            case 1:
                                //展示排名
                                rank.setText(bean.getData().getRank() + "");
                                rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x66));
                                // For an area named X this reads "你在X的排名", the same name stored in
                                // areaStr.
                                area.setText(String.format("你在%s的排名", bean.getData().getName()));
                                break;
                            case 2:
                                //排名统计中
                                rank.setText("排名统计中");
                                rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x56));
                                area.setText("排名次日更新");
                                area2.setVisibility(View.GONE);
                                break;
                            default:
                                break;

                        }
                        // The bound count is written for every status, including unknown ones.
                        bindnum.setText(bean.getData().getSum() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();

            }

        });

    }


    @Override
    protected void onVisible() {
        // Runs the base class handling first, then sends the three per-user requests, so income,
        // tips and rank refresh without the banner being fetched again.
        super.onVisible();

        revenueMonthRequest();
        indexSecretRequest();
        getMyRank();
        KLog.e("Vis", "onVisible");
    }


    private void indexSecretRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());

        post(HttpService.indexSecret, params, GetMoneyData.class, false, new INetCallBack<GetMoneyData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetMoneyData bean) {
                try {
                    if (bean != null) {

                        // Only code 100 fills the list; with any other code the current adapter
                        // stays and the dialog is not dismissed here.
                        if (bean.getCode() == 100) {

                            // The cast needs getData to return an ArrayList at runtime; otherwise
                            // the ClassCastException is caught below, and neither the field nor
                            // the adapter changes.
                            eventDataArrayList = (ArrayList<GetMoneyData.DataBean>) bean.getData();

                            setAdapter(bean.getData());
                        }

                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();

            }

        });
    }

    /**
     * 展示信息
     *
     * @param sampleEntities
     */
    protected void setAdapter(List<GetMoneyData.DataBean> sampleEntities) {

        // A new adapter is built on each call, so every tips response replaces the whole list
        // rather than merging into it.
        listview.setAdapter(new CommonAdapter<GetMoneyData.DataBean>(getActivity(), sampleEntities, R.layout.item_getmoney_list) {
            @Override
            public void convert(final ViewHolder helper, final GetMoneyData.DataBean item) {

                TextView name = helper.getView(R.id.name);
                TextView old_price = helper.getView(R.id.old_price);
                TextView price = helper.getView(R.id.price);
                name.setText(item.getTitle());
                old_price.setText("原价￥" + item.getPrice());
                // setFlags replaces all paint flags with strike-through alone, so anti-aliasing
                // has to be turned back on right after.
                old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                old_price.getPaint().setAntiAlias(true);//抗锯齿
                price.setText("￥" + item.getSell_price());
                ImageView head = helper.getView(R.id.image);
                // Items without a cover photo get the local icon_good at once; the rest load
                // through Picasso.
                if (!TextUtils.isEmpty(item.getCover_photo())) {
                    loadImageForView(head, HttpService.IMG + item.getCover_photo());
                } else {
                    head.setImageResource(R.drawable.icon_good);
                }
            }


        });

        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from eventDataArrayList by the clicked position, so that field must
                // hold the same list the adapter shows.
                String sid = eventDataArrayList.get(position).getId();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // For an item with id 7 this opens bibledetails_url followed by "?id=7".
                intent.putExtra("url", HttpService.bibledetails_url + "?id=" + sid);
                intent.putExtra("title", " ");
                startActivity(intent);
            }
        });

    }


    /**
     * Takes the application context, not the activity, for Picasso. icon_good shows while loading
     * and on error, and the image is resized to 150 by 150 and center-cropped to fill that box.
     */
    private void loadImageForView(final ImageView image, String goods_photo) {
        final Context context = RWMApplication.getInstance()
                .getApplicationContext();
        Picasso.with(context).load(goods_photo)
                .placeholder(R.drawable.icon_good).error(R.drawable.icon_good)
                .noFade().resize(150, 150).centerCrop().into(image);
    }
}
