/*
 * Lets the user pick a delivery location and returns it to the caller with result code 900 and the
 * extras getName, getLat, getLng and getCitycode. initViews builds the nearby-place list, the map
 * and a continuous AMap location client. The first fix with error code 0 stops location, centers a
 * pixel-pinned marker and starts a POI search within 1000 m, and its results fill loclistview. A
 * saved address (loaded on every resume when a user is logged in) is returned at once. A nearby
 * place is returned only after the index request reports shops there, and a pick from the search
 * screen under request 109 is passed straight back. The collapsible saved-address list switches
 * between showing the first entry and showing all of them.
 */
package com.zaltatix.haodian.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.GetAddressData;
import com.zaltatix.haodian.data.IndexData;
import com.zaltatix.haodian.event.RefreshHomeLocAgainEvent;
import com.zaltatix.haodian.module.address.ReceiptInfoListActivity;
import com.zaltatix.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择收货地址
 */
public class SelectRecieptAddressActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {

    /**
     * These six fields are filled by the injector and set back to null by its reset.
     */
    @InjectView(R.id.addresslistview)
    ListView addresslistview;
    @InjectView(R.id.loclistview)
    ListView loclistview;
    @InjectView(R.id.nologor)
    View nologor;
    @InjectView(R.id.up)
    View up;
    @InjectView(R.id.down)
    View down;
    @InjectView(R.id.edit)
    View edit;

    /**
     * The last fix and its coordinates as strings, written by the location listener and
     * locationSuccess.
     */
    AMapLocation aMapLocation;
    String lng;
    String lat;


    private LatLng myLocation = null;//当前位置
    private LatLng selectLocation = null;//选中的位置

    private MapView mapView;
    private AMap aMap;
    /**
     * movingDescriptor is set while the camera moves (setMovingMarker) and chooseDescripter after
     * the bounce in animMarker; initAmap loads all three from the same drawable.
     */
    private BitmapDescriptor movingDescriptor;
    private BitmapDescriptor chooseDescripter;
    private BitmapDescriptor successDescripter;
    private Marker centerMarker;
    String city;
    /**
     * The backing list of poiAdapter; it is filled in place by doSearchQuery, so the adapter keeps
     * seeing the same list object.
     */
    private List<PoiAddressBean> pois = new ArrayList<>();
    RecomandAdapter poiAdapter;
    /**
     * query is replaced on every search and compared with each result's query, so a late answer to
     * an older search is ignored.
     */
    private PoiSearch.Query query, query2;// Poi查询条件类
    private PoiSearch poiSearch, poiSearch2;// POI搜索
    /**
     * Runs the delayed zoom in addChooseMarker; its pending work is removed in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Stays true from the first camera change until animMarker resets it, so the icon is swapped
     * only once per drag.
     */
    private boolean isMovingMarker = false;
    /**
     * Created on the first animMarker call and reused after that, so the pixel heights it was
     * built with stay fixed.
     */
    private ValueAnimator animator = null;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * doSearchQuery sets this to 0, so every result replaces the list instead of being appended.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // mapView is assigned only in initUI, which runs from initViews, so this call relies on
        // initViews having run before it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_reciept_address;
    }

    @Override
    protected void initViews() {
        setTitle("选择收货地址");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();

        // The adapter and the click listener are set up before initAmap starts location, so search
        // results always have a list to go into.
        pois = new ArrayList<>();
        poiAdapter = new RecomandAdapter(SelectRecieptAddressActivity.this, pois);
        loclistview.setAdapter(poiAdapter);
        loclistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // typeCode holds the POI's city code (see doSearchQuery). The place is only
                // returned after indexList confirms there are shops there.
                indexList(pois.get(i).getLongitude(), pois.get(i).getLatitude(), pois.get(i).getTypeCode(), pois.get(i).getDetailAddress());
            }
        });

        // This order is required: initUI sets mapView, which initAmap needs, and initAmap sets
        // aMap, which setUpLocationStyle needs.
        initUI();
        initAmap();
        setUpLocationStyle();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, as are request codes other than 109.
        if (data != null) {
            switch (requestCode) {
                // 109 is the request started by the ll_sear click; the search screen's pick is
                // passed back with the same four extras and result code used by the other return
                // paths.
                case 109:
                    Intent intent = new Intent();
                    intent.putExtra("getName", data.getStringExtra("getName"));
                    intent.putExtra("getLat", data.getStringExtra("getLat"));
                    intent.putExtra("getLng", data.getStringExtra("getLng"));
                    intent.putExtra("getCitycode", data.getStringExtra("getCitycode"));
                    setResult(900, intent);
                    finish();
                    break;
            }
        }
    }

    private void initUI() {
        mapView = (MapView) findViewById(R.id.mapview);
        if (mapView == null) {
            KLog.e("mapView == null");
        }
    }

    private void initAmap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // A null map is only logged; the next line still uses aMap.
        if (aMap == null) {
            KLog.e("aMap == null");
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);//关闭地图加减号
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The start zoom is 15; addChooseMarker later zooms in to 17.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(cameraUpdate);
        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        chooseDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        //地图定位
        initLocation();
    }

    /**
     * The search has an empty keyword and the fixed type string, returns a page of up to 50 items,
     * and is limited to a 1000 m circle around the point. Results arrive later in the listener,
     * not in this method.
     */
    protected void doSearchQuery(double lon, double lat, String city) {
        currentPage = 0;
        query = new PoiSearch.Query("", "120000",
                city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        // LatLonPoint takes latitude first, which is the reverse of this method's parameter order.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                if (result != null && result.getQuery() != null) {
                    // Only results for the most recent query are used.
                    if (result.getQuery().equals(query)) {
                        ArrayList<PoiAddressBean> data = new ArrayList<>();
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        for (PoiItem item : poiItems) {
                            LatLonPoint llp = item.getLatLonPoint();
                            double lon = llp.getLongitude();
                            double lat = llp.getLatitude();
                            String title = item.getTitle();
                            String text = item.getSnippet();
                            String provinceName = item.getProvinceName();// 省
                            String cityName = item.getCityName();// 城市
                            String adName = item.getAdName();// 区
                            // The city code is stored in the bean's typeCode slot, and indexList
                            // later sends it as cityCode.
                            String typeCode = item.getCityCode();
                            data.add(new PoiAddressBean(String.valueOf(lon), String.valueOf(lat), title, text, provinceName, cityName, adName, typeCode));
                        }
                        // An empty result leaves the previous list and its visibility unchanged.
                        if (data.size() > 0) {
                            if (currentPage == 0)
                                pois.clear();
                            pois.addAll(data);
                            poiAdapter.notifyDataSetChanged();
                            // Scrolls back to the first item, because the whole list has just been
                            // replaced.
                            loclistview.setSelection(0);
                            loclistview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void setUpLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));// 设置小蓝点的图标
        // A border width of 0 and a fill color of 0, which is fully transparent ARGB, hide the
        // accuracy circle around the location icon.
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(0);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Reloads on every resume, so returning from ReceiptInfoListActivity (opened by edit)
        // shows the current list. Without a user, edit is hidden and nologor is shown.
        if (RWMApplication.getInstance().getUserORM() != null) {
            getAddressRequest();
        } else {
            edit.setVisibility(View.GONE);
            nologor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    Bundle savedInstanceState;

    /**
     * The map view, the pending zoom and the location client are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Keeps the delayed zoom from running against a destroyed map.
        handler.removeCallbacksAndMessages(null);
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }


    /**
     * Dereferences locationClient without a check; it is only called from the location listener,
     * while the client exists.
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * Stores the city and string coordinates, then starts the POI search around the fix. Any
     * exception is printed and swallowed, so the location callback still finishes.
     */
    private void locationSuccess(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            try {
                KLog.e("dev getLocationType", aMapLocation.getLocationType());
                city = aMapLocation.getCity();
                Log.e("getLongitude", "" + aMapLocation.getLongitude());
                Log.e("getLatitude", "" + aMapLocation.getLatitude());
                // Appending an empty string gives Double's text form, for example 116.397 becomes
                // "116.397".
                lng = aMapLocation.getLongitude() + "";
                lat = aMapLocation.getLatitude() + "";
                String place = " getProvince=" + aMapLocation.getProvince() +
                        ", getCity=" + aMapLocation.getCity() +
                        ", getDistrict=" + aMapLocation.getDistrict() +
                        ", getAddress=" + aMapLocation.getAddress() +
                        ", getCountry=" + aMapLocation.getCountry() +
                        ", getPoiName loc_title =" + aMapLocation.getPoiName() +
                        ", getRoad=" + aMapLocation.getRoad() +//道路
                        ", getStreet=" + aMapLocation.getStreet() +//街道
                        ",";
                KLog.e("dev ", place);
                doSearchQuery(aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getCity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 添加地图上的定位Marker
     **/
    private void addChooseMarker(LatLng chooseLatLng) {
        KLog.e("dev ", "addChooseMarker");
        MarkerOptions centerMarkerOption = new MarkerOptions().position(chooseLatLng).icon(chooseDescripter);
        // clear removes every overlay, including a marker from an earlier call, so only one center
        // marker remains.
        aMap.clear();
        centerMarker = aMap.addMarker(centerMarkerOption);
        // Pinning the marker by pixels keeps it at the view's center while the map pans under it,
        // for example at (540, 600) on a 1080×1200 view.
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);

        // After a 1000 ms delay the camera zooms to 17 over 1000 ms. The camera listener is
        // attached only in onFinish, so this recentering and zoom never switch the marker to its
        // moving icon; if the zoom is cancelled, the listener is never attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17);
                aMap.animateCamera(cameraUpdate, 1000, new AMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(SelectRecieptAddressActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }, 1000);
    }

    /**
     * The guard covers camera changes that happen before addChooseMarker has created the marker.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (centerMarker != null) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * marker动画
     */
    private void animMarker() {
        // Clearing the flag lets the next camera move swap the icon again.
        isMovingMarker = false;
        if (animator != null) {
            animator.start();
        } else {
            // The marker rises 30 px from the vertical center and comes back. For a 1200 px view
            // it goes 600→570 in 150 ms, and the single REVERSE repeat brings it back 570→600, for
            // 300 ms in all.
            animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float f = (Float) animation.getAnimatedValue();
                    // setPositionByPixels takes ints, so the animated float is rounded.
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(f));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The chooseDescripter icon is set once the bounce ends, reversing
                    // setMovingMarker.
                    centerMarker.setIcon(chooseDescripter);
                }
            });
            animator.start();
        }
    }

    /**
     * 设置移动marker
     */
    private void setMovingMarker() {
        if (!isMovingMarker) {
            isMovingMarker = true;
            centerMarker.setIcon(movingDescriptor);

        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check together with the nulling below makes a repeated call do nothing.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationClient.setLocationOption(locationOption);

        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Sets up continuous high-accuracy location every 2000 ms, with an address in each result;
        // the listener stops it itself.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setting is made through the class, not on mOption, so it is not tied to this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。目前支持HTTP和HTTPS协议。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }


    /**
     * Error code 0 stops location, then centers the map, places the marker and searches nearby.
     * Error code 10 only stops location. Any other code leaves location running, so a new attempt
     * comes every 2000 ms.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                KLog.e("lat onLocationChanged getErrorCode = " + aMapLocation.getErrorCode());
//定位成功回调信息，设置相关消息
                if (aMapLocation.getErrorCode() == 0) {
                    stopLocation();
                    KLog.e("lat getLatitude", aMapLocation.getLatitude());
                    KLog.e("lat getLongitude", aMapLocation.getLongitude());
                    myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    // The camera pans to the fix while addChooseMarker places the marker at the
                    // view center; the zoom follows one second later.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(cameraUpdate);
                    addChooseMarker(myLocation);
                    SelectRecieptAddressActivity.this.aMapLocation = aMapLocation;
                    selectLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    locationSuccess(aMapLocation);
                } else if (aMapLocation.getErrorCode() == 10) {
                    KLog.e("dev getErrorCode", aMapLocation.getErrorCode());
                    stopLocation();
                } else {//定位失败
                    KLog.e("dev null != location");
                }

            }
        }
    };


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Reached both from the injector's listeners and through View.OnClickListener; the view id
     * picks the action.
     */
    @Override
    @OnClick({R.id.up, R.id.again_loc, R.id.ll_sear, R.id.edit, R.id.down})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up:
                up.setVisibility(View.GONE);
                down.setVisibility(View.VISIBLE);
                // The size check keeps subList(0, 1) within bounds; collapsing shows only the
                // first saved address.
                if (addressAll != null && addressAll.size() > 0) {
                    addressShow.clear();
                    addressShow.addAll(addressAll.subList(0, 1));
                    setaddressAdapter2();
                }

                // The cast needs addresslistview's parent to be a FrameLayout; the collapsed
                // height comes from the x130 dimension.
                FrameLayout.LayoutParams answerParams1 = (FrameLayout.LayoutParams) addresslistview.getLayoutParams();
                answerParams1.height = getResources().getDimensionPixelSize(R.dimen.x130);
                addresslistview.setLayoutParams(answerParams1);
                break;
            case R.id.ll_sear:
                // The answer comes back in onActivityResult under request code 109.
                Intent intent = new Intent(this, SearchAreaActivity.class);
                intent.putExtra("isHome", true);
                startActivityForResult(intent, 109);
                break;
            case R.id.edit:
                readyGo(ReceiptInfoListActivity.class);
                break;
            case R.id.down:
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.GONE);
                // Expanding shows every saved address and lets the list fill its parent.
                if (addressAll != null && addressAll.size() > 0) {
                    addressShow.clear();
                    addressShow.addAll(addressAll);
                    setaddressAdapter2();
                }

                FrameLayout.LayoutParams answerParams = (FrameLayout.LayoutParams) addresslistview.getLayoutParams();
                answerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                addresslistview.setLayoutParams(answerParams);

                break;
            case R.id.again_loc:
                // Posts the event and closes without setting a result, so the caller gets no
                // address from this path.
                RxBus.getDefault().post(new RefreshHomeLocAgainEvent());
                finish();
                break;
        }
    }

    /**
     * addressAll holds the whole server list; addressShow is what the adapter displays, either its
     * first entry or all of it.
     */
    public ArrayList<GetAddressData.DataBean> addressAll = new ArrayList<>();
    public ArrayList<GetAddressData.DataBean> addressShow = new ArrayList<>();

    /**
     * 地址列表adapter
     */
    protected void setaddressAdapter2() {
        // A new adapter is built on each call. It reads addressShow directly, so callers refill
        // addressShow before calling this.
        addresslistview.setAdapter(new CommonAdapter<GetAddressData.DataBean>(this, addressShow, R.layout.item_address_home_list) {
            @Override
            public void convert(ViewHolder helper, GetAddressData.DataBean item) {
                //收货地址
                TextView address = (TextView) helper.getView(R.id.address);
                // The building number is appended with no separator, for example "Garden" and "5"
                // give "Garden5". Without a house name the line is empty, even if a building
                // number exists.
                if (!TextUtils.isEmpty(item.getHouse_name())) {
                    address.setText(item.getHouse_name());
                    if (!TextUtils.isEmpty(item.getBuilding_number()))
                        address.append(item.getBuilding_number());
                } else {
                    address.setText("");
                }

                // 收货人姓名
                TextView name = (TextView) helper.getView(R.id.name);
                if (!TextUtils.isEmpty(item.getName())) {
                    name.setText(item.getName());
                    // The phone follows the name after three spaces and is dropped when the name
                    // is empty.
                    if (!TextUtils.isEmpty(item.getPhone()))
                        name.append("   " + item.getPhone());
                } else {
                    name.setText("");
                }

            }
        });
        addresslistview.setVisibility(View.VISIBLE);
        addresslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // A saved address is returned straight away, with no shop check, and with the same
                // extras as the other return paths.
                Intent intent = new Intent();
                intent.putExtra("getName", addressShow.get(i).getHouse_name());
                intent.putExtra("getLat", addressShow.get(i).getLat());
                intent.putExtra("getLng", addressShow.get(i).getLng());
                intent.putExtra("getCitycode", addressShow.get(i).getCitycode());
                setResult(900, intent);
                finish();
            }
        });
    }

    /**
     * 该位置有店铺时才返回所选地址，否则提示暂无店铺
     *
     * @param lng  经度
     * @param lat  纬度
     * @param detailAddress 地址
     */
    private void indexList(String lng, String lat, String cityCode, String detailAddress) {
        // The token is sent only when it is not empty. The dialog is dismissed on success and on
        // error.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getToken()))
            params.put("token", getToken());
        params.put("cityCode", cityCode);
        params.put("name", detailAddress);
        params.put("lat", lat);
        params.put("lng", lng);


        post(HttpService.index, params, IndexData.class, false, new INetCallBack<IndexData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(IndexData data) {
                try {
                    dismissDialog();
                    // A null response or null data closes the dialog and does nothing else.
                    if (data != null && data.getData() != null) {
                        // The address is returned only when the shop list is not empty; otherwise
                        // a toast asks the user to pick again.
                        if (data.getData().getShop() != null &&
                                data.getData().getShop().size() != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("getName", detailAddress);
                            intent.putExtra("getLat", lat);
                            intent.putExtra("getLng", lng);
                            intent.putExtra("getCitycode", cityCode);
                            setResult(900, intent);
                            finish();
                        } else {
                            showToast("该地区暂无店铺!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object t) {
            }

            @Override
            public void onError(int errorNo, Exception e) {
                dismissDialog();
            }
        });

    }


    /**
     * 获取收货人列表请求
     */
    private void getAddressRequest() {
        HashMap<String, String> params = new HashMap<>();
        // The token is always sent; onResume only calls this when a user is logged in.
        params.put("token", getToken());

        post(HttpService.getAddress, params, GetAddressData.class, false, new INetCallBack<GetAddressData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetAddressData data) {
                try {
                    if (data != null) {
                        // An empty list empties the screen too, so a deleted address can't be
                        // chosen.
                        addressAll.clear();
                        addressShow.clear();
                        if (data.getData() != null && data.getData().size() > 0) {
                            addressAll.addAll(data.getData());
                            // The list starts collapsed: only the first address shows and down is
                            // offered to expand it.
                            addressShow.addAll(addressAll.subList(0, 1));
                            down.setVisibility(View.VISIBLE);
                            up.setVisibility(View.GONE);
                        }
                        setaddressAdapter2();
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object t) {
            }

            @Override
            public void onError(int errorNo, Exception e) {
                dismissDialog();
            }
        });
    }

}
