/*
 * Runs the login screen that signs a user in with a phone number and a one-time code sent by SMS
 * or by voice call. Both the get-code button and the highlighted voice text first validate the
 * number locally. They then call checkTelRequest, which confirms with the server that the number
 * is registered before sendCodeRequest or sendVoiceCodeRequest asks for the code and starts a
 * resend countdown. The login button posts the number, the code and device details from the host
 * LoginActivity. On success, codeLoginRequest replaces the stored user, publishes it on the
 * application and opens the next screen.
 */
package com.zaltatix.haodian.module.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.LoginData;
import com.zaltatix.haodian.data.SendVoiceData;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.function.SendTime;
import com.zaltatix.haodian.function.VoiceSendTime;
import com.zaltatix.haodian.module.ad.AdListActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.view.HighlightTextView;

import java.util.HashMap;
import java.util.List;

public class SmsLoginFragment extends BaseFragment {

    @InjectView(R.id.account)
    MaterialEditText account;
    @InjectView(R.id.code)
    MaterialEditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    @InjectView(R.id.tv_time)
    HighlightTextView tv_time;
    @InjectView(R.id.tv_result)
    HighlightTextView highlighttextView;
    @InjectView(R.id.del_fl)
    View del_fl;
    /**
     * Looked up by hand in findView rather than injected, so it is null until findView has run.
     */
    Toolbar mToolbar;

    /**
     * Filled from the arguments in initListener; checkTelRequest uses its own parameter of the
     * same name instead.
     */
    private String type;


    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * initListener reads this "type" entry back, so the fragment needs the arguments bundle set
     * here.
     */
    public static SmsLoginFragment newInstance(String type) {

        SmsLoginFragment fragment = new SmsLoginFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        type = getArguments().getString("type");
        // initData loads nothing, so the base loading page is switched straight to its success
        // state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The register link opens RegisterRwmActivity directly, with no checks on the entered
        // number.
        view.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(RegisterRwmActivity.class);
            }
        });
        // Builds the sentence "Can't get the SMS? Use a voice code", where the key text 语音验证码 is
        // clickable and runs the same empty and format checks as the SMS button before calling
        // checkTelRequest with 2. The blue colour range is computed from string lengths: the
        // prefix 收不到短信？使用 has 8 characters and the key has 5, so characters 8 to 13 are coloured,
        // which are exactly the last five.
        highlighttextView
                .addContent("收不到短信？使用语音验证码")
                .addClickStyleByKey(new HighlightTextView.OnHighlightClickListener() {
                    @Override
                    public void onTextClick(int position, View v) {
                        String phone = account.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                        } else if (BaseActivity.checkPhoneNum(phone) == false) {
                            Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                        } else {
                            /**2
                             * 语音验证码
                             */
                            checkTelRequest(2);
                        }

                    }
                }, true, "语音验证码")
                .addFontColorStyle(ContextCompat.getColor(getActivity(), R.color.haodian_blue), "收不到短信？使用".length(), "收不到短信？使用".length() + "语音验证码".length())
                .build();

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button del_fl is shown only while the phone field has text; an empty
                // field hides it.
                if (s.toString().length() == 0) {
                    del_fl.setVisibility(View.GONE);
                } else {
                    del_fl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_sms_login, null);
    }

    @Override
    protected void initData() {

    }

    /**
     * 手机是否已注册验证接口
     */
    private void checkTelRequest(int type) {

        // Shows the progress dialog and posts the number to checkTel. Only a response code of 200
        // counts as registered. The type parameter then chooses the next step: 1 sends an SMS
        // code, and any other value sends a voice code.
        String username = account.getText().toString();
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telphone", username);

        post(HttpService.checkTel, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                // A null response only closes the dialog, without any message.
                if (bean != null) {
                    if (bean.getCode() == 200) {

                        if (type == 1) {
                            sendCodeRequest();
                        } else {
                            sendVoiceCodeRequest();
                        }

                    } else {
                        // Any code other than 200, including a server-side error code, is reported
                        // as an unregistered number.
                        showToast("该手机号未注册!");
                    }
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // A network error ends the flow here, so no code request is sent.
                showToastError("发送失败，请检查网络环境!");
            }
        });
    }

    /**
     * These bindings are made by the view injector. R.id.account is listed but has no case, so
     * tapping the phone field does nothing here.
     */
    @OnClick({R.id.login, R.id.tv_get_code_reg, R.id.del_fl, R.id.account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Checks run in order: empty number, then number format, then empty code. Only
                // when all three pass is the login request sent.
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (BaseActivity.checkPhoneNum(phone) == false) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(code.getText().toString())) {
                        showToast("请输入短信验证码!");
                    } else {
                        codeLoginRequest();
                    }

                }
                break;

            case R.id.tv_get_code_reg:
                String tel = account.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (BaseActivity.checkPhoneNum(tel) == false) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    /**1
                     * 获取短信验证码
                     */
                    checkTelRequest(1);
                }
                break;

            // Clearing the text also fires the TextWatcher, which hides del_fl again for the empty
            // field.
            case R.id.del_fl:
                del_fl.setVisibility(View.GONE);
                account.setText("");
                break;
        }
    }


    /**
     * Shows no progress dialog of its own. It only runs after checkTelRequest has confirmed
     * the number.
     */
    private void sendCodeRequest() {

        // The phone is sent under the key "telphone", the same key checkTel uses.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("telphone", account.getText().toString());

        post(HttpService.sendCode, params, CommonData.class,
                false, new INetCallBack<CommonData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CommonData bean) {

                        dismissDialog();
                        if (bean != null) {
                            // This endpoint signals success with 100, not the 200 used by
                            // checkTel. The countdown is built on the get-code button with 60000
                            // ms and 1000 ms.
                            if (bean.getCode() == 100) {
                                SendTime sendTime = new SendTime(60000L, 1000L,
                                        tv_get_code_reg, getActivity());
                                sendTime.start();
                                showToast("验证码发送成功!");
                            } else {
                                // Any other code shows the server's info text and starts no
                                // countdown.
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
     * Sends type "2" with the phone, the code and the device id, model and brand taken from the
     * host activity. The host must be a LoginActivity, or the casts throw ClassCastException.
     */
    private void codeLoginRequest() {

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2"); // 验证码登录
        params.put("telphone", account.getText().toString());
        params.put("code", code.getText().toString());
        params.put("s_id", ((LoginActivity) getActivity()).deviceId);  // 设备号
        params.put("s_name", ((LoginActivity) getActivity()).phoneModel); // 手机型号
        params.put("name", ((LoginActivity) getActivity()).brand);  // 手机品牌

        post(HttpService.login, params, LoginData.class,
                false, new INetCallBack<LoginData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(LoginData bean) {

                        // Only code 100 saves a user. Any other code, or a null response, closes
                        // the dialog and shows a message instead.
                        if (bean != null) {
                            if (bean.getCode() == 100) {

                                UserDao userDao = new UserDao(mContext);
                                // Logs the stored user count before deleting, after deleting and
                                // after adding, all under one tag; with one earlier login saved,
                                // this logs 1, 0 and 1.
                                List<UserORM> beforeDelete = userDao.queryForAll();
                                if (beforeDelete != null) {
                                    Log.e("gaom query1 size1 = ", beforeDelete.size() + "");
                                }

                                // Stored users are cleared before the new one is added, because
                                // SplashActivity restores the first row it reads at start-up.
                                userDao.deleteAll();

                                List<UserORM> afterDelete = userDao.queryForAll();
                                if (afterDelete != null) {
                                    Log.e("gaom query1 size1 = ", afterDelete.size() + "");
                                }

                                // 保存用户信息
                                UserORM userORM = new UserORM();
                                userORM.setUid(bean.getData().getId());
                                userORM.setIs_enter(bean.getData().getIs_enter());
                                userORM.setHead_pic(bean.getData().getPhoto());
                                userORM.setNick_name(bean.getData().getNickname());
                                userORM.setToken(bean.getData().getToken());
                                userORM.setIs_delivery(bean.getData().getIs_delivery());
                                userORM.setSend_price(bean.getData().getSend_price());
                                userDao.add(userORM);

                                List<UserORM> afterAdd = userDao.queryForAll();
                                if (afterAdd != null) {
                                    Log.e("gaom query1 size1 = ", afterAdd.size() + "");
                                }
                                // Publishing the user on the application makes it the current
                                // login for other screens without reading the database again.
                                RWMApplication.getInstance().setUserORM(userORM);

                                // On this success path the progress dialog is not dismissed before
                                // the next screen opens.
                                showToastShort("登录成功!");
                                // is_enter 为 1 时进入首页，否则进入广告页
                                ((BaseActivity) getActivity()).finishActivity(AdListActivity.class);

                                // Any is_enter value other than "1", such as "2" or "3", leads to
                                // AdListActivity.
                                if (!userORM.getIs_enter().equals("1")) {
                                    readyGoThenKill(AdListActivity.class);
                                } else {

                                    readyGoThenKill(MainActivity.class);
                                }
                            } else {
                                // The server's info text explains the refusal, for example a wrong
                                // or expired code.
                                dismissDialog();
                                showToast(bean.getInfo());
                            }
                        } else {

                            dismissDialog();
                            showToast("登录失败!");
                        }
                    }

                    @Override
                    public void onAfter(Object obj) {

                    }

                    @Override
                    public void onError(int code, Exception e) {

                        // A failed request leaves the stored user and the current screen
                        // unchanged.
                        dismissDialog();
                        showToast("登录失败!");
                    }
                });
    }

    private void sendVoiceCodeRequest() {

        // Opens its own progress dialog, because checkTelRequest has already closed its dialog by
        // the time this runs.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        // This endpoint takes the phone under the key "tel", unlike the "telphone" key of the
        // other requests.
        params.put("tel", account.getText().toString());

        post(HttpService.sendVoiceCode, params, SendVoiceData.class,
                false, new INetCallBack<SendVoiceData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(SendVoiceData bean) {

                        dismissDialog();
                        if (bean != null) {
                            // On code 100 the voice countdown starts, driving the highlight text,
                            // tv_time and the get-code button, and receives begin_tel from the
                            // response. The info toast is shown whatever the code is.
                            if (bean.getCode() == 100) {
                                VoiceSendTime sendTime = new VoiceSendTime(60000L, 1000L, highlighttextView,
                                        tv_time, tv_get_code_reg, getActivity(), bean.getData().getBegin_tel());
                                sendTime.start();
                            }
                            showToast(bean.getInfo());
                        }
                    }

                    @Override
                    public void onAfter(Object obj) {

                    }

                    @Override
                    public void onError(int code, Exception e) {

                        dismissDialog();
                        // Network failures use the same message as a failed registration check.
                        showToastError("发送失败，请检查网络环境!");
                    }
                });
    }
}
