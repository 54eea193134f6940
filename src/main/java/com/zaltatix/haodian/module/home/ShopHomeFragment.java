/*
 * Drives the shop home screen: it finds the device's position, turns it into a nearby address, and
 * loads the nearest shop and its goods, banners, shop ads, direct-sale goods and weather. request
 * clears the shared cart, fetches direct goods and starts an AMap location client. A good fix
 * triggers the weather call and a POI search within 1000 metres, whose first hit becomes
 * detailAddress and feeds indexList and getAdvertRequest. handleIndexData fills the shop panel and
 * the horizontal goods list, and updateGoodNum keeps each good's count in step with the cart list
 * on the application object. An address picked in another screen or sent on the bus goes through
 * optHouseFromSelectLoc instead.
 */
package com.zaltatix.haodian.module.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.gaom.baselib.SPUtil.SharedPreferenceUtil;
import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.MyGridView;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.base.CommentAdapter;
import com.zaltatix.haodian.base.CommentViewHolder;
import com.zaltatix.haodian.data.GoodBean;
import com.zaltatix.haodian.data.HomeAdData;
import com.zaltatix.haodian.data.IndexData;
import com.zaltatix.haodian.data.WeatherData;
import com.zaltatix.haodian.data.ZhiyingData;
import com.zaltatix.haodian.event.ChangeLocRefreshHomeEvent;
import com.zaltatix.haodian.event.RefreshHomeEvent;
import com.zaltatix.haodian.event.RefreshHomeLocAgainEvent;
import com.zaltatix.haodian.module.ad.AdListActivity;
import com.zaltatix.haodian.module.cardfree.CardFreeAdActivity;
import com.zaltatix.haodian.module.good.GoodZhiyingInfoActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.login.LoginMainActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.module.map.PoiAddressBean;
import com.zaltatix.haodian.module.map.SelectRecieptAddressActivity;
import com.zaltatix.haodian.module.mine.SelectShopListActivity;
import com.zaltatix.haodian.module.order.OrderZhiyingInfoActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.Utils;
import com.zaltatix.haodian.view.BottomShareMenu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopHomeFragment extends BaseFragment {

    /**
     * Horizontal list of the current shop's goods, bound from the layout id recycler_view and
     * rebuilt by setGoodsListAdapter on every index load.
     */
    @InjectView(R.id.recycler_view)
    RecyclerView recycler_view_task_pic;
    @InjectView(R.id.scrolview)
    ScrollView scrolview;
    @InjectView(R.id.weather_iv)
    ImageView weather_iv;
    @InjectView(R.id.weather_tv)
    TextView weather_tv;
    @InjectView(R.id.select_address)
    TextView select_address;
    @InjectView(R.id.noshop_loc_name)
    TextView noshop_loc_name;
    @InjectView(R.id.select_shop)
    TextView select_shop;
    @InjectView(R.id.distance)
    TextView distance;
    @InjectView(R.id.qsje)
    TextView qsje;
    @InjectView(R.id.peisong)
    TextView peisong;
    @InjectView(R.id.pstime)
    TextView pstime;
    @InjectView(R.id.tv_sum)
    TextView tv_sum;
    /**
     * The text of tv_jin also serves as shop state: gotoShop and the add buttons compare it with
     * the labels handleIndexData writes for an open shop, a closed shop or no shop.
     */
    @InjectView(R.id.tv_jin)
    TextView tv_jin;
    @InjectView(R.id.iv_jin)
    ImageView iv_jin;
    /**
     * fl_shopinfo is shown when the index response lists shops; no_shop and ll_noshop are shown
     * instead when it lists none.
     */
    @InjectView(R.id.fl_shopinfo)
    View fl_shopinfo;
    @InjectView(R.id.no_shop)
    View no_shop;
    @InjectView(R.id.ll_noshop)
    View ll_noshop;
    @InjectView(R.id.lijian)
    TextView lijian;
    MyGridView gridView;
    MyListView listview2;
    CommentAdapter commentAdapter;
    /**
     * shopId is the bid of the shop from the last index response; RefreshHomeEvent compares its id
     * with it to choose between recounting and reloading.
     */
    String shopId, shopName;
    BottomShareMenu bottomShareMenu;
    /**
     * Coordinates and city code as strings, set either by a location fix or by an address picked
     * elsewhere, and sent with the index, optHouse and advert requests.
     */
    String lng,lat,cityCode;
    /**
     * Points at the application's cart list after each reassignment, so goods added here show up
     * in that shared list and clearing that list empties this one.
     */
    public ArrayList<GoodBean> shoppingCarList = new ArrayList<>();
    /**
     * Goods of the current shop with one trailing null, which the adapter draws as the tile that
     * opens the whole shop.
     */
    List<GoodBean> homeGoodsList = new ArrayList<>();
    /**
     * Banner items; getAdvertRequest replaces the list object, which is why it calls initBanner
     * again afterwards.
     */
    public List<HomeAdData.DataBean.UserAdBean> loopList =new ArrayList<>();
    public ArrayList<HomeAdData.DataBean.ShopAdBean> eventDataArrayList1 = new ArrayList<>();
    public ArrayList<ZhiyingData.DataBean> eventDataArrayList2 = new ArrayList<>();
    /**
     * Last index response with non-null data; the trailing tile, select_shop and distance read the
     * shop from it and do nothing while it is null.
     */
    IndexData indexData;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * detailAddress is the address name in use, whether from the POI search or a picked address;
     * optHouseFromSelectLoc skips reloading when a new name equals it.
     */
    String detailAddress,city;
    private ConvenientBanner convenientBanner;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Results of the latest POI search; only its first entry is used, as the current address.
     */
    private List<PoiAddressBean> pois = new ArrayList<>();
    /** The bus subscriptions, cleared in onDestroy. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Makes head_title the title bar under the status bar and switches the status bar to dark
     * icons.
     */
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.head_title)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Copies each cart quantity onto the matching home good and redraws the cart badge. Goods
     * match on both gid and gcid; the null tile is skipped. Example: the cart holds gid 5/gcid 2
     * with num 3 and gid 9/gcid 1 with num 1, so the home good 5/2 gets 3, goods absent from the
     * cart get 0, and the badge reads 4.
     */
    private void updateGoodNum() {
        // Reassigned on each call so the count is taken from the application's current list
        // object.
        shoppingCarList = RWMApplication.getInstance().shoppingCarList;

        //遍历shoppingCarList列表，与homeGoodsList中每个商品比较，
        //一旦发现有相同的商品（gid与gcid相同），把homeGoodsList中对应商品的数量赋值为
        //shoppingCarList.get(i).getNum();
        if (shoppingCarList.size() == 0) {
            for (int j = 0; j < homeGoodsList.size(); j++) {
                if (homeGoodsList.get(j) != null) {
                    homeGoodsList.get(j).setNum(0);
                }
            }
        } else {
            for (int j = 0; j < homeGoodsList.size(); j++) {
                // Each cart entry that does not match sets the good to 0 before a later match
                // overwrites it and breaks, so the good ends with its cart count, or 0 when no
                // entry matches.
                for (int i = 0; i < shoppingCarList.size(); i++) {
                    KLog.e("gaom",shoppingCarList.get(i).toString());
                    if(homeGoodsList.get(j)!=null) {
                        if (shoppingCarList.get(i).getGid().equals(homeGoodsList.get(j).getGid())&& shoppingCarList.get(i).getGcid().equals(homeGoodsList.get(j).getGcid())) {
                            int count = shoppingCarList.get(i).getNum();
                            homeGoodsList.get(j).setNum(count);
                            break;
                        } else {
                            homeGoodsList.get(j).setNum(0);
                        }
                    }
                }
            }
        }
        // The badge sums every cart entry, including goods not shown on this screen; a sum of 0
        // hides it.
        int sum = 0;
        for (int i = 0; i < shoppingCarList.size(); i++) {
            sum = sum + shoppingCarList.get(i).getNum();
        }
        tv_sum.setText(sum + "");
        if (sum > 0) {
            tv_sum.setVisibility(View.VISIBLE);
        } else {
            tv_sum.setVisibility(View.GONE);
        }

        // With no adapter yet (updateGoodNum called before any index load) the list adapter is
        // built instead of refreshed.
        if (commentAdapter!= null) {
            commentAdapter .notifyDataSetChanged();
        } else {
            setGoodsListAdapter();
        }
    }

    /**
     * Subscribes to three bus events; each Disposable goes into disposables, which onDestroy
     * clears, and observeOn moves every handler onto the main thread because they touch views.
     */
    @Override
    protected void initListener() {
       shoppingCarList = RWMApplication.getInstance().shoppingCarList;
        disposables.add(RxBus.getDefault().toObservable(RefreshHomeEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshHomeEvent>() {
                    @Override
                    public void accept(RefreshHomeEvent testEvent) throws Exception {
                        try {
                            // A forced refresh reloads the index for the current address;
                            // otherwise the same shop id only recounts cart numbers and a
                            // different id reloads. With no address known yet, nothing is
                            // reloaded. A null event id throws inside the try and the event is
                            // dropped after the trace is printed.
                            if (testEvent.forceRefresh) {
                                if (!TextUtils.isEmpty(detailAddress)) {
                                    indexList(detailAddress);
                                }
                            } else {
                                if (testEvent.id.equals(shopId)) {
                                    updateGoodNum();
                                } else {
                                    if (!TextUtils.isEmpty(detailAddress)) {
                                        indexList(detailAddress);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        disposables.add(RxBus.getDefault().toObservable(RefreshHomeLocAgainEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshHomeLocAgainEvent>() {
                    @Override
                    public void accept(RefreshHomeLocAgainEvent testEvent) throws Exception {
                       // Reruns the whole first load, cart clearing and a fresh location included;
                       // the spinner is turned on through post so it happens after the current
                       // layout pass.
                       request();
                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(true);
                            }
                        });
                    }
                }));
        disposables.add(RxBus.getDefault().toObservable(ChangeLocRefreshHomeEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeLocRefreshHomeEvent>() {
                    @Override
                    public void accept(ChangeLocRefreshHomeEvent testEvent) throws Exception {
                        // A location chosen elsewhere goes down the same path as the address
                        // picker's result in onActivityResult.
                        String longitude = testEvent.getLng();
                        String latitude = testEvent.getLat();
                        String citycode = testEvent.getCitycode();
                        String areaname = testEvent.getAreaname();
                        optHouseFromSelectLoc(areaname,latitude,longitude,citycode);
                    }
                }));
    }

    /**
     * Builds a new horizontal layout manager and adapter each call; it runs on every index load
     * and from updateGoodNum when no adapter exists yet. The adapter holds homeGoodsList itself,
     * so later changes to that list need only notifyDataSetChanged.
     */
    protected void setGoodsListAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_task_pic.setLayoutManager(manager);
        recycler_view_task_pic.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the top edge of the first child, or 0 when there are no children;
                // pull-to-refresh and the scroll view are enabled only while that edge is at or
                // below 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                //判断列表滑到顶部
                if (topRowVerticalPosition >= 0) {
                    scrolview.setEnabled(true);
                } else {
                    scrolview.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        recycler_view_task_pic.setAdapter(commentAdapter = new CommentAdapter<GoodBean>(homeGoodsList, R.layout.item_home_goods_list) {

            @Override
            public void convert(final CommentViewHolder holder, final GoodBean mDatas) {
                View last = holder.getView(R.id.last);
                View content = holder.getView(R.id.content);
                TextView goodnum = holder.getView(R.id.goodnum);
                // The null entry is the trailing tile: it shows the shop's goods count and, once
                // indexData exists, opens the shop on click.
                if (mDatas == null) {
                    last.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                    if (indexData != null) {
                        goodnum.setText(indexData.getData().getGoods().getCount() + "商品");
                        last.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoShop();
                            }
                        });
                    }
                } else {
                    TextView price = holder.getView(R.id.price);
                    TextView price1 = holder.getView(R.id.price1);
                    // Only is_stock equal to 1 shows the add button with prices in the primary
                    // colour; any other value shows the sold-out marker and grey prices.
                    if (mDatas.getIs_stock()==1) {  //有货
                        holder.getView(R.id.shouqin).setVisibility(View.GONE);
                        holder.getView(R.id.ll_add).setVisibility(View.VISIBLE);
                        price.setTextColor(ContextCompat.getColor(getActivity(),R.color.oldColorPrimary));
                        price1.setTextColor(ContextCompat.getColor(getActivity(),R.color.oldColorPrimary));
                    } else {
                        holder.getView(R.id.shouqin).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_add).setVisibility(View.GONE);
                        price.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_color_nine));
                        price1.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_color_nine));
                    }
                    last.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    ImageView image = holder.getView(R.id.image);
                    TextView spec = holder.getView(R.id.spec);
                    TextView name = holder.getView(R.id.name);
                    final TextView tv_num = holder.getView(R.id.tv_num);
                    View root_layout = holder.getView(R.id.root_layout);
                    View ll_add = holder.getView(R.id.ll_add);
                    if(mDatas.getGoodsphoto() !=null) {
                        GlideUtil.getInstance().loadImage(mContext, image, HttpService.IMG + mDatas.getGoodsphoto().toString(), true);
                    }
                    // The default-locale NumberFormat drops trailing zeros and may add grouping: a
                    // price of 12.50 shows as 12.5, and 1234.5 as 1,234.5 in an English locale.
                    NumberFormat nf = NumberFormat.getInstance();
                    String priceStr= nf.format(mDatas.getPrice());
                    price.setText(priceStr);
                    if(mDatas.getSpec()!=null) {
                        spec.setText(mDatas.getSpec());
                    }else{
                        spec.setText("");
                    }
                    if(mDatas.getGoodsname()!=null) {
                        name.setText(mDatas.getGoodsname());
                    }else{
                        name.setText("");
                    }
                    // A tap on the item body opens the detail dialog built by getPhoneView for
                    // this good.
                    root_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPhoneView(mDatas,getActivity());
                        }
                    });
                    // Each count comes from the item's own num, which updateGoodNum has already
                    // set from the cart.
                    if (mDatas.getNum() > 0) {
                        tv_num.setText(mDatas.getNum() + "");
                        tv_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_num.setVisibility(View.GONE);
                    }
                    // An add tap counts only while tv_jin shows the open-shop label; otherwise it
                    // shows a toast. Example: num 0 becomes 1 and, if no cart entry has this gid,
                    // a copy is appended and currentShopId is set; a second tap makes it 2 and
                    // writes 2 into that cart entry. Cart entries are matched here by gid alone.
                    ll_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tv_jin.getText().toString().equals("进店")) {
                                mDatas.setNum(mDatas.getNum()+1);
                                tv_num.setText(mDatas.getNum() + "");
                                tv_num.setVisibility(View.VISIBLE);
                                //判断shoppingCarList中是否已经加入数据
                                int num = 0;
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    if (shoppingCarList.get(i).getGid().equals(mDatas.getGid())) {
                                        shoppingCarList.get(i).setNum(mDatas.getNum());
                                        num++;
                                        break;
                                    }
                                }
                                //如果购物车中无该商品，进行数据的添加
                                if (num == 0) {
                                    GoodBean data=new GoodBean(mDatas.getSpec(),mDatas.getGoods_sn(),
                                            mDatas.getCount(),mDatas.getNum(),mDatas.getMonth_sale_num(),mDatas.getIs_stock(),mDatas.getType(),
                                            mDatas.getGcid(),mDatas.getGoodsname(),mDatas.getPrice(),mDatas.getSale_num(),mDatas.getName(),
                                            mDatas.getGoodsphoto(),mDatas.getGid(),mDatas.getIs_violation(),mDatas.getIs_com(),mDatas.getBid());
                                    shoppingCarList.add(data);
                                      RWMApplication.getInstance().currentShopId=shopId;
                                }
                                // The badge is recomputed over the whole cart after each tap and
                                // is always shown, since the sum is at least 1 here.
                                int sum = 0;
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    sum = sum + shoppingCarList.get(i).getNum();
                                }
                                tv_sum.setText(sum + "");
                                tv_sum.setVisibility(View.VISIBLE);
                            }else{
                                showToast("闭店中,请选择其他便利店");
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemClick(int vtype, Object data) {

            }

        });
    }

    /**
     * 设置布局
     */
    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated without a parent; the base class decides where the view is attached.
        return inflater.inflate(R.layout.fragment_shop_home, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Looks up the views that are not injected, sets up the banner and pull-to-refresh, then asks
     * for permissions. Only on success is the first load posted, so the spinner and request run on
     * the main thread after layout; on failure nothing loads.
     */
    @Override
    protected void findView(View v) {
        gridView = v.findViewById(R.id.gridView);
        listview2 = v.findViewById(R.id.listview2);
        mContext = getActivity();
        convenientBanner = (ConvenientBanner) v.findViewById(R.id.convenientBanner);//顶部循环播放控件
        initBanner();
        initSwipeRefresh(v);
        PermissionRequest.requestPermission321Home(getActivity(), new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //设置下拉刷新开始
                        swipeRefreshLayout.setRefreshing(true);
                        //调用数据初始化
                        request();
                    }
                });

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Spinner offset runs from 150 to 400 pixels; a manual pull calls request, the same full
     * reload as the first load.
     */
    private void initSwipeRefresh(View v) {  //初始化下拉刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout)v. findViewById(R.id.refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //设置手动加载时下拉距离的触发距离
        swipeRefreshLayout.setProgressViewOffset(false, 150, 400);
        //设置监听器
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               request();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Resets the base class's paging fields to page 1 and a refresh. Direct goods do not depend on
     * location, so they are fetched first. The cart and currentShopId are then cleared, and the
     * location client starts, which in time drives the address, index and advert loads.
     */
    private void request() {  //init数据初始化
        nextPage = 1;//第一次加载，将nextPage值定义为1,即请求第一页数据
        isRefresh = true;//下拉刷新
        getDirectGoodsRequest();
        // The list is cleared in place rather than replaced, so everything that points at the
        // application's list sees the empty cart, and the field is pointed back at it.
        RWMApplication.getInstance().shoppingCarList .clear();
        shoppingCarList = RWMApplication.getInstance().shoppingCarList;
        RWMApplication.getInstance().currentShopId="";
        setMap();//开始定位
    }

     /**
      * Runs once at startup with the empty loopList and again after each advert load, because
      * setPages holds the list object given here and getAdvertRequest swaps in a new one.
      */
     private void initBanner() {
        //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList)
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try{

                            // Only ads whose is_url is non-empty and not "0" react to a tap:
                            // user_ad_type "1" opens CardFreeAdActivity and any other type opens
                            // AdListActivity with the ad id. An exception such as an index out of
                            // range is printed and the tap is ignored.
                            if (!TextUtils.isEmpty(loopList.get(position).getIs_url()) && !loopList.get(position).getIs_url().equals("0")) {
                                if(!TextUtils.isEmpty(loopList.get(position).getUser_ad_type()) && loopList.get(position).getUser_ad_type().equals("1")){
                                    readyGo(CardFreeAdActivity.class);
                                }else if(!TextUtils.isEmpty(loopList.get(position).getIs_url()) || loopList.get(position).getIs_url().equals("1")){
                                    readyGoWithValue(AdListActivity.class,"id",loopList.get(position).getId());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        // Each page change animates for 1000 ms, and the banner turns to the next page every 3000
        // ms.
        convenientBanner.setScrollDuration(1000);// 设置翻页的效果
        convenientBanner.startTurning(3000);//设置自动翻页时间
    }

    /**
     * Banner page: a white, stretched ImageView with a placeholder, whose cover image is loaded by
     * Glide from the image base address plus the ad's cover path.
     */
    public class NetworkImageHolderView implements Holder<HomeAdData.DataBean.UserAdBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, HomeAdData.DataBean.UserAdBean data) {
           GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG  + data.getCover_img());
        }
    }

    /**
     * True when either the GPS or the network provider is enabled; callers use it to decide
     * between opening a screen and asking the user to turn location on.
     */
    public boolean CheckAPSService() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Only request code 109 with a non-null Intent is handled; its extras supply the picked
     * address name, coordinates and city code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            switch (requestCode) {
                case 109://选择收货地址
                    String getName = data.getStringExtra("getName");
                    String getLat = data.getStringExtra("getLat");
                    String getLng = data.getStringExtra("getLng");
                    String getCitycode = data.getStringExtra("getCitycode");
                    optHouseFromSelectLoc(getName,getLat,getLng,getCitycode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Coordinates and city code are always stored, but the page reloads only when the name differs
     * from detailAddress; picking the same address again changes lat and lng without a request.
     * getName must not be null, since equals is called on it. A reload clears the cart, shows the
     * loading page, then asks for the shop through optHouse and for adverts.
     */
    private void optHouseFromSelectLoc(String getName, String getLat, String getLng, String getCitycode) {
        lat=getLat;
        lng=getLng;
        cityCode=getCitycode;
        if(!getName.equals(detailAddress)){
            select_address.setText(getName);
            detailAddress = getName;
            nextPage = 1;//第一次加载，将nextPage值定义为1,即请求第一页数据
            isRefresh = true;//下拉刷新
            RWMApplication.getInstance().shoppingCarList .clear();
            RWMApplication.getInstance().currentShopId="";
            shoppingCarList = RWMApplication.getInstance().shoppingCarList;
            showRightPage(BaseLoadingPage.ResultState.STATE_LOAD);
            optHouse(getName);
            getAdvertRequest(detailAddress);
        }
    }

    /**
     * select_address and chage_loc share one path: both need the location permission and an
     * enabled provider before the address picker opens for result 109; without a provider a dialog
     * offers the system location settings.
     */
    @OnClick({R.id.select_address, R.id.select_shop, R.id.into_shop, R.id.chage_loc, R.id.distance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_address:
            case R.id.chage_loc:
                PermissionRequest.requestPermission321LOCATION(getActivity(), new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        if (CheckAPSService()) {
                            Intent intent = new Intent(getActivity(), SelectRecieptAddressActivity.class);
                            startActivityForResult(intent, 109);
                        } else {
                            new AlertDialog.Builder(getActivity()).setMessage("请打开GPS定位服务!").setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //打开GPS设置的Activity界面
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });

                break;
            case R.id.select_shop:
                // The shop list opens only after an index load and with a known address, and
                // receives both the whole index data and the address name.
                if(indexData!=null && !TextUtils.isEmpty(detailAddress)) {
                    Intent intent = new Intent(getActivity(), SelectShopListActivity.class);
                    intent.putExtra("data",indexData);
                    intent.putExtra("area",detailAddress);
                    startActivityForResult(intent, 102);
                }
                break;
            case R.id.distance:
                // Opens a map marker at the current shop's coordinates and name, under the same
                // permission and provider checks as the address picker.
                if(indexData!=null) {
                    PermissionRequest.requestPermission321LOCATION(getActivity(), new PermissionRequest.PermissionCallback() {
                        @Override
                        public void onSuccessful() {
                            if (CheckAPSService()) {
                                Intent intent = new Intent(getActivity(), LocMarkerActivity.class);
                                intent.putExtra("lng",indexData.getData().getGoods().getLng());
                                intent.putExtra("lat", indexData.getData().getGoods().getLat());
                                intent.putExtra("name", indexData.getData().getGoods().getNickname());
                                startActivity(intent);
                            } else {
                                new AlertDialog.Builder(getActivity()).setMessage("请打开GPS定位服务!").setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //打开GPS设置的Activity界面
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
                break;
            case R.id.into_shop:
                gotoShop();
                break;
        }
    }

    /**
     * Does nothing without a shopId or while tv_jin shows the no-shop label. With the open-shop
     * label the goods screen opens normally; with any other label it opens with yingye set to
     * false.
     */
    private void gotoShop() {
        if(!TextUtils.isEmpty(shopId) &&!tv_jin.getText().toString().equals("暂无店铺")) {
            if(tv_jin.getText().toString().equals("进店")) {//营业中
                Intent intent = new Intent(getActivity(), GoodsManageActivity.class);
                intent.putExtra("bid", shopId);
                intent.putExtra("name", detailAddress);
                startActivity(intent);
            }else{
                Intent intent = new Intent(getActivity(), GoodsManageActivity.class);
                intent.putExtra("bid", shopId);
                intent.putExtra("name", detailAddress);
                intent.putExtra("yingye", false);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends no parameters; a non-null response replaces eventDataArrayList2 and rebuilds the
     * direct-goods list through setAdapter2.
     */
    private void getDirectGoodsRequest() {
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getDirectGoods, params, ZhiyingData.class, false, new INetCallBack<ZhiyingData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ZhiyingData bean) {
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getData() != null) {
                            eventDataArrayList2 = (ArrayList<ZhiyingData.DataBean>) bean.getData();
                            setAdapter2();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Loads the shop nearest to an address: a token is added only when one exists, and cacheId
     * comes from the stored "bid" preference, defaulting to an empty string. The result goes
     * through handleIndexData, the same as for optHouse.
     */
    private void indexList(String name) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getToken())) {
            params.put("token", getToken());
        }
        params.put("cityCode",cityCode);
        params.put("name",name);
        params.put("lat", lat);
        params.put("lng", lng);
        String cacheId = SharedPreferenceUtil.getInstance().getString("bid", "");
        params.put("cacheId", cacheId);
        post(HttpService.index, params, IndexData.class, false, new INetCallBack<IndexData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(IndexData bean) {
               handleIndexData(bean);
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Carries the same parameters as indexList but goes to the optHouse endpoint; it is used when
     * the address was picked rather than located.
     */
    private void optHouse(String name) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getToken())) {
            params.put("token", getToken());
        }
        params.put("cityCode",cityCode);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("name",name);
        String cacheId = SharedPreferenceUtil.getInstance().getString("bid", "");
        params.put("cacheId", cacheId);
        post(HttpService.optHouse, params, IndexData.class, false, new INetCallBack<IndexData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(IndexData bean) {
                handleIndexData(bean);
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int code, Exception e) {
               dismissDialog();
            }
        });
    }

    /**
     * Always shows the success page and stops the spinner, even for a null body. With a non-empty
     * shop list it fills the panel from the goods section and rebuilds the goods list; otherwise
     * it switches to the no-shop views. Any exception is printed and leaves the views as far as
     * they had been updated.
     */
    private void handleIndexData(IndexData bean) {
        try {
            showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            dismissDialog();
            if (bean != null) {
                if (bean.getData() != null) {
                    // indexData is replaced only when data is present, so a response without data
                    // keeps the previous shop for the tile and the select_shop and distance
                    // clicks.
                    indexData = bean;
                    if (bean.getData().getShop() != null && bean.getData().getShop().size()>0) {
                        fl_shopinfo.setVisibility(View.VISIBLE);
                        no_shop.setVisibility(View.GONE);
                        ll_noshop.setVisibility(View.GONE);
                        recycler_view_task_pic.setVisibility(View.VISIBLE);
                        IndexData.DataBean.GoodsBean  shopBean= bean.getData().getGoods();
                        // The badge is hidden here and updateGoodNum at the end shows it again if
                        // the cart sum is above 0.
                        tv_sum.setVisibility(View.GONE);
                        ll_noshop.setVisibility(View.GONE);
                        recycler_view_task_pic.setVisibility(View.VISIBLE);
                        // A status of 0 writes the open-shop label that gotoShop and the add
                        // buttons check; any other status writes the closed label.
                        if (shopBean.getStatus()==0){	//营业中
                            tv_jin.setText("进店");
                            iv_jin.setImageResource(R.drawable.you);
                        }else{
                            fl_shopinfo.setVisibility(View.VISIBLE);
                            no_shop.setVisibility(View.GONE);
                            tv_jin.setText("暂未营业");
                            iv_jin.setImageResource(R.drawable.home_close);
                        }
                        // is_minus "0" hides lijian and any other value shows it; a null value
                        // throws and is caught by the outer try.
                        if(shopBean.getIs_minus().equals("0")){
                            lijian.setVisibility(View.GONE);
                        }else{
                            lijian.setVisibility(View.VISIBLE);
                        }
                        select_shop.setText(shopBean.getNickname());
                        distance.setText(Utils.formatDistance(shopBean.getDis()));
                        NumberFormat nf = NumberFormat.getInstance();
                        String send_price = nf.format(shopBean.getSend_price());
                        // Example: a send price of 20.0 is formatted by NumberFormat as "20"
                        // before the suffix is appended.
                        qsje.setText(send_price+"起送");
                        peisong.setText(shopBean.getFee()+"配送费");
                        pstime.setText(shopBean.getStart_time()+"-"+shopBean.getEnd_time());
                        shopName=shopBean.getNickname();
                        // shopId changes here, which decides how later RefreshHomeEvent events are
                        // handled and which shop gotoShop opens.
                        shopId=shopBean.getBid();
                        // When the shop returns no goods, the list is left empty; updateGoodNum
                        // still runs to redraw the badge.
                        homeGoodsList.clear();
                        // With no goods the list stays empty and gets no trailing tile; with
                        // goods, a null is appended as the open-shop tile.
                        if (shopBean.getData() != null && shopBean.getData().size() > 0) {
                            homeGoodsList.addAll(shopBean.getData());
                            homeGoodsList.add(null);
                        }
                        // The adapter is rebuilt before updateGoodNum, so the recount applies cart
                        // numbers to the new list and refreshes the new adapter.
                        setGoodsListAdapter();
                        updateGoodNum();
                    } else {
                        tv_jin.setText("暂无店铺");
                        iv_jin.setImageResource(R.drawable.iv_jin);
                        fl_shopinfo.setVisibility(View.GONE);
                        no_shop.setVisibility(View.VISIBLE);
                        ll_noshop.setVisibility(View.VISIBLE);
                        recycler_view_task_pic.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a response code of 100 updates the weather; the text is the temperature over the type.
     * The first of six substring checks that matches the type picks weather1 to weather6, in that
     * order, and a type matching none keeps the old icon.
     */
    private void getWeatherRequest(String city) {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", city);
        post(HttpService.getWeather, params, WeatherData.class, false, new INetCallBack<WeatherData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(WeatherData bean) {
                try {
                    if (bean != null) {
                        if (bean.getCode() == 100) {
                            weather_tv.setText(bean.getData().getWendu() + "°\n" + bean.getData().getData().getType());
                            if (bean.getData().getData().getType().contains("云")) {
                                weather_iv.setImageResource(R.drawable.weather1);
                            } else if (bean.getData().getData().getType().contains("晴")) {
                                weather_iv.setImageResource(R.drawable.weather2);
                            } else if (bean.getData().getData().getType().contains("霾")) {
                                weather_iv.setImageResource(R.drawable.weather3);
                            } else if (bean.getData().getData().getType().contains("雨")) {
                                weather_iv.setImageResource(R.drawable.weather4);
                            } else if (bean.getData().getData().getType().contains("雪")) {
                                weather_iv.setImageResource(R.drawable.weather5);
                            } else if (bean.getData().getData().getType().contains("阴")) {
                                weather_iv.setImageResource(R.drawable.weather6);
                            }
                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Binds shop ads to the grid: a missing cover shows the default icon, and a tap opens
     * AdListActivity only when is_url is non-empty and not "0".
     */
    protected void setAdapter() {
        gridView.setAdapter(new CommonAdapter<HomeAdData.DataBean.ShopAdBean>(getActivity(), eventDataArrayList1, R.layout.item_home_goodshop) {
            @Override
            public void convert(ViewHolder helper, final HomeAdData.DataBean.ShopAdBean item) {
                ImageView head = helper.getView(R.id.image);
                if (!TextUtils.isEmpty(item.getCover_img())) {
                   loadImageForView(head, HttpService.IMG + item.getCover_img());
                } else {
                    head.setImageResource(R.drawable.icon_good);
                }
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.getIs_url()) && !item.getIs_url().equals("0")) {
                            readyGoWithValue(AdListActivity.class,"id",item.getId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds direct-sale goods. Buy sends a signed-out user to login; otherwise it sets the item's
     * num to 1 and passes the item to the order screen. A row tap opens the detail screen with the
     * item's id, and the position indexes eventDataArrayList2 directly.
     */
    protected void setAdapter2() {
        listview2.setAdapter(new CommonAdapter<ZhiyingData.DataBean>(getActivity(), eventDataArrayList2, R.layout.item_home_zhiying) {
            @Override
            public void convert(ViewHolder helper, final ZhiyingData.DataBean item) {
                helper.getView(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(RWMApplication.getInstance().getUserORM() ==null){
                            readyGo(LoginMainActivity.class);
                        }else{
                            item.setNum(1);
                            Intent intent = new Intent(getActivity(), OrderZhiyingInfoActivity.class);
                            intent.putExtra("data",item);
                            startActivity(intent);
                        }
                    }
                });
                TextView name = helper.getView(R.id.name);
                TextView spec = helper.getView(R.id.spec);
                TextView old_price = helper.getView(R.id.old_price);
                TextView price = helper.getView(R.id.price);
                name.setText(item.getGoods_name());
                spec.setText("规格: "+item.getSpec());
                NumberFormat nf = NumberFormat.getInstance();
                String marketPriceStr= nf.format(item.getMarketprice());
                price.setText(marketPriceStr);
                // setFlags replaces every paint flag with strike-through, so anti-aliasing has to
                // be switched back on afterwards.
                old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                old_price.getPaint().setAntiAlias(true);
                old_price.setText("￥"+item.getOriginal_price());
                ImageView head = helper.getView(R.id.image);
                if (!TextUtils.isEmpty(item.getGoods_photo())) {
                   loadImageForView(head, HttpService.IMG + item.getGoods_photo());
                } else {
                    head.setImageResource(R.drawable.icon_good);
                }
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String id = eventDataArrayList2.get(i).getId();
                readyGoWithValue(GoodZhiyingInfoActivity.class,"gid",id);
            }
        });
    }
   /**
    * Picasso scales to 150 by 150 and centre-crops, showing the default icon both while loading
    * and on error, with no fade.
    */
   private void loadImageForView(ImageView image, String goods_photo) {
       Picasso.with(RWMApplication.getInstance().getApplicationContext())
                    .load(goods_photo)
                    .placeholder(R.drawable.icon_good)
                    .error(R.drawable.icon_good)
                    .noFade()
                    .resize(150,150)
                    .centerCrop().into(image);

    }

    /**
     * Every call goes through initLocation, which throws away any earlier client before making a
     * new one.
     */
    private void setMap() {
        initLocation();
    }

    @Override
    public void onDestroy() {
        // The location client and the bus subscriptions are released here, so a fix or an event
        // arriving after this point is not delivered to this fragment.
        super.onDestroy();
        destroyLocation();
        disposables.clear();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位。
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位。
     *
     */
    private void destroyLocation() {
        // Null-safe, so it can run both before a new client is built and from onDestroy; clearing
        // both fields marks that there is no client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 初始化定位并开始定位
     */
    private void initLocation() {
        // A client left from an earlier request is released before its replacement is made.
        destroyLocation();
        // 初始化定位
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 初始化定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // startLocation sets the option again and starts; fixes come back on locationListener.
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy mode with GPS first, a 30000 ms network timeout and a 2000 ms interval in
        // continuous mode; the listener stops the client after its first good fix, so each request
        // normally acts on one fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so the HTTP protocol choice applies to every location client in
        // the process, not only to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Error code 0 handles the fix and stops the client; error code 10 is logged and also
            // stops it; any other code is only logged, and the client keeps trying at the set
            // interval.
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    // 定位成功
                    locationSuccess(location);
                    stopLocation();
                } else if (location.getErrorCode() == 10) {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                    // 停止定位
                    stopLocation();
                } else {
                    // 定位失败
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                }
            } else {
                KLog.e("gaom null != location");
            }
        }
    };


    /**
     * Asks for the weather by city name, stores the coordinates as strings on this fragment and
     * the application, saves the city code in preferences and on the application, then starts the
     * nearby POI search. Example: longitude 116.4 is stored as "116.4". An exception is printed
     * and stops the steps that follow it.
     */
    private void locationSuccess(AMapLocation loc) {
        if (null != loc) {
            try {
                KLog.e("gaom getLocationType", loc.getLocationType());
                //定位成功回调信息，设置相关消息
                city = loc.getCity();
                getWeatherRequest(city);
                cityCode = loc.getCityCode();
                Log.e("getLongitude", loc.getLongitude() + "");
                Log.e("getLatitude", loc.getLatitude() + "");
                lng = loc.getLongitude() + "";
                lat = loc.getLatitude() + "";
                RWMApplication.getInstance().setLongitude(lng);

                RWMApplication.getInstance().setLatitude(lat);
                String locationText = " getProvince=" + loc.getProvince()+ ", getCity=" + loc.getCity()+ ", getDistrict=" + loc.getDistrict()+ ", getAddress=" + loc.getAddress()+ ", getCountry=" + loc.getCountry()+ ", getPoiName loc_title ="
                        + loc.getPoiName()+ ", getRoad=" + loc.getRoad()+ ", getStreet=" + loc.getStreet() + ",";
                KLog.e("gaom ", locationText);
                SharedPreferenceUtil.getInstance().putString("citycode", loc.getCityCode());//保存城市编码
                RWMApplication.getInstance().setCitycode(loc.getCityCode());
                doSearchQuery(loc.getLongitude(),loc.getLatitude(),loc.getCity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Values are joined to an empty string, so a null field is sent as the text "null".
     */
    private void getAdvertRequest(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lng", "" + lng);
        params.put("lat", "" + lat);
        params.put("name", "" + name);
        params.put("cityCode", "" + cityCode);
        post(HttpService.getAdvert, params, HomeAdData.class, false, new INetCallBack<HomeAdData>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(HomeAdData bean) {
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getData() != null) {
                            // An empty ad list hides the banner; a non-empty one shows it and
                            // calls initBanner so the banner uses the new list object. A null list
                            // throws and is caught below.
                            loopList=bean.getData().getUser_ad();
                            if(loopList.size()==0){
                                convenientBanner.setVisibility(View.GONE);
                            }else{
                                convenientBanner.setVisibility(View.VISIBLE);
                                initBanner();
                            }
                            // The shop ads replace eventDataArrayList1 and the grid is rebuilt
                            // from them through setAdapter.
                            eventDataArrayList1 = (ArrayList<HomeAdData.DataBean.ShopAdBean>) bean.getData().getShop_ad();
                            setAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Searches by type code in the given city for up to 50 results on page 0, bounded to 1000
     * metres around the point. LatLonPoint takes latitude first, so the arguments are swapped from
     * this method's order.
     */
    protected void doSearchQuery(double lon, double lat, String cityName) {
        query = new PoiSearch.Query("", "120000", cityName);
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(getActivity(), query);
        //设置周边范围并发起周边搜索，结果在 onPoiSearched() 回调。
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                if (result != null) {
                    if (result.getQuery() != null) {
                        // A result is used only if its query equals the latest one, so a late
                        // answer to an earlier search is ignored.
                        if (result.getQuery().equals(query)) {//是否是同一条
                            //返回查询结果
                            ArrayList<PoiAddressBean> data = new ArrayList<>();
                            List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据,页数从数字0开始
                            for (PoiItem item : poiItems) {
                                // These lat and lon shadow the method's parameters and belong to
                                // each POI.
                                LatLonPoint llp = item.getLatLonPoint();
                                double lon = llp.getLongitude();
                                double lat = llp.getLatitude();
                                String title = item.getTitle();
                                String text = item.getSnippet();
                                String provinceName = item.getProvinceName();
                                String cityName = item.getCityName();
                                String adName = item.getAdName();
                                // typeCode holds the POI's city code despite its name, and is
                                // passed to PoiAddressBean in that position.
                                String typeCode = item.getCityCode();
                                data.add(new PoiAddressBean(String.valueOf(lon), String.valueOf(lat), title, text, provinceName,cityName,adName,typeCode));
                            }
                            // With no hits nothing changes and no load starts. Otherwise the first
                            // POI becomes the address shown in both labels and drives the index
                            // and advert requests.
                            if(data.size() > 0) {  // 有数据时再addall
                                pois.clear();
                                pois.addAll(data);
                                PoiAddressBean poiAddressBean = pois.get(0);
                                detailAddress = poiAddressBean.detailAddress;
                                select_address.setText(detailAddress);
                                noshop_loc_name.setText(detailAddress);
                                indexList(detailAddress);
                                getAdvertRequest(detailAddress);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();//异步搜索
    }

    /**
     * Shows a centred dialog with the good's picture, name, spec and price; a photo path starting
     * with "http" is loaded as it is, otherwise the image base address is added in front. Always
     * returns null.
     */
    private View getPhoneView(final GoodBean dish, Context context) {
        bottomShareMenu = new BottomShareMenu(getActivity(), Gravity.CENTER) {
            @Override
            protected View onBindView() {
                return getLayoutInflater().inflate(R.layout.dialog_detail, null);
            }

            @Override
            protected void setData(View view) {
                ImageView image = (ImageView) view.findViewById(R.id.image);
                TextView num = (TextView) view.findViewById(R.id.num);
                TextView price = (TextView) view.findViewById(R.id.price);
                TextView name = (TextView) view.findViewById(R.id.name);
                if (!TextUtils.isEmpty(dish.getGoodsphoto())) {
                    if (dish.getGoodsphoto().startsWith("http")) {
                        loadImageForView(image, dish.getGoodsphoto());
                    } else {
                        loadImageForView(image, HttpService.IMG + dish.getGoodsphoto());
                    }
                } else {
                    image.setImageResource(R.drawable.icon_good);
                }
                name.setText(dish.getName());
                num.setText(dish.getSpec());
                price.setText("￥" + dish.getPrice());
                view.findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // bottomShareMenu holds the dialog from the latest call, so the hide
                        // button closes the dialog that was opened last.
                        bottomShareMenu.dismiss();
                    }
                });
            }

        };
        bottomShareMenu.show();
        return null;
    }
}
