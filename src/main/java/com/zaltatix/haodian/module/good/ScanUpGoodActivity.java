/*
 * Shows a scanned product passed in the intent and lets the merchant list it for sale. initViews
 * fills the name, category, spec, price and image from the GetGoodsData extra. Tapping ll_et opens
 * a price dialog, and the confirmed value is written back into that same object. Tapping fl_up
 * posts the current price with the category and product IDs to the scanGoods endpoint, and a
 * response code of 100 closes the screen and sends an UpGoodsEvent on RxBus. addDouble and
 * subDouble step the dialog price by 0.1 through BigDecimal.
 */
package com.zaltatix.haodian.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CommonData;
import com.zaltatix.haodian.data.GetGoodsData;
import com.zaltatix.haodian.event.UpGoodsEvent;
import com.zaltatix.haodian.net.HttpService;

import java.math.BigDecimal;
import java.util.HashMap;

public class ScanUpGoodActivity extends BaseActivity {
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.guige)
    TextView guige;
    @InjectView(R.id.right_dish_account)
    TextView rightDishAccount;
    /**
     * Set only when the intent carries a type extra; the dialog edits its price in place, and
     * realAuthentRequest later sends that price.
     */
    GetGoodsData getGoodsData;
    /**
     * Reassigned by every getModifyView call; the dialog's cancel and confirm listeners dismiss
     * through this field.
     */
    AlertDialog modifyPriceDialog;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_goods;
    }

    /**
     * Releases the ImmersionBar state that initViews sets up for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        // Pads the toolbar below the status bar and switches the status bar to dark icons.
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        setTitle("扫码上架");

        // Without the extra nothing is filled and the views keep their layout text; each field
        // below is also skipped when its value is empty.
        if (getIntent().getSerializableExtra("type") != null) {
            getGoodsData = (GetGoodsData) getIntent().getSerializableExtra("type");
            if (!TextUtils.isEmpty(getGoodsData.getData().getPrice())) {
                rightDishAccount.setText("￥ "+getGoodsData.getData().getPrice());
            }
            if (!TextUtils.isEmpty(getGoodsData.getData().getGc_name())) {
                type.setText("分类："+getGoodsData.getData().getGc_name());
            }
            if (!TextUtils.isEmpty(getGoodsData.getData().getSpec())) {
                guige.setText(getGoodsData.getData().getSpec());
            }
            if (!TextUtils.isEmpty(getGoodsData.getData().getName())) {
                name.setText(getGoodsData.getData().getName());
            }
            if (!TextUtils.isEmpty(getGoodsData.getData().getImgUrl())) {
                // Full URLs go to Glide with an empty prefix; any other path is prefixed with
                // HttpService.IMG.
                if (getGoodsData.getData().getImgUrl().startsWith("http")) {
                    GlideUtil.getInstance().with(image, "", getGoodsData.getData().getImgUrl(), R.drawable.icon_good);

                } else {
                    GlideUtil.getInstance().with(image, HttpService.IMG, getGoodsData.getData().getImgUrl(), R.drawable.icon_good);

                }
            }
        }
    }

    @OnClick({R.id.fl_up, R.id.ll_et})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_up:
                // A tap that BtnUtils reports as a fast click is dropped, so rapid taps send only
                // one upload.
                if (!BtnUtils.isFastClick()) {
                    realAuthentRequest();
                }
                break;
            case R.id.ll_et:
                getModifyView();
                break;
        }
    }

    /**
     * Uploads the listing. sale_pric carries the price last confirmed in the dialog, or the
     * scanned price if it was never edited. The progress dialog opened here is closed on both
     * success and error.
     */
    private void realAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("sale_pric", getGoodsData.getData().getPrice());
        params.put("gc_id", getGoodsData.getData().getGc_id());
        params.put("gid", getGoodsData.getData().getGid());
        params.put("id", getUid());

        post(HttpService.scanGoods, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                // A null bean only closes the progress dialog. Only code 100 closes the screen and
                // posts UpGoodsEvent, but the server's info text is shown as a toast for any code.
                if (bean != null) {
                    if(bean.getCode()==100){
                        finish();
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Builds and shows a fresh price dialog on each call. The field starts with the current price
     * fully selected, so typing replaces it.
     */
    private View getModifyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .create();
        TextView dialog_tv_keyword = view.findViewById(R.id.title);
        final EditText dialog_et_money = view.findViewById(R.id.et_money);
        dialog_et_money.setText(getGoodsData.getData().getPrice());
        dialog_et_money.setSelection(0, dialog_et_money.length());
        dialog_tv_keyword.setText(name.getText().toString());
        final View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_et_money.setText("");
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });

        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text.
                if (s.length() == 0) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order. Empty text gets a prompt. A trailing dot is removed, so
                // "12." becomes "12". Then a value of 0 or less gets a prompt, and text that does
                // not parse returns silently with the dialog still open.
                String money = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入价格!");
                } else {
                    if (money.endsWith(".")) {
                        money = money.replace(".", "");
                    }
                    try {
                        if (Double.parseDouble(money) <= 0) {
                            showToast("价格需大于0!");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Only a positive price reaches here. It replaces the price in getGoodsData
                    // and the shown label, and the next upload sends it.
                    modifyPriceDialog.dismiss();
                    getGoodsData.getData().setPrice(money);
                    rightDishAccount.setText("￥ " + money);
                }

            }
        });
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("gaom", "onClick");
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    double s_num;
                    try {
                        s_num = Double.valueOf(dialog_et_money.getText().toString());
                    } catch (NumberFormatException e) {
                        // No number yet, e.g. a lone ".": nothing to step.
                        return;
                    }
                    // BigDecimal keeps steps at short decimals: 0.2 plus 0.1 gives 0.3 here, where
                    // plain double addition gives 0.30000000000000004.
                    double result = ScanUpGoodActivity.addDouble(s_num, 0.1);
                    dialog_et_money.setText("" + result);
                    dialog_et_money.setSelection(dialog_et_money.length());
                }
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("gaom", "onClick");
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    double s_num;
                    try {
                        s_num = Double.valueOf(dialog_et_money.getText().toString());
                    } catch (NumberFormatException e) {
                        // No number yet, e.g. a lone ".": nothing to step.
                        return;
                    }
                    double result = ScanUpGoodActivity.subDouble(s_num, 0.1);
                    // Stepping down never goes below 0.1: 0.15 gives 0.05, which is raised to 0.1.
                    if (result < 0.1) {
                        result = 0.1;
                    }
                    dialog_et_money.setText("" + result);
                    dialog_et_money.setSelection(dialog_et_money.length());
                }

            }
        });
        // Clearing this flag lets the dialog's EditText bring up the soft keyboard.
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The keyboard request runs 100 ms later, after show() below has been called on the
        // dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);

        modifyPriceDialog.show();
        // Covers every dismissal, whether by cancel, confirm or otherwise, so the keyboard is
        // always closed with the dialog.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public static double addDouble(double v1, double v2) {
        // Going through Double.toString turns 0.1 into the exact decimal 0.1, not the long binary
        // value new BigDecimal(0.1) would hold; the sum is then rounded back to the nearest
        // double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */

    public static double subDouble(double v1, double v2) {
        // Uses the same string conversion as addDouble, so 0.3 minus 0.1 yields 0.2 rather than
        // 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


}
