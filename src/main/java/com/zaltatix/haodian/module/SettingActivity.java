/*
 * Lets a shop owner view and edit shop settings, and each change is sent to the server as it is
 * made. initData starts two asynchronous posts: statusShop fills the status line and keeps the
 * response for the status screen, and getSetRequest fills the fields, rebuilds the village list
 * and only then attaches the delivery switch listener. onClick dispatches on the view id. Some
 * rows open other screens and return through onActivityResult. Others open a bottom list menu or a
 * time picker that writes a TextView and calls setRequest with that TextView. setRequest picks the
 * request parameter from that view's id.
 */
package com.zaltatix.haodian.module;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.AreaDataBean;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.GetSetData;
import com.zaltatix.haodian.event.ChangeShopStatusEvent;
import com.zaltatix.haodian.event.UpShopStateEvent;
import com.zaltatix.haodian.module.ad.SendAreaActivity;
import com.zaltatix.haodian.module.login.ModifyTelActivity;
import com.zaltatix.haodian.module.map.AreaMarkerActivity;
import com.zaltatix.haodian.module.mine.SetProfileActivity;
import com.zaltatix.haodian.module.mine.Shop2CodeActivity;
import com.zaltatix.haodian.module.mine.ShopStatusActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.view.BottomShareMenu;
import com.zaltatix.haodian.view.widget.TimePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class implements TimePicker.OnTimeSelectListener so the picker can report the chosen range
 * straight to onTimeSelect.
 */
public class SettingActivity extends BaseActivity implements TimePicker.OnTimeSelectListener {
    
    @InjectView(R.id.state_dianpu)
    TextView        stateDianpu;
  
    @InjectView(R.id.state_kuaidi) SwitchButton stateKuaidi;
    @InjectView(R.id.sb_persionaere) SwitchButton sb_persionaere;
    @InjectView(R.id.kuaidi) RelativeLayout kuaidi;
    @InjectView(R.id.qsje) TextView        qsje;
    @InjectView(R.id.tv_nums) TextView        tv_nums;
    @InjectView(R.id.qsje_rl) RelativeLayout qsjeRl;
    @InjectView(R.id.time) TextView        time;
    @InjectView(R.id.open_time) TextView open_time;
    @InjectView(R.id.psf) TextView        psf;
    @InjectView(R.id.time_rl) RelativeLayout timeRl;
    @InjectView(R.id.name) TextView        name;
    @InjectView(R.id.name_rl) RelativeLayout nameRl;
    @InjectView(R.id.tel) TextView        tel;
    @InjectView(R.id.tel_rl) RelativeLayout telRl;
    @InjectView(R.id.jianjie) TextView        jianjie;
    @InjectView(R.id.jianjie_rl) RelativeLayout jianjieRl;

    @InjectView(R.id.iv_shagnjia) ImageView     ivShagnjia;
    @InjectView(R.id.fl_shangjia) FrameLayout   flShangjia;
    @InjectView(R.id.iv_zhizhao) ImageView     ivZhizhao;
    @InjectView(R.id.fl_zhizhao) FrameLayout   flZhizhao;
    /**
     * Created on the first open_time_rl click and reused after that, so a single listener
     * registration is enough.
     */
    private TimePicker mTimePicker;
    BottomShareMenu bottomShareMenu;
    /**
     * Picks the contents that getData returns: 1 gives the send amounts, 2 gives the minute
     * choices, 3 gives the fee amounts. Any other value gives an empty menu.
     */
    int menuType;
    /**
     * The list shown by the bottom menu. The item click handlers read list.get(position), which
     * works only because the adapter was built over this same instance.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Null until a statusShop response with code 100 arrives. Until then, clicks on zhuangtai do
     * nothing.
     */
    Data dianpuData;
    /**
     * Villages parsed from the getSet response. They are wrapped in an AreaDataBean when xiaoqu_rl
     * is clicked.
     */
    List<AreaDataBean.DataBean> vList=new ArrayList<>();
    /**
     * start and end hold the "HH:mm" strings from onTimeSelect, and setRequest sends them for
     * open_time.
     */
    String start;
    String end;
    /**
     * The RxBus subscription from initListener, kept here so onDestroy can dispose it.
     */
    Disposable subscribe;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // onDestroy calls ImmersionBar.destroy for this activity to undo this setup.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true,0.2f)
                .init();
        setTitle("店铺管理");
        // Opens the shop code screen, Shop2CodeActivity.
        setRightText("店铺二维码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(Shop2CodeActivity.class);
            }
        });
    }

    /**
     * Returns the shared list, not a copy. Any menuType other than 1, 2 or 3 leaves it empty.
     */
    private ArrayList<String> getData() {
        list.clear();
        if(menuType==1){
            list.add("￥1");
            list.add("￥10");
            list.add("￥20");
            list.add("￥30");
            list.add("￥40");
            list.add("￥50");
        }else if(menuType==2){
            list.add("5分钟");
            list.add("10分钟");
            list.add("20分钟");
            list.add("30分钟");
        }else if(menuType==3){
            list.add("￥0");
            list.add("￥1");
            list.add("￥2");
            list.add("￥3");
            list.add("￥4");
            list.add("￥5");
        }
        return list;
    }

    @Override
    protected void initListener() {
        // Re-queries the shop status whenever an UpShopStateEvent is posted. The catch keeps an
        // exception in the refresh from reaching the subscriber as an error, which would end the
        // subscription. onDestroy disposes it.
        subscribe = RxBus.getDefault().toObservable(UpShopStateEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpShopStateEvent>() {
            @Override
            public void accept(UpShopStateEvent testEvent) throws Exception {
                try {
                    statusShop();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both posts are asynchronous, so their responses can arrive in either order. Only
        // getSetRequest shows the progress dialog.
        statusShop();
        getSetRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // The check skips dispose when initListener never ran or the subscription has already
        // ended.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }


    @Override
    public void onTimeSelect(int statrtH, int startM, int endH, int endM) {
        // Pads single digits with a leading zero. For example, 9, 5, 18, 30 gives start "09:05"
        // and end "18:30", shown as "09:05-18:30".
        start=(statrtH<10?"0"+statrtH:statrtH)+":"+(startM<10?"0"+startM:startM);
        end=(endH<10?"0"+endH:endH)+":"+(endM<10?"0"+endM:endM);
        open_time.setText(start+"-"+end);
        // Passing open_time selects the start_time and end_time case in setRequest.
        setRequest(open_time);
    }


    @OnClick({R.id.jianjie_rl,
            R.id.peisong_area,
            R.id.zhuangtai,

            R.id.open_time_rl,
            R.id.qsje_rl,
            R.id.psf_rl,
            R.id.time_rl,
            R.id.xiaoqu_rl,

            R.id.name_rl,
            R.id.tel_rl,
            R.id.fl_shangjia,
            R.id.fl_zhizhao})
    public void onClick(View view) {
        // The ids name_rl, fl_shangjia and fl_zhizhao have no case here, so clicks on them fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.jianjie_rl:
                Intent intent=new Intent(this,SetProfileActivity.class);
                intent.putExtra("t",jianjie.getText().toString());
                // Request code 101 makes onActivityResult show and send the new text once the
                // profile screen returns it (result 102, extra "info").
                startActivityForResult(intent,101);
                break;
            case R.id.peisong_area:
                // Sends the nearby switch state as the string "true" or "false" under the key
                // "switch".
                readyGoWithValue(SendAreaActivity.class,"switch",""+sb_persionaere.isChecked());
                break;
            case R.id.zhuangtai:
                if(dianpuData!=null) {
                    Intent statusIntent = new Intent(this, ShopStatusActivity.class);
                    statusIntent.putExtra("data", dianpuData);
                    startActivity(statusIntent);
                }
                break;

            case R.id.open_time_rl:
                // The picker is anchored to the splash_root view. attachView then shows it against
                // the clicked row.
                if (mTimePicker == null) {
                    mTimePicker = new TimePicker(this, findViewById(R.id.splash_root))
                            .setOnTimeSelectListener(this);
                }
                mTimePicker.attachView(view);
                break;
            case R.id.qsje_rl:
                // menuType must be set before show(), because setData calls getData, which reads it.
                menuType=1;
                // onBindView supplies the menu layout, and setData fills that layout. The menu is
                // rebuilt on every click, so the list always reflects the current menuType.
                bottomShareMenu = new BottomShareMenu(SettingActivity.this, Gravity.BOTTOM) {
                    @Override
                    protected View onBindView() {
                        return SettingActivity.this.getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View contentView) {
                        ((TextView)contentView.findViewById(R.id.title)).setText("起送金额");
                        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
                        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomShareMenu.dismiss();
                            }
                        });
                        // The list is rebuilt from getData at the moment the menu binds, using the
                        // menuType set just above.
                        listView.setAdapter(new ArrayAdapter<>(getApplicationContext(), R.layout.list_item, getData()));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // menuType is 1 for this menu, so the qsje branch is taken. For
                                // example, picking "￥10" shows it in qsje, and setRequest sends
                                // send_price "10".
                                if(menuType==1){
                                    qsje.setText(list.get(position));
                                }else {
                                    time.setText(list.get(position));
                                }

                                bottomShareMenu.dismiss();
                                // A send amount change is the only one that, on code 100, posts a
                                // ChangeShopStatusEvent.
                                setRequest(qsje);
                            }
                        });


                    }
                };
                bottomShareMenu.show();

                break;

            case R.id.psf_rl:
                // Fee list, from ￥0 to ￥5. Picking "￥3" sends fee "3".
                menuType=3;
                bottomShareMenu = new BottomShareMenu(SettingActivity.this, Gravity.BOTTOM) {
                    @Override
                    protected View onBindView() {
                        return SettingActivity.this.getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View contentView) {
                        ((TextView)contentView.findViewById(R.id.title)).setText("配送费");
                        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
                        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomShareMenu.dismiss();
                            }
                        });
                        listView.setAdapter(new ArrayAdapter<>(getApplicationContext(), R.layout.list_item, getData()));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // Position indexes the shared list that getData filled when this
                                // menu bound.
                                psf.setText(list.get(position));
                                bottomShareMenu.dismiss();
                                setRequest(psf);
                            }
                        });


                    }
                };
                bottomShareMenu.show();

                break;
            case R.id.time_rl:
                // Minute list. With menuType 2 the item handler takes the else branch and writes
                // time.
                menuType=2;
                bottomShareMenu = new BottomShareMenu(SettingActivity.this, Gravity.BOTTOM) {
                    @Override
                    protected View onBindView() {
                        return SettingActivity.this.getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View contentView) {
                        ((TextView)contentView.findViewById(R.id.title)).setText("送货时间");
                        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
                        listView.setAdapter(new ArrayAdapter<>(getApplicationContext(), R.layout.list_item, getData()));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                if(menuType==1){
                                    qsje.setText(list.get(position));
                                }else {
                                    time.setText(list.get(position));
                                }

                                bottomShareMenu.dismiss();
                                // setRequest strips the unit before sending. For example, "20分钟"
                                // goes out as delivery_time "20".
                                setRequest(time);
                            }
                        });
                        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomShareMenu.dismiss();
                            }
                        });


                    }
                };
                bottomShareMenu.show();

                break;

            case R.id.xiaoqu_rl:
                // A new AreaDataBean wraps the current vList, so the map screen gets the villages
                // from the last getSet response.
                AreaDataBean areaDataBean=new AreaDataBean();
                areaDataBean.setData(vList);
                Intent areaIntent=new Intent(this, AreaMarkerActivity.class);
                areaIntent.putExtra("data",areaDataBean);
                startActivity(areaIntent);
                break;

            case R.id.tel_rl:
                Intent telIntent = new Intent(this, ModifyTelActivity.class);
                telIntent.putExtra("tel", tel.getText().toString());
                // onActivityResult matches this return on resultCode 230 only and does not check
                // the request code 109.
                startActivityForResult(telIntent, 109);
                break;
            default:
                break;
        }
    }

    AlertDialog modifyPriceDialog;

    /**
     * Builds a dialog view prefilled with the current tel text, with the cursor at its end. Both
     * buttons dismiss modifyPriceDialog, so that field must be assigned before either button is
     * pressed. The right button updates tel locally without sending a request.
     */
    private View getModifyView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_u_ask, null);
        final EditText dialog_et = (EditText) mView.findViewById(R.id.dialog_et);
        String et = tel.getText().toString();
        dialog_et.setText(et);
        dialog_et.setSelection(tel.length());
        mView.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });
        mView.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String et = dialog_et.getText().toString();
                tel.setText(et);
                modifyPriceDialog.dismiss();
            }
        });
        return mView;


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, such as when the child screen closes without a result, leaves every
        // field unchanged.
        if (data != null) {
            if(requestCode==101 && resultCode==102){
                jianjie.setText(data.getStringExtra("info"));
                setRequest(jianjie);
            }else if (resultCode == 230) {
                tel.setText(data.getStringExtra("tel"));
            }
        }

    }

    /**
     * The caller must pass the TextView or switch that was changed, not the row it sits in,
     * because the parameter is chosen from that view's id. Any other id sends only "id". The
     * result is applied after the callback returns, and failures are handled per view below.
     */
    private void setRequest(final View view) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        switch (view.getId()) {
            case R.id.tel:
                params.put("telphone", tel.getText().toString());
                break;
            case R.id.time:
                params.put("delivery_time", time.getText().toString().replace("分钟", ""));
                break;
            case R.id.state_kuaidi:
                // Sends "1" for on and "2" for off. getSetRequest reads the same codes back,
                // treating 2 as off.
                if (stateKuaidi.isChecked()) {
                    params.put("is_delivery", "1");
                } else {
                    params.put("is_delivery", "2");
                }
                break;
            case R.id.open_time:
                params.put("start_time", start);
                params.put("end_time", end);
                break;
            case R.id.qsje:
                // Removes the display prefix, so "￥10" becomes "10". getSetRequest adds the prefix
                // again when it loads the value.
                String price = qsje.getText().toString().replace("￥", "");
                params.put("send_price", price);
                break;
            case R.id.psf:
                String fee = psf.getText().toString().replace("￥", "");
                params.put("fee", fee);
                break;
            case R.id.jianjie:
            params.put("abstract", jianjie.getText().toString());
                break;
            default:
                break;
        }
        post(HttpService.set, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // Code 100 marks success. Any other code is treated as a rejection.
                    if(bean.getCode()==100) {
                        if (view.getId() == R.id.qsje) {
                            String price = qsje.getText().toString().replace("￥", "");
                            // The event carries the stripped price and the current delivery switch
                            // state.
                            RxBus.getDefault().post(new ChangeShopStatusEvent(price, SettingActivity.this.stateKuaidi.isChecked()));
                        }
                    }else {
                        // revert the delivery switch when the server rejects the change
                        if (view.getId() == R.id.state_kuaidi) {
                            // The NoEvent toggle does not fire the checked-change listener, so
                            // reverting does not start another request.
                            stateKuaidi.toggleImmediatelyNoEvent();
                        }
                    }
                    // The toast type depends on the info text, not on the code, so a code of 100
                    // still gets an error toast if the text lacks "成功".
                    if (bean.getInfo().contains("成功")) {
                        SettingActivity.this.showToastSuccess(bean.getInfo());
                    } else {
                        SettingActivity.this.showToastError(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // On a network or parse error, the delivery switch is flipped back so it matches
                // the server's last known state.
                if (view.getId() == R.id.state_kuaidi) {
                    stateKuaidi.toggleImmediatelyNoEvent();
                }
            }
        });
    }

    /**
     * Loads every setting into the views. It only writes values that are present, so empty fields
     * keep the layout's default text.
     */
    private void getSetRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        post(HttpService.getSet, params, GetSetData.class, false, new INetCallBack<GetSetData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetSetData bean) {
                dismissDialog();
                if (bean != null) {
                    if(bean.getCode()==100) {

                        // Only 2 means off; any other value turns the switch on. This matches the
                        // "1"/"2" codes that setRequest sends.
                        if (bean.getData().getIs_delivery() == 2) {
                            stateKuaidi.setChecked(false);
                        } else {
                            stateKuaidi.setChecked(true);
                        }
                        if(!TextUtils.isEmpty(bean.getData().getAbstractX())) {
                            jianjie.setText(bean.getData().getAbstractX());
                            jianjie.setVisibility(View.VISIBLE);
                        }
                        if(!TextUtils.isEmpty(bean.getData().getTelphone())) {
                            tel.setText(bean.getData().getTelphone());
                        }
                        if(!TextUtils.isEmpty(bean.getData().getNickname())) {
                            name.setText(bean.getData().getNickname());
                        }
                        if(!TextUtils.isEmpty(bean.getData().getSend_price())) {
                            // The "￥" prefix (and "分钟" below) is added only for display and is
                            // stripped again by setRequest. For example, "10" shows as "￥10" and
                            // is sent back as "10".
                            qsje.setText("￥" + bean.getData().getSend_price());
                        }
                        if(!TextUtils.isEmpty(bean.getData().getFee())) {
                            psf.setText("￥" + bean.getData().getFee());
                        }
                        if(!TextUtils.isEmpty(bean.getData().getDelivery_time())) {
                            time.setText(bean.getData().getDelivery_time() + "分钟");
                        }

                        GlideUtil.getInstance().with(ivShagnjia,HttpService.IMG,bean.getData().getPhoto(),R.drawable.icon_shop);
                        GlideUtil.getInstance().with(ivZhizhao,HttpService.IMG,bean.getData().getLicence(),R.drawable.icon_shop);


                        // "0" unchecks the nearby switch, and any other string checks it.
                        if(bean.getData().getIs_near().equals("0")){
                            sb_persionaere.setChecked(false);
                        }else {
                            sb_persionaere.setChecked(true);
                        }

                        try {
                            // village is a JSON array string of objects with lng, lat, citycode
                            // and name. For example, two objects give tv_nums "2". A parse failure
                            // or missing key jumps to the catch, leaving any entries already added
                            // in vList and tv_nums unchanged.
                            JSONArray itemArray = new JSONArray(bean.getData().getVillage());
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject jsonObject = itemArray.getJSONObject(i);
                                AreaDataBean.DataBean dataBean=new AreaDataBean.DataBean();
                                dataBean.setLng(jsonObject.getString("lng"));
                                dataBean.setLat(jsonObject.getString("lat"));
                                dataBean.setCitycode(jsonObject.getString("citycode"));
                                dataBean.setName(jsonObject.getString("name"));
                            vList.add(dataBean);
                            }
                            tv_nums.setText(""+vList.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Shows "start-end", for example "09:00-18:00".
                            open_time.setText(bean.getData().getStart_time()+"-"+bean.getData().getEnd_time());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener is attached only after setChecked above, so loading the
                        // saved state does not send a request. Clearing it first drops any earlier
                        // listener.
                        stateKuaidi.setOnCheckedChangeListener(null);
                        stateKuaidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Both branches make the same call, because setRequest reads
                                // isChecked itself.
                                if (isChecked) {
                                    setRequest(stateKuaidi);
                                } else {
                                    setRequest(stateKuaidi);
                                }
                            }
                        });
                    }else{
                        showToast(bean.getInfo());
                    }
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
     * Public so the UpShopStateEvent handler can refresh the status line. It sends the user id
     * under "bid", not "id". It stores the whole response for ShopStatusActivity and shows its
     * info text as the status.
     */
    public void statusShop() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.statusShop, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        dianpuData = bean;
                        stateDianpu.setText(bean.getInfo());
                    }
                } else {
                    // Closes the dialog only for a null response. A non-100 code leaves the
                    // previous status in place.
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
     * Response type for statusShop. It is Serializable so it can go into the Intent extra "data"
     * for ShopStatusActivity.
     */
    public static class Data implements Serializable{
        private int code;
        private String info;
        private String desc;
        private int status;

        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
