/*
 * Shows the area points passed in the launching intent as markers on a 2D AMap map and lists them
 * beside it, so tapping a row pans the camera to that point. The activity forwards its lifecycle
 * callbacks to the MapView. initViews prepares the map, icons and list in a fixed order, because
 * the markers and the list both read areaDataBean. When the location listener gets its first good
 * fix, it stops updates, clears the map and pins a marker at the screen center. After that, camera
 * moves swap the marker icon while dragging and bounce it when the map settles, recording the
 * center as selectLocation.
 */
package com.zaltatix.haodian.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.AreaDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地区打点
 *
 */

public class AreaMarkerActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {
    Bundle savedInstanceState;
    private AMap aMap;
    private MapView mapView;
    /**
     * Icons for the center marker while dragging and after settling; all three load the same
     * drawable.
     */
    private BitmapDescriptor movingDescriptor;
    private BitmapDescriptor chooseDescripter;
    private BitmapDescriptor successDescripter;

    AreaDataBean areaDataBean = new AreaDataBean();
    /**
     * Target of the recenter button; drawMarkers, a tapped row or a location fix sets it.
     */
    private LatLng myLocation = null;
    /**
     * Chosen map point: the fix position at first, then the camera target after each settled move
     * once the camera listener is registered.
     */
    private LatLng selectLocation = null;
    AMapLocation aMapLocation;
    /**
     * Fix coordinates as decimal strings, written by locationSuccess.
     */
    String lng, lat;
    private List<PoiAddressBean> pois3SelectList = new ArrayList<>();
    private final String TEL = "400-000-0000";
    /**
     * Null until the first fix; the camera callbacks check it, but the animator callbacks assume
     * it is already set.
     */
    private Marker centerMarker;
    private Handler handler = new Handler();
    /**
     * Lets setMovingMarker swap the icon once per drag instead of on every camera change;
     * animMarker clears it again.
     */
    private boolean isMovingMarker = false;
    /**
     * Built on the first animMarker call and restarted on later calls, so its pixel range keeps
     * the map height measured at that first call.
     */
    private ValueAnimator animator = null;
    ListMarkAdapter listSelectAdapter;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    @InjectView(R.id.listview_select)
    ListView listview_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        //地图生命周期管理，mapView 已在 initViews 中获取
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_area;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.topview).statusBarDarkFont(true, 0.2f).init();
        // Replaces the default bean with the intent's "data" extra; if the extra is absent this is
        // null and the getData calls below throw NullPointerException.
        areaDataBean = (AreaDataBean) getIntent().getSerializableExtra("data");
        // initUI must run first because initAmap reads mapView, and setUpLocationStyle needs the
        // aMap that initAmap fetches.
        initUI();
        initAmap();
        setUpLocationStyle();
        listSelectAdapter = new ListMarkAdapter(this, areaDataBean.getData());
        listview_select.setAdapter(listSelectAdapter);
        listview_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i maps to entry i of the same list the adapter shows; latitude comes first,
                // and Double.parseDouble throws NumberFormatException on text that is not a
                // number.
                myLocation = new LatLng(Double.parseDouble(areaDataBean.getData().get(i).getLat()), Double.parseDouble(areaDataBean.getData().get(i).getLng()));
                KLog.e("gaom ", "myLocation");
                CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                // 保持地图显示缩放级别
                aMap.animateCamera(update);
            }
        });
        //设置高德版权标识位置
        aMap.getUiSettings().setLogoPosition(2);
    }

    private void initUI() {
        mapView = (MapView) findViewById(R.id.mapview);
        if (mapView == null) {
            KLog.e("mapView == null");
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initAmap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        if (aMap == null) {
            KLog.e("aMap == null");
        }

        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置高德地图的内置定位显示模式-定位一次
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        //缩放到指定的级别
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
        // Zoom 15 is set before drawMarkers, which then moves to the first entry at the same zoom.
        aMap.moveCamera(cameraUpdate);

        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        chooseDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);

        drawMarkers();// 添加Marker覆盖物

    }

    /**
     * Draws one marker per data entry. An empty list draws nothing and leaves myLocation null, so
     * the myLocation button has no target.
     * These markers are removed later when addChooseMarker calls aMap.clear().
     */
    public void drawMarkers() {
        for (int i = 0; i < areaDataBean.getData().size(); i++     //循环地址经纬度数组
        ) {

            MarkerOptions mark = new MarkerOptions();
            // A non-numeric coordinate throws here and stops the loop, so the remaining entries
            // get no marker.
            LatLng latLng = new LatLng(Double.parseDouble(areaDataBean.getData().get(i).getLat()), Double.parseDouble(areaDataBean.getData().get(i).getLng()));
            if (i == 0) {
                //第一个点作为初始位置并移动镜头
                myLocation = latLng;
                UiSettings mUiSettings = aMap.getUiSettings();
                mUiSettings.setZoomControlsEnabled(false);
                mUiSettings.setCompassEnabled(true);

                // Centers on the first entry at zoom 15 with tilt 0 and bearing 30, so the map
                // opens rotated by 30 degrees.
                CameraUpdate mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 15, 0, 30));
                aMap.moveCamera(mUpdata);
            }
            mark.position(latLng);//设置marker标注的点

            // The icon list holds one image, so the refresh period below has a single frame to
            // cycle.
            ArrayList<BitmapDescriptor> list_icons= new ArrayList<>();//多图

            //在地图上添加marker
            BitmapDescriptorFactory bitfac = new BitmapDescriptorFactory();//BitmapDescriptorFactory  是创建 BitmapDescriptor 的工厂
            BitmapDescriptor fromResource01 = bitfac.fromResource(R.drawable.icon_loc_center);//引入图片资源
            list_icons.add(fromResource01);//保存显示图片

            mark.icons(list_icons);//保存显示的图片等信息

            //多图切换的刷新周期
            mark.period(1);

            aMap.addMarker(mark);//添加覆盖物
        }
    }

    /**
     * 设置定位蓝点样式
     */
    private void setUpLocationStyle() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();

        //设置定位蓝点的Style
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));

        //设置定位蓝点的精度圆圈边框宽度的方法。
        myLocationStyle.strokeWidth(0);
        //设置定位蓝点精度圆形的填充颜色的方法。
        myLocationStyle.radiusFillColor(0);
        // Stroke width 0 and fill color 0 (fully transparent) leave only the icon, with no
        // accuracy circle drawn.
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {

        mapView.onDestroy();
        // destroyLocation checks for null, so this runs whether or not a location client was ever
        // created.
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();

    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    /**
     * Copies a fix's coordinates into lng and lat and logs its address fields. A null fix does
     * nothing, and an exception while reading it is printed and swallowed.
     */
    private void locationSuccess(AMapLocation aMapLocation) {
        if (aMapLocation != null) {

            try {
                //定位类型
                KLog.e("gaom getLocationType", aMapLocation.getLocationType());
                //城市
                String city = aMapLocation.getCity();
                //经度
                String longitude = aMapLocation.getLongitude() + "";
                Log.e("getLongitude", "" + longitude);
                //纬度
                String latitude = aMapLocation.getLatitude() + "";
                Log.e("getLatitude", "" + latitude);
                // The fields take the doubles as plain strings, e.g. 116.4 becomes "116.4".
                lng = longitude;
                lat = latitude;
                String text = " getProvince=" + aMapLocation.getProvince() + ", getCity=" + aMapLocation.getCity() + ", getDistrict=" + aMapLocation.getDistrict()
                        + ", getAddress=" + aMapLocation.getAddress() + ", getCountry=" + aMapLocation.getCountry()
                        + ", getPoiName loc_title =" + aMapLocation.getPoiName() + ", getRoad=" + aMapLocation.getRoad()
                        + ", getStreet=" + aMapLocation.getStreet() + "," +
                        "";
                KLog.e("gaom ", text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @OnClick({R.id.myLocation, R.id.login, R.id.head_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.myLocation:

                KLog.e("gaom ", "myLocation");
                // The target is the first data entry, the last tapped list row, or the last
                // successful fix, whichever was set most recently. With none of them yet (an
                // empty list) the tap does nothing.
                if (myLocation != null) {
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                    // 保持地图显示缩放级别
                    aMap.animateCamera(update);
                }
                break;
            case R.id.login:
                // Dialing waits for the CALL_PHONE permission callback; on refusal onFailure does
                // nothing.
                PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // ACTION_DIAL opens the dialer with TEL filled in and does not place the
                        // call itself; FLAG_ACTIVITY_NEW_TASK starts the dialer in a new task.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
        }
    }

    /**
     * 在定位点添加一个选中状态的中心Marker
     */
    private void addChooseMarker(LatLng position) {
        KLog.e("gaom ", "addChooseMarker");
        MarkerOptions centerMarkerOption = new MarkerOptions().position(position).icon
                (chooseDescripter);
        aMap.clear();
        centerMarker = aMap.addMarker(centerMarkerOption);
        // Pinning by pixels at half the map's width and height keeps the marker at the view center
        // while the map pans under it, so the marker always sits on the camera target. For
        // example, a 1080x1600 view puts it at (540, 800).
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);

        // After a 1000 ms delay the camera zooms to 17 over 1000 ms. The camera listener is
        // attached only when that zoom finishes, so neither the first pan nor the zoom swaps or
        // bounces the icon. A cancelled zoom leaves the listener unregistered.
        handler.postDelayed(new Runnable() {
            public void run() {

                CameraUpdate update = CameraUpdateFactory.zoomTo(17);
                aMap.animateCamera(update, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        //设置后面地图回调
                        aMap.setOnCameraChangeListener(AreaMarkerActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // Fires repeatedly during a move; the isMovingMarker flag makes only the first call per
        // move change the icon.
        if (null != centerMarker) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {


        // The camera target is where the pinned marker sits, so it becomes the chosen coordinate.
        LatLonPoint centerPoint = new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude);
        selectLocation = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());
        KLog.e("lat getLatitude", selectLocation.latitude);
        KLog.e("lat getLongitude", selectLocation.longitude);
        if (null != centerMarker) {
            animMarker();
        }
    }

    /**
     * 图标动画
     */
    private void animMarker() {
        // Clearing the flag lets the next drag swap the icon again.
        isMovingMarker = false;
        if (animator != null) {
            animator.start();
        } else {
            // Lifts the marker 30 pixels and drops it back. One repeat in REVERSE mode plays 150
            // ms up and 150 ms down. On an 800-pixel-high map, y runs from 400 to 370 and back to
            // 400.
            animator = ValueAnimator.ofFloat(mapView.getHeight() / 2,
                    mapView.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    Float value = (Float) animation.getAnimatedValue();
                    // Math.round gives the whole-pixel y; x stays at the horizontal center.
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(value));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the settled icon once the bounce ends.
                    centerMarker.setIcon(chooseDescripter);
                }
            });
            animator.start();
        }
    }

    /**
     * 滑动中状态，Marker的状态
     */
    private void setMovingMarker() {
        if (!isMovingMarker) {
            isMovingMarker = true;
            centerMarker.setIcon(movingDescriptor);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 停止定位，销毁
     */
    private void destroyLocation() {
        // Destroys the client and drops both references, so a second call does nothing.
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
     * Creates the client with the application context, registers locationListener and starts
     * continuous updates; stopLocation dereferences the client this creates.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);

        locationClient.setLocationOption(locationOption);

        // 启动定位
        locationClient.startLocation();

    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous mode with a 2000 ms interval and a 30000 ms network timeout, so until a fix
        // succeeds the listener is called about every two seconds.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        mOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位

        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                KLog.e("lat onLocationChanged getErrorCode = " + location.getErrorCode());
                // Error code 0 means success. The first such fix stops further updates, so the
                // center marker is placed only once.
                if (location.getErrorCode() == 0) {

                    stopLocation();
                    KLog.e("lat getLatitude", location.getLatitude());
                    KLog.e("lat getLongitude", location.getLongitude());
                    //位置经纬度
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                    // 保持地图显示缩放级别
                    aMap.animateCamera(update);
                    // Clears the map and pins the center marker; its zoom to 17 is posted 1000 ms
                    // later.
                    addChooseMarker(myLocation);

                    aMapLocation = location;
                    selectLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    locationSuccess(location);
                } else if (location.getErrorCode() == 10) {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                    stopLocation();
                } else {
                    KLog.e("gaom null != location");
                }
            }
        }
    };
}
