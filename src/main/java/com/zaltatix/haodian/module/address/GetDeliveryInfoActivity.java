/*
 * Lets the user enter a recipient name, a phone number and an item count of one or two, and
 * returns them to the calling activity. initViews fills the form from a DeliveryData passed as the
 * "data" extra, if there is one. The add, delete and save views all route to onClick, which keeps
 * the count in range and builds the result. With the switch off, save returns result code 200 with
 * no extras; with it on and both fields filled, it returns 100 carrying the values as a JSON
 * string and as a DeliveryData.
 */
package com.zaltatix.haodian.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.DeliveryData;

import org.json.JSONObject;

public class GetDeliveryInfoActivity extends BaseActivity {


    @InjectView(R.id.state_kuaidi)
    SwitchButton stateKuaidi;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_tel)
    EditText etTel;
    @InjectView(R.id.tv_num)
    TextView tv_num;
    /**
     * Item count shown in tv_num; add and delete hold it between 1 and 2, and a blank form starts
     * at 1.
     */
    int num = 1;
    DeliveryData deliveryData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_delievery_info;
    }

    @Override
    protected void initViews() {
        if (getIntent().getSerializableExtra("data") != null) {
            deliveryData = (DeliveryData) getIntent().getSerializableExtra("data");
            etTel.setText(deliveryData.getTel());
            etName.setText(deliveryData.getName());
            // The passed count replaces the default of 1, so later add and delete clicks step from
            // it.
            num = Integer.valueOf(deliveryData.getNum());
            tv_num.setText(deliveryData.getNum() + "");
        }
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("代取快递");
    }
    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and attaches the click listeners through the matching
        // ViewInjector.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.add, R.id.save, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // At the limit, for example num 2, another add only shows a toast and leaves the
                // count at 2.
                if (num >= 2) {
                    showToast("个数最多2件!");
                    return;
                }
                num++;
                tv_num.setText(num + "");
                return;
            case R.id.save:
                Intent intent = new Intent();
                // An unchecked switch skips the name and phone checks and returns code 200 with an
                // empty intent.
                if (!stateKuaidi.isChecked()) {
                    setResult(200, intent);
                    finish();
                    return;
                } else if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入收件人姓名!");
                    return;
                }else if(TextUtils.isEmpty(etTel.getText().toString())){
                    showToast("请输入收件人电话!");
                    return;
                }
                try {
                    JSONObject jb = new JSONObject();
                    jb.put("name", etName.getText().toString());
                    jb.put("tel", etTel.getText().toString());
                    // The count is stored as a string under "number", and DeliveryData below takes
                    // the same string as its third argument.
                    jb.put("number", num+"");
                    // A new local DeliveryData built from the current fields; it shadows the field
                    // that initViews loaded.
                    DeliveryData deliveryData=new DeliveryData(etName.getText().toString(),etTel.getText().toString(),num+"");
                    intent.putExtra("str", jb.toString());
                    intent.putExtra("data", deliveryData);
                    setResult(100, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.delete:
                // The decrement stops at 1, so delete at 1 just redraws the same count.
                if (num > 1) {
                    num--;
                }
                tv_num.setText(num + "");
                return;
            default:
                return;
        }
    }
}
