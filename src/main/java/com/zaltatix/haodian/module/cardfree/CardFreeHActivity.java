/*
 * Detail screen for one card, chosen by the Wid string extra. initListener parses Wid, and
 * initData posts the token to the card-content endpoint. onSuccess then picks the title and three
 * images for that Wid, finds the reply entry whose name equals the card's name, and fills the text
 * views from it. onSuccess reads Wid, so Wid has to be set before the reply is handled. The buy
 * button shows only a sold-out message.
 */
package com.zaltatix.haodian.module.cardfree;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.FreeCardH;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

public class CardFreeHActivity extends BaseActivity {
    @InjectView(R.id.headimage)
    ImageView head;
    @InjectView(R.id.servicetxt1)
    TextView servicetxt1;
    @InjectView(R.id.servicetxt2)
    TextView servicetxt2;
    @InjectView(R.id.customerimg1)
    ImageView customerimg1;
    @InjectView(R.id.customertxt1)
    TextView customertxt1;
    @InjectView(R.id.customerimg2)
    ImageView customerimg2;
    @InjectView(R.id.customertxt2)
    TextView customertxt2;

    /**
     * Stays 0 until initListener parses the extra; 0 or any other value outside 1 to 4 leaves the
     * card name empty in onSuccess.
     */
    int Wid = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_free_h;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {
        // Expects a decimal string such as "3"; an extra that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        Wid = Integer.valueOf(getIntent().getStringExtra("Wid"));
    }

    @Override
    protected void initData() {
        myWellcard();
    }

    private void myWellcard() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "" + getToken());

        post(HttpService.getCardJson, params, FreeCardH.class, false, new INetCallBack<FreeCardH>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(FreeCardH bean) {
                try {
                    // Dismissed first, so the dialog closes even when the reply has no data.
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getData() != null) {
                            String cardName = "";
                            // These defaults are the Wid 1 images and apply to any Wid outside 1
                            // to 4, for which the card name stays empty and no title is set.
                            int head_img = R.drawable.service1;
                            int customer_img1  = R.drawable.unlocked1;
                            int customer_img2 = R.drawable.unlocked2;
                            switch (Wid) {
                                case 1:
                                    cardName = "开锁无忧卡";
                                    setTitle("开锁无忧卡");//头部标题
                                    head_img = R.drawable.service1;
                                    customer_img1  = R.drawable.unlocked1;
                                    customer_img2 = R.drawable.unlocked2;
                                    break;
                                case 2:
                                    cardName = "疏通无忧卡";
                                    setTitle("疏通无忧卡");//头部标题
                                    head_img = R.drawable.service2;
                                    customer_img1  = R.drawable.dredge1;
                                    customer_img2 = R.drawable.dredge3;
                                    break;
                                case 3:
                                    cardName = "水路无忧卡";
                                    setTitle("水路无忧卡");//头部标题
                                    head_img = R.drawable.service3;
                                    customer_img1  = R.drawable.water1;
                                    customer_img2 = R.drawable.water2;
                                    break;
                                case 4:
                                    cardName = "电路无忧卡";
                                    setTitle("电路无忧卡");//头部标题
                                    head_img = R.drawable.service4;
                                    customer_img1  = R.drawable.circuit1;
                                    customer_img2 = R.drawable.circuit2;
                                    break;
                                default:
                                    break;
                            }
                            // Entries are matched by exact name equality with the card name
                            // string; every matching entry is applied in turn, so the last match
                            // decides what the views show.
                            for (int i = 0; i < bean.getData().getData().size(); i++) {
                                if (bean.getData().getData().get(i).getName().equals(cardName)) {
                                    // The cast requires the element to be a DataBeanA; any other
                                    // type throws ClassCastException, which the catch below
                                    // prints.
                                    FreeCardH.DataBean.DataBeanA dataBeanA = (FreeCardH.DataBean.DataBeanA) bean.getData().getData().get(i);
                                    head.setImageResource(head_img);
                                    customerimg1.setImageResource(customer_img1);
                                    customerimg2.setImageResource(customer_img2);
                                    servicetxt1.setText(dataBeanA.getServicetxt1());
                                    // Builds a numbered list from servicetxt2, where each item
                                    // except the last is followed by a newline and the next
                                    // number. Example: ["a","b","c"] becomes "1.a\n2.b\n3.c". An
                                    // empty list leaves only "1.".
                                    String servicex = "1.";
                                    for (int j = 0; j < dataBeanA.getServicetxt2().size(); j++) {
                                        if (j == dataBeanA.getServicetxt2().size() -1){
                                            servicex += dataBeanA.getServicetxt2().get(j);
                                        }else {
                                            servicex += dataBeanA.getServicetxt2().get(j)+"\n"+(j+2)+".";
                                        }
                                    }
                                    servicetxt2.setText(servicex);
                                    customertxt1.setText(dataBeanA.getCustomertxt1());
                                    customertxt2.setText(dataBeanA.getCustomertxt2());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception is printed, and views set before the failure keep their new
                    // values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                //异常处理
                dismissDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through the generated injector; those fields are null until
        // this call.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.buy})
    public void onClick() {
        // The buy button shows a sold-out error toast and does nothing else.
        showToastError("已售罄!");
    }
}
