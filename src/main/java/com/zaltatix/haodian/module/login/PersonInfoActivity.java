/*
 * Profile screen built on BaseActivity's hooks. initViews finds the views and loads the avatar
 * once, initListener wires three rows to onClick, and onResume refreshes the name. Both read the
 * user from RWMApplication and cope with a null user. onResume uses the name view, so it depends
 * on initViews having run first.
 */
package com.zaltatix.haodian.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.net.HttpService;

/**
 * 个人信息: shows the stored user's avatar and nickname and leads to the nickname and password
 * screens. Opened from PersonFragment only while a user is stored. The nickname is read again on
 * every resume, so a name changed in ModifyNameActivity shows on return.
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView head;
    TextView name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("个人信息");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        head = (ImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM != null) {
            // The stored avatar path is appended to HttpService.IMG. The avatar is loaded only
            // here, so a new avatar shows only once the screen is opened again.
            GlideUtil.getInstance().loadImage(head, HttpService.IMG + userORM.getHead_pic());
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_modify_pw).setOnClickListener(this);
        findViewById(R.id.rl_set_pw).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        // With no stored user, the name shows empty instead of failing.
        name.setText(userORM == null ? "" : userORM.getNick_name());
    }

    @Override
    public void onClick(View view) {
        // Only the three rows registered in initListener reach here; any other id passes through
        // with no effect.
        switch (view.getId()) {
            case R.id.rl_name:
                Intent intent = new Intent(this, ModifyNameActivity.class);
                // Passes the text shown now, which onResume has just refreshed, so the edit screen
                // starts from the stored name, or an empty string when there is no user.
                intent.putExtra("name", name.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_modify_pw:
                readyGo(ModifyPwActivity.class);
                break;
            case R.id.rl_set_pw:
                readyGo(SetPwActivity.class);
                break;
        }
    }
}
