/*
 * Form for adding or editing a delivery address. When the launching intent carries a
 * GetAddressData.DataBean under "data", the fields are filled from it and saving edits that
 * record; otherwise saving creates a new one. The chosen area's lng, lat, citycode and areaname
 * live in fields written by three paths: the existing record, the SelectAreaActivity result for
 * request code 102, and ChangeAddNewAddressEvent on RxBus. Save checks the form and posts it; on
 * code 100 it returns result 666 and closes, and a newly added address is also broadcast as
 * ZhiyingAddressEvent.
 */
package com.zaltatix.haodian.module.address;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.AddAddressData;
import com.zaltatix.haodian.data.AddressCommonData;
import com.zaltatix.haodian.data.GetAddressData;
import com.zaltatix.haodian.data.OrderDefaultData;
import com.zaltatix.haodian.event.ChangeAddNewAddressEvent;
import com.zaltatix.haodian.event.ZhiyingAddressEvent;
import com.zaltatix.haodian.module.map.SelectAreaActivity;
import com.zaltatix.haodian.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AddNewAddressActivity extends BaseActivity {
    @InjectView(R.id.et_card)
    EditText etCard;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_tel)
    EditText etTel;
    @InjectView(R.id.tv_area)
    TextView tv_area;
    /**
     * Null means add mode; non-null means edit mode, and its id is sent by editAddress.
     */
    public GetAddressData.DataBean indexData;
    /**
     * These four fields describe the chosen area and are sent with every save; lng also serves as
     * the check that an area was picked.
     */
    String citycode;
    String areaname;
    String lng;
    String lat;
    /**
     * Holds the RxBus subscription from initData so that onDestroy can dispose it.
     */
    Disposable subscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void initViews() {
        // A missing extra leaves indexData null, so the form stays empty and save adds a new
        // address.
        indexData = (GetAddressData.DataBean) getIntent().getSerializableExtra("data");
        if (indexData != null) {
            etCard.setText(indexData.getBuilding_number());
            etTel.setText(indexData.getPhone());
            etName.setText(indexData.getName());
            tv_area.setText(indexData.getHouse_name());
            // The area label gets the same colour here as when an area is picked later.
            tv_area.setTextColor(ContextCompat.getColor(this, R.color.text_color_five));
            lat = indexData.getLat();
            lng = indexData.getLng();
            citycode = indexData.getCitycode();
            areaname = indexData.getHouse_name();
        }
        // 默认着色状态栏
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("收货地址");
    }

    /**
     * Sends every form field plus the area and the token; the progress dialog is closed in both
     * the success and the error callback.
     */
    private void addAddress() {
        //显示加载dialog
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("citycode", citycode);
        params.put("house_name", areaname);
        params.put("building_number", etCard.getText().toString());
        params.put("phone", etTel.getText().toString());
        params.put("name", etName.getText().toString());
        post(HttpService.addAddress, params, AddAddressData.class, false, new INetCallBack<AddAddressData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddAddressData bean) {
                // Any exception while handling the response, such as a null body, is only printed;
                // dismissDialog has already run, so the dialog still closes.
                try {
                    dismissDialog();
                    // Only code 100 counts as success; any other code just closes the dialog and
                    // leaves the form open for another try.
                    if (bean.getCode() == 100) {
                        // The caller gets result code 666 with no data.
                        setResult(666, null);
                        finish();
                        // The new record's id comes from the response, while the other values are
                        // read back from the form; lng and lat are passed as strings.
                        OrderDefaultData.DataBean.AllAddressBean addressBean = new OrderDefaultData.
                                DataBean.AllAddressBean(citycode, bean.getData().getId(), etTel.getText().toString()
                                , etName.getText().toString(), "" + lng, etCard.getText().toString(),
                                areaname, 0, "" + lat);
                        // Listeners of ZhiyingAddressEvent receive the new address even though
                        // this activity has already called finish.
                        RxBus.getDefault().post(new ZhiyingAddressEvent(addressBean));
                    }
                }
                catch (Exception e){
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

    /**
     * Sends the same fields as addAddress plus the record id from indexData, so it may only run in
     * edit mode; success broadcasts no event.
     */
    private void editAddress() {
        //显示加载dialog
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("lat", lat);
        params.put("id", indexData.getId());
        params.put("lng", lng);
        params.put("citycode", citycode);
        params.put("house_name", areaname);
        params.put("building_number", etCard.getText().toString());
        params.put("phone", etTel.getText().toString());
        params.put("name", etName.getText().toString());
        post(HttpService.editAddress, params, AddressCommonData.class, false, new INetCallBack<AddressCommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddressCommonData bean) {
                try {
                    dismissDialog();
                    if (bean.getCode() == 100) {
                        setResult(666, null);
                        finish();
                    }
                }catch (Exception e){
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


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Subscribes on an io thread and observes on the main thread, so the label update in
        // accept runs on the UI thread.
        subscribe = RxBus.getDefault().toObservable(ChangeAddNewAddressEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeAddNewAddressEvent>() {
                    @Override
                    public void accept(ChangeAddNewAddressEvent testEvent) throws Exception {
                        // Overwrites the area fields the same way a result for request 102 does,
                        // and whichever arrives last wins.
                        lng = testEvent.getLng();
                        lat = testEvent.getLat();
                        citycode = testEvent.getCitycode();
                        areaname = testEvent.getAreaname();
                        tv_area.setText(areaname);
                        tv_area.setTextColor(ContextCompat.getColor(AddNewAddressActivity.this, R.color.text_color_five));
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // A closed form takes no later area events.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler through the generated
        // AddNewAddressActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent changes nothing.
        if (data != null) {
            switch (requestCode) {
                // 102 must match the request code passed to startActivityForResult when the area
                // row is tapped.
                case 102:
                    lng = data.getStringExtra("lng");
                    lat = data.getStringExtra("lat");
                    citycode = data.getStringExtra("citycode");
                    areaname = data.getStringExtra("areaname");
                    tv_area.setText(areaname);
                    tv_area.setTextColor(ContextCompat.getColor(AddNewAddressActivity.this, R.color.text_color_five));
                    break;
            }
        }
    }

    @OnClick({R.id.rl_area, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_area:
                // Location permission comes first; the picker then opens only if CheckAPSService
                // reports a provider switched on.
                PermissionRequest.requestPermission321LOCATION(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        if (CheckAPSService()) {
                            Intent intent2 = new Intent(AddNewAddressActivity.this, SelectAreaActivity.class);
                            startActivityForResult(intent2, 102);
                        } else {
                            // With both providers off, the user is sent to location settings;
                            // nothing reopens the picker afterwards, so the row must be tapped
                            // again.
                            new AlertDialog.Builder(AddNewAddressActivity.this)
                                    .setMessage("请打开GPS定位服务!")

                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // 转到手机设置界面，用户设置GPS
                                            Intent intent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);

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
            case R.id.save:
                // lng stays empty until an area is chosen or loaded from indexData, so it stands
                // for the whole area.
                if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(etCard.getText().toString())
                        || TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etTel.getText().toString())) {
                    showToast("请完善信息!");
                    return;
                }
                String s = etTel.getText().toString();
                // Worked cases: "1380013" (7 characters) fails the length test; an 11-character
                // number is also passed to checkPhoneNum and is rejected if that returns false.
                if (s.length() < 11 || (s.length() == 11 && !checkPhoneNum(s))) {
                    Toast.makeText(mContext, "手机号格式不正确!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (indexData == null) {
                    addAddress();
                } else {
                    editAddress();
                }
                break;
        }
    }


    //检验定位服务(GPS或网络)是否打开
    public boolean CheckAPSService() {
        // Returns true when either the GPS or the network provider is enabled; for example, GPS
        // off with network on still gives true.
        boolean service = false;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            service = true;
        }

        return service;
    }
}
