/*
 * Shows an AMap 2D map where the user picks a place, and lists the points of interest around it.
 * initViews builds the POI list, prepares the map and starts a location client. The first good fix
 * stops location, centres the map, pins a marker to the screen centre and searches around the fix.
 * After a delayed zoom, a camera listener is attached: moving the map swaps the marker icon, and
 * finishing a move bounces the marker and searches around the new centre with the fix's city.
 * Tapping a list entry returns its data with result code 222 and finishes. MapView is fed the
 * activity lifecycle calls.
 */
package com.zaltatix.haodian.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址地图
 */
public class SelectAreaActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private Marker centerMarker;
    /**
     * Null until the first successful fix, so the my-location button does nothing before that.
     */
    private LatLng myLocation = null;
    /**
     * Set by the first fix and again at the centre of every finished camera move.
     */
    private LatLng selectLocation = null;

    private BitmapDescriptor movingDescriptor;
    private BitmapDescriptor chooseDescripter;
    private BitmapDescriptor successDescripter;

    private PoiSearch.Query query;
    private PoiSearch.Query query2;
    private PoiSearch poiSearch;
    private PoiSearch poiSearch2;
    private ListView listview_poi;
    /**
     * Shows the shared pois list; it must be notified after that list changes.
     */
    AddNewAddressAdapter poiAdapter;
    private List<PoiAddressBean> pois = new ArrayList<PoiAddressBean>();

    private boolean isFirstIn;
    /**
     * Runs the delayed zoom in addChooseMarker; onDestroy removes anything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * 标记地图是否在移动
     */

    private boolean isMovingMarker = false;
    private View empty;
    private View load;
    /**
     * doSearchQuery resets this to 0 and nothing else changes it, so each search result replaces
     * the list instead of extending it.
     */
    private int currentPage;

    /**
     * Created on the first bounce and reused for every later one.
     */
    private ValueAnimator animator = null;

    private boolean isFirstInAct;
    Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView is assigned only in initUI, so it must be set by the time super.onCreate
        // returns, or the next line fails.
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // 必须要写
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void initViews() {
        setTitle("地图选址");

        listview_poi = (ListView) findViewById(R.id.listview_poi);
        empty = findViewById(R.id.empty);
        load = findViewById(R.id.load);

        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();

        // The adapter gets this same list object, and later updates clear and refill it in place,
        // so the adapter and the item click handler always read the same entries.
        pois = new ArrayList<>();
        poiAdapter = new AddNewAddressAdapter(this, pois);
        listview_poi.setAdapter(poiAdapter);
        listview_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent i = new Intent();
                // Coordinates come from the bean's getters, which were filled with String.valueOf
                // of the POI's doubles.
                i.putExtra("lng", pois.get(position).getLongitude());
                i.putExtra("lat", pois.get(position).getLatitude());
                i.putExtra("citycode", pois.get(position).getTypeCode());
                i.putExtra("areaname", pois.get(position).getDetailAddress());
                // The caller reads the result under code 222 with the keys lng, lat, citycode and
                // areaname.
                setResult(222, i);
                finish();
            }
        });
        // The order matters: initUI sets mapView, initAmap reads it and starts location, and
        // setUpLocationStyle needs the aMap that initAmap assigned.
        initUI();
        initAmap();
        setUpLocationStyle();
    }

    protected RecyclerView.LayoutManager layoutManager() {
        // Lays items out three per row.
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        mapView = (MapView) findViewById(R.id.mapview);
        if (null == mapView) {
            KLog.e("mapView == null");
        }
    }

    /**
     * 初始化aMap
     */
    private void initAmap() {
        if (null == aMap) {
            // The map is fetched only once, so calling this again keeps the same aMap.
            aMap = mapView.getMap();
        }

        if (null == aMap) {
            KLog.e("aMap == null");
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);//地图缩放按钮
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//只定位

        // This is the starting zoom; addChooseMarker later zooms in to 17 after the first fix.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(mCameraUpdate);

        // All three icons come from the same drawable, so the moving and chosen states use the
        // same image.
        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        chooseDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        // Location starts last, after the map and icons are ready for the fix callback.
        initLocation();
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(double longitude, double latitude, String city) {
        // The loading view shows until the async result arrives and the listener hides it.
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        listview_poi.setVisibility(View.GONE);
        currentPage = 0;
        query = new PoiSearch.Query("", "120000", city);
        // keyWord表示搜索字符串，
        // 第二个参数表示POI搜索类型
        // 第三个参数表示POI搜索区域
        query.setPageSize(50);// 设置每页多少条数据
        query.setPageNum(0);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        // The search covers a 1000 metre radius around the given point, in latitude, longitude
        // order; with page size 50 one search returns at most 50 entries.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                KLog.e("gaom i=", i + "");
                if (poiResult != null && poiResult.getQuery() != null)// 搜索poi的结果
                {
                    KLog.e("gaom  result", "result != null");
                    // A result counts only if its query equals the one stored in the field, which
                    // each new search overwrites; other results change nothing.
                    if (poiResult.getQuery().equals(query)) {// 是否是同一条
                        ArrayList<PoiAddressBean> poiItems = new ArrayList<PoiAddressBean>();
                        List<PoiItem> poiLists = poiResult.getPois();// 取得poiItem数据
                        // 解析所有POI信息

                        for (PoiItem poiItem : poiLists) {
                            LatLonPoint point = poiItem.getLatLonPoint();

                            double mlongitude = point.getLongitude();
                            double mlatude = point.getLatitude();
                            String shortAddress = poiItem.getTitle();
                            String longAddress = poiItem.getSnippet();
                            String province = poiItem.getProvinceName();
                            String city = poiItem.getCityName();
                            String area = poiItem.getAdName();
                            String cityCode = poiItem.getCityCode();
                            KLog.e("gaom cityCode=", poiItem.getCityCode());
                            // Coordinates are stored as strings, and the rest of the POI fields go
                            // into the bean in this order.
                            poiItems.add(new PoiAddressBean(String.valueOf(mlongitude), String.valueOf(mlatude), shortAddress, longAddress, province, city,
                                    area, cityCode));


                        }
                        load.setVisibility(View.GONE);

                        if (poiItems.size() > 0) {
                            // currentPage is always 0 here, so this branch always runs and the new
                            // results replace the old ones.
                            if (currentPage == 0) {
                                pois.clear();
                            }
                            pois.addAll(poiItems);
                            poiAdapter.notifyDataSetChanged();
                            // Scrolls back to the top so the nearest new results are in view.
                            listview_poi.setSelection(0);
                            listview_poi.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            listview_poi.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed search (no result) ends the loading view with the empty view.
                    load.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    listview_poi.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });//设置回调数据的监听器
        poiSearch.searchPOIAsyn();//开始搜索
    }

    /**
     * Needs aMap, so it must run after initAmap.
     */
    private void setUpLocationStyle() {
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.img_location_now));

        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The map, the pending zoom and the location client are released before the superclass
        // is destroyed.
        mapView.onDestroy();
        // Drops the delayed zoom if the screen closes within its 1000 ms wait, so it cannot touch
        // a destroyed map.
        handler.removeCallbacksAndMessages(null);
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // centerMarker is null until the first fix adds it, so moves before that change no icon.
        if (null != centerMarker) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target is the screen centre, where the marker is pinned, so it is the chosen
        // point.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        selectLocation = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        KLog.e("lat getLatitude", selectLocation.latitude);
        KLog.e("lat getLongitude", selectLocation.longitude);
        if (null != centerMarker) {
            // The bounce also clears the moving flag and restores the chosen icon when it ends.
            animMarker();
        }

        // aMapLocation is set in the same fix callback that schedules registration of this
        // listener. Registration waits at least the 1000 ms delay, so aMapLocation is already
        // assigned when this runs.
        doSearchQuery(latLonPoint.getLongitude(), latLonPoint.getLatitude(), aMapLocation.getCity());
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // The client runs in continuous mode at a 2000 ms interval, so this is called again
            // and again until stopLocation.
            if (null != location) {
                KLog.e("lat onLocationChanged getErrorCode = " + location.getErrorCode());
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    //定位成功
                    stopLocation();
                    KLog.e("lat getLatitude", location.getLatitude());
                    KLog.e("lat getLongitude", location.getLongitude());

                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(myLocation);
                    // The camera listener is not attached yet, so this move starts no search;
                    // locationSuccess does the first search instead.
                    aMap.animateCamera(mCameraUpdate);
                    addChooseMarker(myLocation);
                    // Must be assigned here, because onCameraChangeFinish later reads its city for
                    // every search.
                    aMapLocation = location;
                    selectLocation = new LatLng(location.getLatitude(), location.getLongitude());

                    locationSuccess(location);

                } else if (location.getErrorCode() == 10) {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                    // Error code 10 stops location with no retry, and the list stays in its
                    // loading state.
                    stopLocation();
                } else {
                    // For any other error location keeps running, so another try comes after the
                    // interval.
                    KLog.e("gaom null != location");
                }
            }

        }
    };
    /**
     * Null until the first successful fix; holds that fix for the city of later searches.
     */
    AMapLocation aMapLocation;
    String lat;
    String lng;

    //定位成功后按定位点搜索周边
    private void locationSuccess(AMapLocation location) {
        // The fix's city limits the search area, and its coordinates are the search centre.
        if (null != location) {
            try {
                KLog.e("gaom getLocationType", location.getLocationType());

                String city = location.getCity();

                Log.e("getLongitude", location.getLongitude() + "");// 经度
                Log.e("getLatitude", location.getLatitude() + "");//纬度
                lng = location.getLongitude() + "";
                lat = location.getLatitude() + "";
                // Built only to log the address fields of the fix.
                String place = ""
                        + " getProvince=" + location.getProvince() + ","
                        + " getCity=" + location.getCity() + ","
                        + " getDistrict=" + location.getDistrict() + ", getAddress=" + location.getAddress() + ","
                        + " getCountry=" + location.getCountry() + ","
                        + " getPoiName loc_title =" + location.getPoiName() + ", getRoad=" + location.getRoad() + ", getStreet=" + location.getStreet() + ",";

                KLog.e("gaom ", place);
                doSearchQuery(location.getLongitude(), location.getLatitude(), location.getCity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void stopLocation() {
        // Assumes initLocation has run; after destroyLocation the client is null.
        locationClient.stopLocation();
    }

    /**
     * 方法必须重写
     */
    @Override
    @OnClick({R.id.head_back, R.id.myLocation, R.id.searchiv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.myLocation:
                KLog.e("gaom ", "myLocation");
                //将地图移回当前定位点
                // Before the first fix there is no point to go back to.
                if (null != myLocation) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(mCameraUpdate);
                }
                break;

            case R.id.head_back:
                finish();
                break;
            case R.id.searchiv:
                // Opens SearchAreaActivity through the base class helper readyGo.
                readyGo(SearchAreaActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * add center marker
     */
    private void addChooseMarker(LatLng latLng) {

        KLog.e("gaom ", "addChooseMarker");
        MarkerOptions centertMarkerOption = new MarkerOptions()
                .position(latLng)
                .icon(chooseDescripter);

        // Clearing the map first means repeated fixes leave a single centre marker.
        aMap.clear();
        centerMarker = aMap.addMarker(centertMarkerOption);
        // Pins the marker to a screen pixel, not a coordinate, so it stays at the centre while the
        // map moves under it; for a 1080 by 1500 view that is pixel 540, 750.
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);

        // Wait 1000 ms, then zoom to 17 over 1000 ms. The camera listener is attached only when
        // the zoom finishes, so the opening camera moves trigger no search. If the user's touch
        // cancels the zoom, the listener is attached then, so that move and later ones search.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //缩放完成后再设置地图移动监听
                CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(17);
                // Animates to zoom 17 over 1000 ms; either callback attaches this activity as the
                // camera listener, so it is attached exactly once per marker placement.
                aMap.animateCamera(mCameraUpdate, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(SelectAreaActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        aMap.setOnCameraChangeListener(SelectAreaActivity.this);
                    }
                });
            }
        }, 1000);
    }


    /**
     * 标记上下弹跳动画
     */
    private void animMarker() {
        // Clearing the flag here lets the next camera move swap to the moving icon again.
        isMovingMarker = false;
        if (null != animator) {
            animator.start();
        } else {

            // Moves the marker's y pixel up 30 and back: for a height of 1500 it goes 750 to 720
            // to 750. These values are taken once, from the height at the first bounce.
            animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);

            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            // One reversed repeat gives a 150 ms rise and a 150 ms fall.
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    // The x pixel stays at the centre and the float value is rounded to a whole
                    // pixel.
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(value));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    centerMarker.setIcon(chooseDescripter);
                }
            });

            animator.start();
        }
    }

    /**
     * 地图移动时切换标记图标
     */
    private void setMovingMarker() {
        // The flag stops the icon from being set again on every camera frame during one move.
        if (!isMovingMarker) {
            isMovingMarker = true;
            centerMarker.setIcon(movingDescriptor);
        }
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;


    /**
     * 销毁定位对象
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling these makes a second call do nothing.
            locationClient = null;
            locationOption = null;
        }
    }

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // The client runs in continuous mode every 2000 ms; the listener stops it after the first
        // good fix or after error code 10.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This is a static setter, so the protocol applies to every location client in the
        // process, not just to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
