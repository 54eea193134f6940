/*
 * Builds the home order screen: an advert banner above a tab strip of four order-list pages, with
 * unread badges and a city report taken from the device location. findView creates the pages, the
 * pager and an empty banner. initData then fetches banner adverts, subscribes to
 * ChangeOrderNumEvent to update badges on the first two tabs, and starts AMap location once the
 * permission request returns. A successful fix posts the city and province to the server.
 * onDestroy releases the location client, the immersion bar and the RxBus subscription, and
 * loopList is shared between the banner and the advert request.
 */
package com.zaltatix.haodian.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.AdData;
import com.zaltatix.haodian.event.ChangeOrderNumEvent;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.view.FixedSpeedScroller;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnTabSelectListener so that a tap on a tab moves the pager directly to that page.
 */
public class HomeOrderFragment extends BaseFragment implements OnTabSelectListener {
    /**
     * Tab strip bound to viewpager; the same widget draws the badge counts set from
     * ChangeOrderNumEvent.
     */
    SlidingTabLayout tabLayout_2;
    ViewPager viewpager;
    /**
     * Kept as fields so the page-change listener can refresh the fragment behind the page just
     * selected.
     */
    OrderListFragment orderFragment1;
    OrderListFragment orderFragment2;
    OrderListFragment orderFragment3;
    OrderListFragment orderFragment4;
    /**
     * Banner data source. It starts empty and is replaced as a whole by the advert response, so
     * the banner must be rebuilt after each replacement.
     */
    public List<AdData.DataBean> loopList = new ArrayList<>();
    private ConvenientBanner convenientBanner;
    /**
     * Handle to the RxBus badge subscription; held so onDestroy can dispose it.
     */
    Disposable subscribe;

    @Override
    protected void immersionInit() {
        // Treats top_home as the title bar under the status bar and uses dark status-bar text.
        ImmersionBar.with(this).titleBar(R.id.top_home)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected void findView(View view) {
        tabLayout_2 = view.findViewById(R.id.tl_2);
        viewpager = view.findViewById(R.id.viewpager);
        List<Fragment> fragments = new ArrayList<>();
        // The list order fixes the tab order, and each status code is paired with the title at the
        // same index: page 0 uses "1" (待接单), page 1 uses "4" (送货中), page 2 uses "2" (已送达) and page
        // 3 uses "3" (已取消).
        fragments.add(orderFragment1 = OrderListFragment.newInstance("1"));
        fragments.add(orderFragment2 = OrderListFragment.newInstance("4"));
        fragments.add(orderFragment3 = OrderListFragment.newInstance("2"));
        fragments.add(orderFragment4 = OrderListFragment.newInstance("3"));
        //给ViewPager设置适配器
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            // Indexed by page position, so it must keep the same length and order as fragments.
            String[] titles = {"待接单", "送货中", "已送达", "已取消"};

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // pages are kept alive, never destroyed
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPagerScrollSpeed();
        // A limit of 3 keeps the current page plus three others. With four pages, every page stays
        // created, which fits the no-op destroyItem.
        viewpager.setOffscreenPageLimit(3);
        tabLayout_2.setViewPager(viewpager);
        tabLayout_2.setOnTabSelectListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Reloads the list of the page that was just selected.
            @Override
            public void onPageSelected(int i) {
                // Positions outside 0 to 3 do nothing. A tab tap also ends here, because
                // setCurrentItem fires onPageSelected when the page changes.
                switch (i) {
                    case 0:
                        orderFragment1.refreshListRequest();
                        break;
                    case 1:
                        orderFragment2.refreshListRequest();
                        break;
                    case 2:
                        orderFragment3.refreshListRequest();
                        break;
                    case 3:
                        orderFragment4.refreshListRequest();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The banner is first set up with the still-empty loopList and is set up again once
        // adverts arrive.
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        initBanner();
    }


    /**
     * Swaps ViewPager's private mScroller for a FixedSpeedScroller through reflection, so page
     * changes use that scroller's timing. Any failure is swallowed and the pager keeps its default
     * scroller.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewpager.getContext());
            mScroller.set(viewpager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabSelect(int position) {
        // false jumps without the swipe animation. The page listener still runs and reloads that
        // page's list.
        viewpager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void initListener() {
        // Shows the content state at once; nothing here waits for the advert request.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated without a parent, so the root view gets no layout params from the container.
        return inflater.inflate(R.layout.fragment_home_order, null);
    }

    @Override
    protected void initData() {
        getOrderAdvert();
        // Badge counts arrive through RxBus and are observed on the main thread because the
        // handler changes tab views. onDestroy disposes the subscription.
        subscribe = RxBus.getDefault().toObservable(ChangeOrderNumEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChangeOrderNumEvent>() {
            @Override
            public void accept(ChangeOrderNumEvent testEvent) throws Exception {
                try {
                    // Type "1" drives the badge on tab 0 and "4" the badge on tab 1, matching the
                    // status codes of those pages; other types are ignored. A null type throws,
                    // and the catch below absorbs it. For example, countNum 5 shows a red badge
                    // with 5, while countNum 0 makes the badge visible and then hides it.
                    if (testEvent.type.equals("1")) {
                        tabLayout_2.showMsg(0, testEvent.countNum);
                        tabLayout_2.setMsgMargin(0, 0, 10);
                        MsgView msgView = tabLayout_2.getMsgView(0);
                        if (msgView != null) {
                            msgView.setVisibility(View.VISIBLE);
                            msgView.setBackgroundColor(Color.parseColor("#ff0000"));
                            if (testEvent.countNum == 0) {
                                msgView.setVisibility(View.GONE);
                            }
                        }
                    } else if (testEvent.type.equals("4")) {
                        tabLayout_2.showMsg(1, testEvent.countNum);
                        tabLayout_2.setMsgMargin(1, 0, 10);
                        MsgView msgView = tabLayout_2.getMsgView(1);
                        if (msgView != null) {
                            msgView.setVisibility(View.VISIBLE);
                            msgView.setBackgroundColor(Color.parseColor("#ff0000"));
                            if (testEvent.countNum == 0) {
                                msgView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Location starts whether the permission is granted or refused, because both callbacks
        // call setMap.
        PermissionRequest.requestPermission321Home(getActivity(), new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                setMap();
            }

            @Override
            public void onFailure() {
                setMap();
            }
        });


    }

    private void initBanner() {
        // Passes the current loopList reference. Because getOrderAdvert replaces the list instead
        // of filling it, this method has to run again after each advert response.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e}).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Opens the link in WebActivity only when it is non-empty. An index outside
                    // loopList, or any other exception, is ignored, so the tap does nothing.
                    if (!TextUtils.isEmpty(loopList.get(position).getLink_url())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", loopList.get(position).getLink_url());
                        // A single space is passed as the title.
                        intent.putExtra("title", " ");
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Each slide takes 1000 ms, and the banner turns every 3000 ms.
        convenientBanner.setScrollDuration(1000);
        convenientBanner.startTurning(3000);
    }

    /**
     * Banner page holder. createView builds one ImageView per page showing a white background and
     * the place_img placeholder. UpdateUI then loads the advert cover into that same view, using
     * the HttpService.IMG prefix joined with cover_img.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdData.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdData.DataBean data) {
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data.getCover_img());
        }
    }

    public class FragAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;
        String[] titles = {"待接单", "送货中", "已送达", "已取消"};

        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Requests adverts with no parameters. A non-null response with non-null data replaces
     * loopList and rebuilds the banner; a null body or null data leaves the banner as it was. The
     * dialog is dismissed on success and on error.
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
                    if (bean != null) {
                        if (bean != null && bean.getData() != null) {
                            loopList = bean.getData();
                            initBanner();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    //定位服务
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is only logged.
            if (null != location) {
                // Code 0 reports the city and stops updates, and code 10 is logged and also stops
                // them. Any other code is only logged, so the client keeps retrying at the 2000 ms
                // interval set in getDefaultOption.
                if (location.getErrorCode() == 0) {
                    locationSuccess(location);
                    stopLocation();
                } else if (location.getErrorCode() == 10) {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                    stopLocation();
                } else {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                }
            } else {
                KLog.e("gaom null != location");
            }
        }
    };
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Every call builds a new client through initLocation; this is reached from both permission
     * callbacks.
     */
    private void setMap() {
        initLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before the subscription is disposed. destroyLocation checks for null, so this also
        // works when location was never started.
        destroyLocation();
        ImmersionBar.with(this).destroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     * <p>
     * 销毁定位客户端，之后不可单独使用
     */
    private void destroyLocation() {
        // locationClient is still null if the permission callback never reached initLocation.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Both fields are cleared, so a second destroy call does nothing.
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位参数
        locationOption = getDefaultOption();
        // The listener must be registered before startLocation, or the first fix would have no
        // receiver.
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        startLocation();

    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous mode with a 2000 ms interval and a 30000 ms network timeout. The listener
        // stops the client after the first fix with code 0, so normally only one fix is sent to
        // the server. setNeedAddress(true) is what fills getCity and getProvince.
        // setLocationProtocol is a static call, so it applies to the class, not just to this
        // option object.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(true);// 可选，设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间
        mOption.setInterval(2000);// 可选，设置定位间隔
        mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);// 可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 可选， 设置网络请求的协议
        mOption.setSensorEnable(false);// 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * Logs the fix's type and address fields, then sends the city and province. An exception from
     * either step is printed and nothing else happens.
     */
    private void locationSuccess(AMapLocation location) {
        if (null != location) {
            try {
                KLog.e("gaom getLocationType", location.getLocationType());
                String locationText = " getProvince=" + location.getProvince() + ", getCity=" + location.getCity()
                        + ", getDistrict=" + location.getDistrict() + ", getAddress=" + location.getAddress()
                        + ", getCountry=" + location.getCountry() + ", getPoiName loc_title ="
                        + location.getPoiName() + ", getRoad=" + location.getRoad() + ", getStreet="
                        + location.getStreet() + ",";
                KLog.e("gaom ", locationText);
                setCityRequest(location.getCity(), location.getProvince());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the user id, token, city and province. A reply with code 100 triggers nothing further,
     * while a null reply or an error only dismisses the dialog.
     */
    private void setCityRequest(String s_city, String s_province) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("token", getToken());
        params.put("s_city", s_city);
        params.put("s_province", s_province);
        post(HttpService.setCity, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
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

    /**
     * Reply type parsed by post for setCityRequest; only code is read, and it is compared with
     * 100.
     */
    class Data {
        private int code;//状态码
        private String info;//提示
        private String desc;//提示

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
