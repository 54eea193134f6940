/*
 * Phone-and-password login screen. It checks the typed number and password, then posts them
 * together with device details read from the hosting LoginActivity. On a success code it replaces
 * the locally stored user with the returned one, keeps it on the application object as well, and
 * then opens AdListActivity or MainActivity depending on is_enter. The login button and the
 * keyboard's done action both go through login(), which is the only caller of pwdLoginRequest.
 */
package com.zaltatix.haodian.module.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zaltatix.haodian.MainActivity;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.LoginData;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.module.ad.AdListActivity;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;
import java.util.List;

/**
 * detail 描述：账号密码登录
 */

public class AcountLoginFragment extends BaseFragment {

    @InjectView(R.id.account)
    MaterialEditText account;
    @InjectView(R.id.password)
    MaterialEditText password;
    @InjectView(R.id.eye)
    ImageView eye;
    @InjectView(R.id.del_fl)
    View del_fl;

    Toolbar mToolbar;
    /**
     * Holds the "type" argument from newInstance; it is read back in initListener.
     */
    private String type;
    /**
     * True while the password is shown as plain text; it flips on each eye_fl click.
     */
    private boolean visibililtyReg = false;
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL covers an Enter key press or a field with no IME action, and
            // IME_ACTION_DONE covers the soft keyboard's done key. Returning true for every action
            // consumes it, so the keyboard gets no default handling.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                login();
            }
            return true;
        }
    };

    @Override
    protected void immersionInit() {
        // Requests dark status-bar text and icons for this fragment.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Puts type into the arguments Bundle. initListener calls getArguments() with no null check,
     * so the fragment must be created through this method.
     */
    public static AcountLoginFragment newInstance(String type) {
        AcountLoginFragment fragment = new AcountLoginFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        type = getArguments().getString("type");
        // No data is loaded first, because initData is empty, so the loading page goes straight to
        // its success state and shows the form.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        view.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(RegisterRwmActivity.class);
            }
        });

        // Shows the clear button del_fl only while the account field has text. For example, typing
        // the first digit makes it visible, and deleting the last character hides it again.
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        //点击键盘done发送请求
        password.setOnEditorActionListener(editorActionListener);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        // With a null root, the inflater does not apply layout params from the XML root element.
        return inflater.inflate(R.layout.fragment_account_login, null);
    }


    @Override
    protected void initData() {

    }

    /**
     * One handler for all four clickable ids, reached through the listeners that the injector
     * sets.
     */
    @OnClick({R.id.login, R.id.eye_fl, R.id.forget_pw, R.id.del_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.eye_fl:
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    // HideReturnsTransformationMethod shows the characters as plain text, while
                    // PasswordTransformationMethod masks them.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation changes, the cursor is placed after the last character,
                // for example at offset 8 for an 8-character password.
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.forget_pw:

                ForgetPwRwmActivity.goLoginActivity(getActivity());
                break;
            case R.id.del_fl:
                // setText("") also fires the text watcher, which hides del_fl again for the now
                // empty text.
                del_fl.setVisibility(View.GONE);
                account.setText("");
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty phone, fewer than
     * 11 characters, an 11-character number rejected by BaseActivity.checkPhoneNum, then an empty
     * password. A number longer than 11 characters skips the format check, so "1234567890123" goes
     * straight on to the password check.
     */
    private void login() {
        String phone = account.getText().toString();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG).show();
            return;
        }
        if (phone.length() < 11) {
            Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
            return;
        }

        if (phone.length() == 11) {
            if (!BaseActivity.checkPhoneNum(phone)) {
                Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_LONG).show();
            return;
        }
        pwdLoginRequest();
    }

    private void pwdLoginRequest() {
        // The progress dialog opened here is closed by dismissDialog at the start of onSuccess and
        // in onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();

        // Sends type "1", the phone number, the password and three device fields. The casts to
        // LoginActivity require this fragment to be hosted by that activity; any other host throws
        // ClassCastException.
        params.put("type", "1");
        params.put("telphone", account.getText().toString());
        params.put("password", password.getText().toString());
        params.put("s_id", ((LoginActivity) getActivity()).deviceId);
        params.put("s_name", ((LoginActivity) getActivity()).phoneModel);
        params.put("name", ((LoginActivity) getActivity()).brand);

        post(HttpService.login, params, LoginData.class, false, new INetCallBack<LoginData>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginData bean) {
                // Dismissed first, so the dialog closes on every success path, including a null
                // body and a failure code.
                dismissDialog();
                if (bean != null) {
                    // Code 100 marks a successful login; any other code shows the server's info
                    // text.
                    if (bean.getCode() == 100) {
                        UserDao userDao = new UserDao(mContext);
                        // The row counts before deleteAll, after deleteAll and after add are only
                        // logged. For example, one previously stored user logs 1, then 0, then 1.
                        List<UserORM> beforeDelete = userDao.queryForAll();
                        if (beforeDelete != null) {
                            KLog.e("gaom query1 size1 = ", beforeDelete.size() + "");
                        }
                        // Clearing the table before the add leaves the newly logged-in user as the
                        // only row written by this handler.
                        userDao.deleteAll();
                        List<UserORM> afterDelete = userDao.queryForAll();
                        if (afterDelete != null) {
                            KLog.e("gaom query1 size1 = ", afterDelete.size() + "");
                        }
                        UserORM userORM = new UserORM();
                        // bean.getData() is used without a check, so a code-100 reply must carry
                        // data or this line throws.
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
                            KLog.e("gaom query1 size1 = ", afterAdd.size() + "");
                        }
                        // The same UserORM object is kept on the application singleton alongside
                        // the database row.
                        RWMApplication.getInstance().setUserORM(userORM);
                        showToastShort("登录成功!");
                        // 登陆成功后, 关闭软键盘
                        KeyBoardUtils.closeKeybord(getActivity());
                        ((BaseActivity) getActivity()).finishActivity(AdListActivity.class);
                        // An is_enter other than "1" leads to AdListActivity, and "1" leads to
                        // MainActivity. A null is_enter throws on the equals call.
                        if (!userORM.getIs_enter().equals("1")) {
                            readyGoThenKill(AdListActivity.class);
                        } else {
                            readyGoThenKill(MainActivity.class);
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    // A null body is treated as a failed login.
                    showToast("登录失败!");
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // Network or parse failures close the dialog and show the same generic failure
                // toast as a null body.
                dismissDialog();
                showToast("登录失败!");
            }
        });


    }


}
