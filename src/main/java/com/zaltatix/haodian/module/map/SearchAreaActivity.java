/*
 * Lets the user pick a city, search for places by keyword and send the chosen place back to an
 * earlier screen. On start it loads search history from the local DAO, fetches the open-city list
 * from the server for the city picker, and starts AMap location. The first successful fix centres
 * the map, pins a marker to the screen centre and sets aMapLocation, which doSearchQuery2 needs
 * before it will query. Keyword searches run as asynchronous POI queries in the label's city and
 * fill pois2SearchList for the result list. Tapping a result either checks the place for shops on
 * the server (when opened from home) or posts ChangeAddNewAddressEvent directly, and then closes.
 */
package com.zaltatix.haodian.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.base.gaom.baselib.SPUtil.SharedPreferenceUtil;
import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.GetOpenCityData;
import com.zaltatix.haodian.data.HistoryORM;
import com.zaltatix.haodian.data.IndexData;
import com.zaltatix.haodian.db.SearchHistoryDao;
import com.zaltatix.haodian.event.ChangeAddNewAddressEvent;
import com.zaltatix.haodian.event.ChangeLocRefreshHomeEvent;
import com.zaltatix.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchAreaActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {

    /**
     * Assigned in initUI. onCreate, the lifecycle overrides and addChooseMarker all use it without
     * a null check, so it must be set before they run.
     */
    private MapView mapView = null;
    /**
     * Taken from mapView once in initAmap and then reused by the marker, camera and style code.
     */
    private AMap aMap;
    AlertDialog alertDialog;
    @InjectView(R.id.cityname)
    TextView cityname;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.empty_nogoods)
    View emptyNogoods;
    @InjectView(R.id.empty_placeholder)
    View emptyPlaceholder;
    @InjectView(R.id.hislistview)
    ListView hislistview;
    @InjectView(R.id.hisll)
    View hisll;
    @InjectView(R.id.loadview)
    View loadview;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * 搜索
     */
    private PoiSearch.Query query2;// 搜索
    /*** 搜索 */
    private PoiSearch poiSearch2;
    private int currentPage;// 当前页面，从0开始计数
    /**
     * 是否是首页进入
     */
    boolean isHome;
    /**
     * 全局中心点位置
     */
    private Marker centerMarker;
    /**
     * All three descriptors load the same drawable; movingDescriptor is shown while the camera
     * moves and chooseDescripter once the marker settles.
     */
    private BitmapDescriptor movingDescriptor;
    private BitmapDescriptor chooseDescripter;
    private BitmapDescriptor successDescripter;

    private LatLng myLocation = null;
    private LatLng selectLocation = null;

    /**
     * Stays null until the first fix with error code 0; while it is null, doSearchQuery2 records
     * history but runs no query.
     */
    AMapLocation aMapLocation;
    private Handler handler = new Handler();
    /**
     * Guards setMovingMarker so the icon is swapped once per camera move; animMarker clears it
     * again.
     */
    private boolean isMovingMarker = false;
    private ValueAnimator animator = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Backing list of poiSearchAdapter; after initViews it is only cleared and refilled in place,
     * so the adapter keeps the same reference.
     */
    private List<PoiAddressBean> pois2SearchList = new ArrayList<>();
    /**
     * A result whose detail address equals an entry here is flagged as selected when search
     * results arrive.
     */
    private List<PoiAddressBean> pois3SelectList = new ArrayList<>();

    ListView address_search2;
    AddNewAddressAdapter poiSearchAdapter;
    /**
     * citycode is set by getOpenCity and the picker; lat, lng and city are set by locationSuccess
     * from the first good fix.
     */
    String citycode;
    String lat;
    String lng;
    String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Needs mapView to be non-null here, that is, initUI must already have run.
        mapView.onCreate(savedInstanceState);
    }

    Bundle savedInstanceState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_area;
    }

    @Override
    protected void initViews() {
        setTitle("搜索小区");
        // isHome decides what a result tap does: a shop check through indexList, or an event sent
        // straight back.
        isHome = getIntent().getBooleanExtra("isHome", false);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        address_search2 = findViewById(R.id.listview_poi);
        pois2SearchList = new ArrayList<>();
        poiSearchAdapter = new AddNewAddressAdapter(SearchAreaActivity.this, pois2SearchList);
        address_search2.setAdapter(poiSearchAdapter);
        address_search2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap reads longitude, latitude, city code (kept as typeCode) and detail
                // address from the tapped row.
                if (isHome) {
                    indexList(pois2SearchList.get(i).getLongitude(), pois2SearchList.get(i).getLatitude(), pois2SearchList.get(i).getTypeCode(), pois2SearchList.get(i).getDetailAddress());
                } else {
                    RxBus.getDefault().post(new ChangeAddNewAddressEvent
                            (pois2SearchList.get(i).getLongitude(),
                                    pois2SearchList.get(i).getLatitude(),
                                    pois2SearchList.get(i).getTypeCode(),
                                    pois2SearchList.get(i).getDetailAddress()));
                    // Closes this screen and also asks finishActivity to close SelectAreaActivity.
                    finish();
                    finishActivity(SelectAreaActivity.class);
                }

            }
        });
        // Order matters: initUI sets mapView, initAmap needs it to get aMap and then starts
        // location, and setUpLocationStyle needs aMap.
        initUI();
        initAmap();
        setUpLocationStyle();


        openKeyBoard(etSearch);

    }

    public void openKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested at once, but the keyboard is shown 200 ms later from a Timer task,
        // with the cursor moved to the end of any existing text.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }

        }, 200);
    }

    /**
     * Builds a new adapter over hissearcharea on each call, so callers invoke it after changing
     * that list. Tapping a row fills the search box and reruns that keyword.
     */
    protected void setHisAdapter() {
        hislistview.setAdapter(new CommonAdapter<HistoryORM>(this, hissearcharea, R.layout.item_select_type) {
            @Override
            public void convert(ViewHolder holder, final HistoryORM item) {
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setText(item.getInfo());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etSearch.setText(item.getInfo());
                        doSearchQuery2(item.getInfo());
                    }
                });
            }
        });
    }


    @Override
    protected void initListener() {
        // Any editor action, such as the keyboard's search key, hides the keyboard first.
        // Returning true consumes the action even when the box is empty and only a toast is shown.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String s = etSearch.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入搜索内容!");
                    return true;
                }
                doSearchQuery2(s);
                return true;
            }
        });
    }

    /**
     * Keys already in hissearcharea are skipped by exact string match, so searching "park" twice
     * stores it once. A new key is saved with its city through the DAO and inserted at index 0,
     * making it the top row.
     */
    private void saveHistory(String key, String city) {
        for (int i = 0; i < hissearcharea.size(); i++) {
            if (hissearcharea.get(i).getInfo().equals(key))
                return;
        }
        HistoryORM userORM = new HistoryORM(city, key);
        searchHistoryDao.add(userORM);
        hissearcharea.add(0, userORM);
        setHisAdapter();
    }

    SearchHistoryDao searchHistoryDao;
    List<HistoryORM> hissearcharea = new ArrayList<>();

    @Override
    protected void initData() {
        // The DAO must exist before saveHistory or the clear button touch it, which is why it is
        // created first.
        searchHistoryDao = new SearchHistoryDao(mContext);
        getOpenCity();
        List<HistoryORM> historyORMs = searchHistoryDao.queryForAll();
        if (historyORMs != null && historyORMs.size() > 0) {
            // Reversed before display; saveHistory likewise inserts new entries at index 0, so
            // both paths keep the same on-screen order.
            Collections.reverse(historyORMs);
            hissearcharea.addAll(historyORMs);
            setHisAdapter();
            // With history present, the history panel shows and both the placeholder and the
            // result list hide; with none, the layout's initial visibility is kept.
            hisll.setVisibility(View.VISIBLE);
            emptyPlaceholder.setVisibility(View.GONE);
            address_search2.setVisibility(View.GONE);
        }

    }


    private void initUI() {
        mapView = findViewById(R.id.mapview);
        if (null == mapView) {
            KLog.e("mapView == null");
        }
    }

    private void initAmap() {

        if (null == aMap) {
            aMap = mapView.getMap();
        }
        if (null == aMap) {
            KLog.e("aMap == null");
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位一次

        // Starts at zoom 15; addChooseMarker later zooms to 17 once a fix arrives.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(cameraUpdate);

        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        chooseDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);

        // Location starts last, after the map and descriptors exist, because the listener uses
        // aMap and chooseDescripter.
        initLocation();
    }


    protected void doSearchQuery2(String keyWord) {
        // Both the query and the history entry use the text currently on the city label, not the
        // city from the location fix.
        String city = cityname.getText().toString();
        // History is saved before the location check, so a keyword is recorded even when no query
        // can run yet.
        saveHistory(keyWord, cityname.getText().toString());
        if (aMapLocation == null)
            return;
        KeyBoardUtils.closeKeybord(SearchAreaActivity.this);
        KLog.e("gaom keyWord=", keyWord);
        // Only the loading view stays visible until onPoiSearched replaces it with results or the
        // empty view.
        hisll.setVisibility(View.GONE);
        loadview.setVisibility(View.VISIBLE);
        emptyNogoods.setVisibility(View.GONE);
        emptyPlaceholder.setVisibility(View.GONE);
        address_search2.setVisibility(View.GONE);

        // query2 is replaced on every search; the type-code string is passed to AMap unchanged,
        // and the city restricts where it searches.
        query2 = new PoiSearch.Query(keyWord, "120000", city);
        // 设置每页最多返回多少条poiitem
        query2.setPageSize(50);
        // 设置查第一页
        query2.setPageNum(0);

        poiSearch2 = new PoiSearch(this, query2);
        poiSearch2.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    // Results belonging to an older query2 are dropped, so only the latest search
                    // can update the list.
                    if (poiResult.getQuery().equals(query2)) {// 是否是同一条
                        List<PoiAddressBean> data = new ArrayList<>();
                        List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        KLog.e("gaom poiItems size=", poiItems.size());
                        for (PoiItem item : poiItems) {
                            LatLonPoint llp = item.getLatLonPoint();
                            double lon = llp.getLongitude();
                            double lat = llp.getLatitude();
                            String title = item.getTitle();
                            String text = item.getSnippet();
                            String provinceName = item.getProvinceName();
                            String cityName = item.getCityName();
                            String adName = item.getAdName();
                            // The item's city code goes into the bean's typeCode slot, which
                            // indexList later sends to the server as cityCode.
                            String typeCode = item.getCityCode();
                            KLog.e("gaom cityCode=", item.getCityCode());
                            data.add(new PoiAddressBean(String.valueOf(lon), String.valueOf(lat), title, text, provinceName, cityName, adName, typeCode));
                        }
                        loadview.setVisibility(View.GONE);
                        if (data.size() > 0) {
                            // Cleared and refilled in place because poiSearchAdapter holds this
                            // same list object.
                            pois2SearchList.clear();
                            pois2SearchList.addAll(data);
                            // Nested scan: with 3 entries in pois3SelectList and 50 results, this
                            // makes 150 address comparisons.
                            for (int g = 0; g < pois3SelectList.size(); g++) {
                                for (int a = 0; a < pois2SearchList.size(); a++) {
                                    if (pois3SelectList.get(g).getDetailAddress().equals(pois2SearchList.get(a).getDetailAddress())) {
                                        pois2SearchList.get(a).setSelected(true);
                                    }
                                }
                            }
                            poiSearchAdapter.notifyDataSetChanged();
                            // Scrolls back to the top so a new result set starts at its first row.
                            address_search2.setSelection(0);
                            address_search2.setVisibility(View.VISIBLE);
                            emptyNogoods.setVisibility(View.GONE);
                        } else {
                            // No results: the empty view shows and the list hides; the loading
                            // view was already hidden above.
                            emptyNogoods.setVisibility(View.VISIBLE);
                            address_search2.setVisibility(View.GONE);
                        }

                    }

                } else {
                    // A failed search (no result) ends the loading view with the empty view.
                    loadview.setVisibility(View.GONE);
                    emptyNogoods.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The search runs asynchronously; its result arrives in onPoiSearched above.
        poiSearch2.searchPOIAsyn();
    }

    //设置定位蓝点样式
    private void setUpLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(0);
        // A stroke width of 0 and a fully transparent fill hide the accuracy circle, so only the
        // custom icon shows.
        aMap.setMyLocationStyle(myLocationStyle);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call here and below is forwarded to mapView so the map's state follows
        // the activity's.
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
        // The map view, the pending zoom and the location client are released before
        // super.onDestroy.
        mapView.onDestroy();
        handler.removeCallbacksAndMessages(null);
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /**
     * Stops further updates; called on the first good fix and on error code 10.
     */
    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * Keeps the fix's city and coordinates as strings, e.g. a longitude of 116.4 becomes "116.4".
     * An exception while reading is printed, and any field not yet set keeps its old value.
     */
    private void locationSuccess(AMapLocation location) {
        if (location != null) {
            try {
                KLog.e("gaom getLocationType", location.getLocationType());

                city = location.getCity();
                Log.e("getLongitude", "" + location.getLongitude());
                Log.e("getLatitude", "" + location.getLatitude());
                lng = "" + location.getLongitude();
                lat = "" + location.getLatitude();
                String place = " getProvince=" + location.getProvince() + ", getCity=" + location.getCity() +
                        ", getDistrict=" + location.getDistrict() + ", getAddress=" + location.getAddress() +
                        ", getCountry=" + location.getCountry() + ", getPoiName loc_title =" + location.getPoiName() +
                        ", getRoad=" + location.getRoad() + ", getStreet=" + location.getStreet() + ",";
                KLog.e("gaom ", place);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    @OnClick({R.id.cityname, R.id.searchtv, R.id.clear_his})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cityname:
                KeyBoardUtils.closeKeybord(SearchAreaActivity.this);
                // With no city data yet, the list is fetched again, and once fir is true that
                // fetch opens the picker itself; otherwise the picker shows straight away.
                if (cateDataList.size() == 0)
                    getOpenCity();
                else
                    showPicker();
                break;
            case R.id.searchtv:
                String s = etSearch.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入搜索内容!");
                } else {
                    doSearchQuery2(s);
                }
                break;
            case R.id.clear_his:
                // Clears both stored and in-memory history, rebinds the now empty list, and swaps
                // the history panel for the placeholder.
                searchHistoryDao.deleteAll();
                hissearcharea.clear();
                setHisAdapter();
                hisll.setVisibility(View.GONE);
                emptyPlaceholder.setVisibility(View.VISIBLE);
                address_search2.setVisibility(View.GONE);
                break;
        }
    }

    OptionsPickerView optionsPickerView;


    /**
     * A new picker is built on each call. Its first column is CityList and its second the child
     * names in Province_AreaList, so options1 selects a cateDataList group and options2 a child within it.
     */
    private void showPicker() {
        optionsPickerView = new OptionsPickerView<>(SearchAreaActivity.this);
        optionsPickerView.setPicker(CityList, Province_AreaList, true);
        optionsPickerView.show();
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                try {
                    // options1 and options2 index cateDataList and its child list; an index error
                    // is printed and leaves both cityname and citycode unchanged.
                    cityname.setText(cateDataList.get(options1).getChild().get(options2).getName());
                    citycode = cateDataList.get(options1).getChild().get(options2).getCitycode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    CommonAdapter serviceWayItemAdapter;
    ArrayList<String> CityList = new ArrayList<>();
    ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

    /**
     * Inflates a list layout over cateDataList, keeps its adapter in serviceWayItemAdapter and
     * returns the view without showing it.
     */
    private View getPhoneView() {
        KeyBoardUtils.closeKeybord(SearchAreaActivity.this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_list, null);
        final ListView address_search = (ListView) view.findViewById(R.id.address_search);
        address_search.setAdapter(serviceWayItemAdapter = new CommonAdapter<GetOpenCityData.DataBean>(this, cateDataList, R.layout.item_select_type) {
            @Override
            public void convert(ViewHolder helper, final GetOpenCityData.DataBean item) {
            }
        });
        return view;
    }

    /**
     * aMap.clear removes any earlier marker first, so at most one centre marker exists.
     */
    private void addChooseMarker(LatLng location) {
        KLog.e("gaom ", "addChooseMarker");
        MarkerOptions centerMarkerOption = new MarkerOptions().position(location).icon(chooseDescripter);
        aMap.clear();
        this.centerMarker = aMap.addMarker(centerMarkerOption);
        // Pinning by pixels to the map's centre keeps the marker at screen centre while the map
        // pans beneath it; a 1080 by 1600 view puts it at (540, 800).
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);

        // After 1 s the camera zooms to 17 over 1 s. The camera-change listener is set only in
        // onFinish, so this first zoom never swaps the marker icon.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //移动到合适的地图级别
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17);
                aMap.animateCamera(cameraUpdate, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(SearchAreaActivity.this);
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
        // Camera moves before addChooseMarker has created the marker are ignored.
        if (null != centerMarker) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Bounces the marker 30 px up and back, e.g. from 400 to 370 and back for an 800 px map, 150
     * ms each way because one REVERSE repeat plays it backwards. It ends by showing
     * chooseDescripter. The animator is built once and restarted later, so its values keep the
     * first height.
     */
    private void animMarker() {
        // Clearing the flag lets the next camera move swap the icon again.
        isMovingMarker = false;
        if (null != animator) {
            animator.start();
        } else {
            animator = ValueAnimator
                    .ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float y = (Float) animation.getAnimatedValue();
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(y));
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

    private void setMovingMarker() {
        // Only the first camera change of a move sets the icon; later ones see the flag and do
        // nothing.
        if (!isMovingMarker) {
            isMovingMarker = true;
            centerMarker.setIcon(movingDescriptor);
        }
    }

    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling the client makes a second call do nothing.
            locationClient = null;
            locationOption = null;
        }
    }

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        // 开始连续定位，定位成功后在监听中调用stopLocation()停止
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy updates every 2000 ms with address lookup; the listener stops
        // them after the first good fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is a static setter, so it does not go through mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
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
                // Error code 0 means success: updates stop, the camera and marker move to the fix,
                // and aMapLocation and selectLocation are set, which lets keyword searches run.
                if (location.getErrorCode() == 0) {

                    stopLocation();
                    KLog.e("lat getLatitude", location.getLatitude());
                    KLog.e("lat getLongitude", location.getLongitude());
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());

                    CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(cameraUpdate);

                    addChooseMarker(myLocation);
                    aMapLocation = location;
                    selectLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    locationSuccess(location);
                } else if (location.getErrorCode() == 10) {
                    // Code 10 also stops updates; for any other code the else branch only logs,
                    // and updates keep coming every 2000 ms.
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                    stopLocation();
                } else {
                    KLog.e("gaom null != location");
                }

            }
        }
    };

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void getOpenCity() {
        // The city code comes from the application object, or else from shared preferences under
        // "citycode"; it is sent only when non-empty.
        String citycode = RWMApplication.getInstance().getCitycode();
        if (TextUtils.isEmpty(citycode))
            citycode = SharedPreferenceUtil.getInstance().getString("citycode", "");
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(citycode))
            params.put("citycode", citycode);
        post(HttpService.getCity, params, GetOpenCityData.class, false, new INetCallBack<GetOpenCityData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetOpenCityData bean) {
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        // The first child of the first group becomes the default city label and
                        // citycode.
                        cityname.setText(bean.getData().get(0).getChild().get(0).getName());
                        SearchAreaActivity.this.citycode = bean.getData().get(0).getChild().get(0).getCitycode();
                        cateDataList = bean.getData();

                        // fir is false on the first success, so the picker opens only on later
                        // fetches, such as one started by tapping the city label.
                        if (optionsPickerView == null || !optionsPickerView.isShowing())
                            if (fir)
                                showPicker();
                        // Builds the picker's two columns: group names go into CityList, and that
                        // group's child names go at the same index in Province_AreaList. Both
                        // lists are appended to on each successful fetch.
                        for (int i = 0; i < cateDataList.size(); i++) {
                            CityList.add(cateDataList.get(i).getName());
                            ArrayList<String> Province_AreaList2 = new ArrayList<>();
                            for (int a = 0; a < cateDataList.get(i).getChild().size(); a++) {
                                Province_AreaList2.add(cateDataList.get(i).getChild().get(a).getName());
                            }
                            Province_AreaList.add(Province_AreaList2);
                        }
                        fir = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int code, Exception e) {
                // Errors only close the progress dialog; cateDataList keeps its previous contents.
                dismissDialog();
            }
        });
    }

    boolean fir;

    List<GetOpenCityData.DataBean> cateDataList = new ArrayList<>();

    /**
     * Asks the server whether the tapped place has shops; the token is added only when one exists.
     */
    private void indexList(final String longitude, final String latitude, final String typeCode, final String detailAddress) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getToken()))
            params.put("token", getToken());
        params.put("cityCode", typeCode);
        params.put("name", detailAddress);
        params.put("lat", latitude);
        params.put("lng", longitude);
        post(HttpService.index, params, IndexData.class, false, new INetCallBack<IndexData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(IndexData bean) {
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null) {
                        // With no shops, a toast shows and the screen stays open. Otherwise
                        // ChangeLocRefreshHomeEvent is posted, and this screen and
                        // SelectRecieptAddressActivity close.
                        if (bean.getData().getShop() == null || bean.getData().getShop().size() == 0) {
                            showToast("该地区暂无店铺!");
                        } else {
                            RxBus.getDefault().post(new ChangeLocRefreshHomeEvent(longitude, latitude, typeCode, detailAddress));
                            finish();
                            finishActivity(SelectRecieptAddressActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

}
