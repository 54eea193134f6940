/*
 * Shows which withdrawal account is bound and starts unbinding it. The "wx" intent extra switches
 * the screen between wx mode and ali mode: it sets the title and note, picks which part of the
 * account response fills the name, time and avatar, and is passed on to the unbind screen. On open
 * the activity asks checkoutAliAuth for the bound account. The bind button fetches the user's
 * phone and opens CancelBindAlipayActivity with it.
 */
package com.zaltatix.haodian.module.good;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CancelTelData;
import com.zaltatix.haodian.data.CheckAlipayData;
import com.zaltatix.haodian.module.mine.CancelBindAlipayActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.TimeUtils;

import java.util.HashMap;

public class BindAlipayActivity extends BaseActivity {

    @InjectView(R.id.tv_result)
    TextView tv_result;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.header)
    ImageView header;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Any non-null "wx" extra selects wx mode, whatever its value; the same test is repeated
        // in both request callbacks.
        if (getIntent().getStringExtra("wx") != null) {
            setTitle("绑定微信");
            tv_result.setText("注：解绑后无法通过微信提现");
        } else {
            setTitle("绑定支付宝");
            tv_result.setText("注：解绑后无法通过支付宝提现");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        checkoutAliAuthRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.bind)
    public void onClick() {
        // Only the phone number is fetched here; the unbind step itself happens on the next
        // screen.
        getPhoneRequest();
    }

    /**
     * 获取手机号
     */
    private void getPhoneRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Both requests send the user id as "bid".
        params.put("bid", getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CancelTelData bean) {
                // A null bean only dismisses the dialog and other codes show the server's info.
                // A success opens CancelBindAlipayActivity and does not dismiss it here.
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        String phone = bean.getData().getPhone();
                        Intent intent = new Intent();
                        intent.setClass(BindAlipayActivity.this, CancelBindAlipayActivity.class);
                        intent.putExtra("tel", phone);
                        // Forwards the mode so the unbind screen acts on the same account type.
                        if (getIntent().getStringExtra("wx") != null) {
                            intent.putExtra("wx", "wx");
                        }
                        startActivity(intent);
                    } else {
                        showToastError(bean.getInfo());
                    }
                }else{
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // An error response dismisses the progress dialog here, as a null bean does.
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * 请求提现账号
     */
    private void checkoutAliAuthRequest() {
        // The progress dialog stays up while the bound-account lookup runs.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());

        post(HttpService.checkoutAliAuth, params, CheckAlipayData.class, false, new INetCallBack<CheckAlipayData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckAlipayData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        if (getIntent().getStringExtra("wx") != null) {
                            // In wx mode the avatar, nickname and bind time are shown only when
                            // is_zs is null; otherwise the views keep their layout defaults.
                            if (bean.getData().getIs_zs() == null) {
                                GlideUtil.getInstance().loadImage(header, bean.getData().getWx().getHeadimgurl());
                                name.setText(bean.getData().getWx().getNickname());
                                time.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm:ss", bean.getData().getWx().getBind_time()) + " 绑定");
                            }
                        } else {
                            // In ali mode a missing ali object leaves name and time unchanged, and
                            // no avatar is loaded in this branch.
                            if (bean.getData().getAli() != null) {
                                name.setText(bean.getData().getAli().getAli_name());
                                time.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm:ss", bean.getData().getAli().getAli_bind_time()) + " 绑定");
                            }
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }
}
