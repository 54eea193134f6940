/*
 * Screen for one-kilometre delivery. It shows a switch whose state comes from the launching
 * intent, and a button that opens the dialer with the fixed TEL number once CALL_PHONE permission
 * is granted. Its views and click handler are bound by the generated
 * SendAreaActivity$$ViewInjector.
 */
package com.zaltatix.haodian.module.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;

public class SendAreaActivity extends BaseActivity {

    private final String TEL = "400-000-0000";
    @InjectView(R.id.sb_persionaere)
    SwitchButton sb_persionaere;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_area;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("1公里配送");
        // Only the exact string "true" in the "switch" extra checks the switch; any other text
        // leaves it off.
        if (this.getIntent().getStringExtra("switch").equals("true")) {
            sb_persionaere.setChecked(true);
        }else{
            sb_persionaere.setChecked(false);
        }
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
        // Releases the ImmersionBar state set up in initViews.
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // The dialer opens only when permission is granted; a denial does nothing.
                PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + TEL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;

        }
    }
}
