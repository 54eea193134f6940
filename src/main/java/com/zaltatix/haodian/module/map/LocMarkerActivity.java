/*
 * Shows a map centred on the latitude and longitude passed in the intent, with a marker drawn at
 * that point. initViews reads the extras, takes the map from the MapView, moves the camera and
 * adds the marker, then styles the location dot; the lifecycle callbacks pass through to the
 * MapView. When the location client delivers a fix, the listener recentres the map on it and adds
 * a marker pinned to the screen centre. The camera callbacks then swap that marker's icon while
 * the map moves, bounce it when the map stops, and record the camera target in selectLocation. The
 * my-location button animates the camera back to myLocation.
 */
package com.zaltatix.haodian.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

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
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

import java.util.ArrayList;

public class LocMarkerActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private LatLng myLocation = null;
    private LatLng selectLocation = null;
    private Handler handler = new Handler();
    private BitmapDescriptor movingDescriptor;//移动中描述符
    private BitmapDescriptor chooseDescripter;//选择标点描述符
    private BitmapDescriptor successDescripter;
    Bundle savedInstanceState;
    private boolean isMovingMarker = false;
    String lng;
    String lat;
    private ValueAnimator animator = null;
    private Marker centerMarker;
    String lngStr;
    String latStr;
    String nameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // mapView is only assigned in initUI, so initUI must already have run inside
        // super.onCreate; otherwise this call throws NullPointerException.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_loc;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f).init();
        setTitle("位置");
        // The lat and lng extras must be present and numeric, because drawMarkers passes them
        // straight to Double.parseDouble.
        lngStr = getIntent().getStringExtra("lng");
        latStr = getIntent().getStringExtra("lat");
        nameStr = getIntent().getStringExtra("name");
        // The order matters: initAmap needs mapView from initUI, and setUpLocationStyle needs aMap
        // from initAmap.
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

    private void initUI() {
        mapView = findViewById(R.id.mapview);
        if (mapView == null) {
            KLog.e("mapView == null");
        }

    }

    private void initAmap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        if (aMap == null) {
            KLog.e("aMap == null");
        }

        // Zoom controls are turned off here, but drawMarkers turns them back on, so they end up
        // enabled.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//设置定位蓝点类型
        // The zoom of 16 is replaced almost at once, when drawMarkers moves the camera to a
        // position at zoom 22.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(16);
        // 移动镜头
        aMap.moveCamera(cameraUpdate);
        // All three descriptors load the same drawable, so switching between them in
        // setMovingMarker and animMarker does not change the visible image.
        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        chooseDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        drawMarkers();
    }


    //地图上添加mark
    public void drawMarkers() {
        MarkerOptions mark = new MarkerOptions();
        // LatLng takes latitude first. For example, lat "31.23" and lng "121.47" give
        // LatLng(31.23, 121.47). A null or non-numeric extra throws here.
        LatLng latLng = new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr));
        // Setting myLocation here makes the my-location button return to the intent's point until
        // a location fix replaces it.
        myLocation = latLng;
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        // CameraPosition arguments are target, zoom 22, tilt 0 and bearing 0, so the camera is
        // centred on the marker with no rotation.
        CameraUpdate mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 22, 0, 0));
        aMap.moveCamera(mUpdata);
        mark.position(latLng);

        ArrayList<BitmapDescriptor> list_icons = new ArrayList<BitmapDescriptor>();

        BitmapDescriptorFactory itemFactory = new BitmapDescriptorFactory();
        BitmapDescriptor fromResource01 = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        list_icons.add(fromResource01);
        // With a single icon in the list and a period of 1, the marker shows that one image.
        mark.icons(list_icons);
        mark.period(1);
        aMap.addMarker(mark);
    }

    //设置定位小蓝点样式
    private void setUpLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.img_location_now));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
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

    @Override
    protected void onDestroy() {
        // The MapView and the location client are released before ImmersionBar, and
        // super.onDestroy runs last.
        mapView.onDestroy();
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }


    private void stopLocation() {
        // This is called from the listener after a successful fix or error code 10, which ends the
        // repeating updates set up by getDefaultOption.
        locationClient.stopLocation();
    }

    /**
     * Keeps the fix as strings in lng and lat and logs its address fields. Any exception is caught
     * and printed, so it never reaches the location listener.
     */
    private void locationSuccess(AMapLocation location) {
        if (location != null) {
            try {
                KLog.e("gaom getLocationType", location.getLocationType());
                location.getCity();
                Log.e("getLongitude", location.getLongitude() + "");
                Log.e("getLatitude", location.getLatitude() + "");

                // A longitude of 121.47 is stored as "121.47".
                lng = location.getLongitude() + "";
                lat = location.getLatitude() + "";
                String place = " getProvince=" + location.getProvince()
                        + ", getCity=" + location.getCity()
                        + ", getDistrict=" + location.getDistrict()
                        + ", getAddress=" + location.getAddress()
                        + ", getCountry=" + location.getCountry()
                        + ", getPoiName loc_title =" + location.getPoiName()
                        + ", getRoad=" + location.getRoad()
                        + ", getStreet=" + location.getStreet()
                        + ",";
                KLog.e("gaom ", place);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    @OnClick({R.id.myLocation, R.id.head_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myLocation:
                KLog.e("gaom ", "myLocation");
                // changeLatLng moves only the centre and keeps the current zoom level.
                CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                aMap.animateCamera(update);
                break;
            case R.id.head_back:
                // There is no break here; control falls into the empty default case.
                finish();//返回
            default:
                break;
        }
    }



    /**
     * Clears every overlay, including the marker added by drawMarkers, so the new centre marker is
     * the only one left on the map.
     */
    private void addChooseMarker(LatLng myLocation) {
        KLog.e("gaom ", "addChooseMarker");
        MarkerOptions centerMarkerOption = new MarkerOptions().position(myLocation)
                .icon(chooseDescripter);
        aMap.clear();
        centerMarker = aMap.addMarker(centerMarkerOption);
        // Pinning the marker to screen pixels keeps it at the centre while the map pans beneath
        // it. For example, a 1080×1920 MapView puts it at pixel (540, 960).
        centerMarker.setPositionByPixels(mapView.getWidth() / 2,
                mapView.getHeight() / 2);
        // After one second, zooms to 18 over 1000 ms. The camera listener is registered only when
        // that zoom finishes, so the zoom itself neither swaps the icon nor updates
        // selectLocation. If the zoom is cancelled, the listener is never registered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.zoomTo(18);
                aMap.animateCamera(update, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(LocMarkerActivity.this);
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
        if (centerMarker != null) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Because the marker is pinned to the screen centre, the camera target is the point under
        // the marker. The LatLonPoint step copies latitude and longitude unchanged.
        LatLonPoint centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        selectLocation = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());

        KLog.e("lat getLatitude", selectLocation.latitude);
        KLog.e("lat getLongitude", selectLocation.longitude);
        if (centerMarker != null) {
            animMarker();
        }
    }

    private void animMarker() {
        // Clearing the flag lets the next camera movement swap the icon again.
        isMovingMarker = false;
        if (animator != null) {
            animator.start();
        } else {
            // Built once and reused afterwards. With a height of 1920 it moves the marker from
            // y=960 up to y=930 in 150 ms, then reverses once back to 960, 300 ms in all. The
            // height is halved as an int, so a height of 1921 also starts at 960.
            animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float Y = (Float) animation.getAnimatedValue();
                    // Math.round turns the animated float into a whole pixel row; the x position
                    // stays at the centre column.
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2,
                            Math.round(Y));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the bounce ends, the icon goes back to the chosen-point descriptor.
                    centerMarker.setIcon(chooseDescripter);
                }
            });
            animator.start();
        }
    }

    private void setMovingMarker() {
        // The flag ensures setIcon runs once per movement rather than on every camera frame.
        if (!isMovingMarker) {
            isMovingMarker = true;
            centerMarker.setIcon(movingDescriptor);
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    AMapLocation aMapLocation;
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                KLog.e("lat onLocationChanged getErrorCode = " + location.getErrorCode());
                // Error code 0 is treated as a fix. Updates are stopped at once, so the 2000 ms
                // interval gives no further fixes; the camera then moves there and the centre
                // marker is placed.
                if (location.getErrorCode() == 0) {
                    stopLocation();
                    KLog.e("lat getLatitude", location.getLatitude());
                    KLog.e("lat getLongitude", location.getLongitude());
                    // Replacing myLocation makes the my-location button return to the device's
                    // position from now on.
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(update);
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

    private void destroyLocation() {
        // Does nothing if no client was created. Nulling both fields lets a later initLocation
        // build a fresh client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void initLocation() {
        // The application context is used, so the client does not hold a reference to the
        // activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Builds continuous high-accuracy location with a 2000 ms interval and a 30000 ms HTTP
     * timeout. Address lookup is on, so locationSuccess has province, city and street fields to
     * log.
     */
    private AMapLocationClientOption getDefaultOption() {
        // 设置定位参数
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式为高精度模式
        mOption.setGpsFirst(false); // 设置是否gps优先
        mOption.setHttpTimeOut(30000); // 设置网络请求超时时间
        mOption.setInterval(2000); // 设置定位间隔
        mOption.setNeedAddress(true); // 设置是否返回逆地理地址信息
        mOption.setOnceLocation(false); // 设置是否单次定位
        mOption.setOnceLocationLatest(false); // 设置是否等待wifi刷新
        // setLocationProtocol is static, so the protocol is set on the class, not on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 设置网络请求的协议
        mOption.setSensorEnable(false); // 设置是否使用传感器
        mOption.setWifiScan(true); // 设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 设置是否使用缓存定位
        return mOption;
    }
}
