/*
 * Lets the user change the nickname: initViews fills the name field from the "name" intent extra,
 * and the sure button sends the field text with the token to setNickName. On code 100 the new name
 * is written both to the local database through UserDao and to the in-memory user held by
 * RWMApplication before the screen closes, so both copies match what the server accepted. Other
 * codes show the server's info text and leave the screen open.
 */
package com.zaltatix.haodian.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

public class ModifyNameActivity extends BaseActivity {

    @InjectView(R.id.name)
    TextView name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("修改用户名");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // A missing extra gives null, which setText shows as an empty field.
        name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.sure)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.sure:
                String nickName = name.getText().toString();
                // TextUtils.isEmpty catches only zero length, so a name made of spaces is still
                // sent.
                if (TextUtils.isEmpty(nickName)){
                    Toast.makeText(this,"用户名为空!",Toast.LENGTH_SHORT).show();
                }else {
                    setNickName(nickName);
                }
                break;
        }
    }

    /**
     * nickName is final so the callback can write the same value locally.
     */
    private void setNickName(final String nickName) {
        // The dialog is dismissed in onSuccess whatever the answer, including a null bean, and in
        // onError.
        this.showProgressDialog1();
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("nick_name", nickName);
        params.put("token", this.getToken());
        post(HttpService.setNickName, params,
                CommonData.class, false, new INetCallBack<CommonData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommonData bean) {
                        dismissDialog();
                        if (bean != null) {
                            if(bean.getCode()==100){
                                UserDao userDao = new UserDao(mContext);
                                userDao.setnick_name(nickName);
                                // getUserORM is dereferenced directly, so this line needs a user
                                // to be set in RWMApplication.
                                RWMApplication.getInstance().getUserORM().setNick_name(nickName);
                                ModifyNameActivity.this.finish();
                            } else {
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
}
