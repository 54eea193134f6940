/*
 * Edits a shop description and hands it back to the calling screen. The field starts with the "t"
 * extra, if given, with the cursor placed at its end. Save rejects empty text and lengths outside
 * 5 to 140 characters. Valid text is returned under "info" with result code 102, and the screen
 * closes.
 */
package com.zaltatix.haodian.module.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

/**
 * 店铺简介设置
 */
public class SetProfileActivity extends BaseActivity {


    EditText et_des;
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_profile;
    }

    @Override
    protected void initViews() {
        setTitle("店铺简介");
    }

    @Override
    protected void initListener() {
        et_des = (EditText) findViewById(R.id.et_des);
        if (getIntent().getStringExtra("t") != null) {
            et_des.setText(getIntent().getStringExtra("t"));
            // The cursor is put after the existing text so typing appends to it.
            et_des.setSelection(getIntent().getStringExtra("t").length());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_des.getText().toString())) {
                    showToast("请填写简介!");
                    return;
                }
                // Length counts Java chars: 4 characters is rejected, 5 and 140 pass, and 141 is
                // rejected, each without closing the screen.
                if (et_des.getText().toString().length() < 5 || et_des.getText().toString().length() > 140) {
                    showToast("简介，5-140个字");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("info", et_des.getText().toString());
                    // The caller must check for result code 102 rather than RESULT_OK to read
                    // "info".
                    setResult(102, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true,0.2f)
                .init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();
    }



}
