/*
 * Shows the user's profile tab, with avatar, nickname, score, followed shop and a free-card count,
 * or a logged-out placeholder state. onResume picks the state from the user object held by
 * RWMApplication. When logged in, it starts getMyInfo and myWellcard, whose callbacks fill score,
 * guanzhu and cardnum later. Clicks go either to fixed destinations set up in findView or, through
 * the generated injector, to onClick, which sends logged-out users to login first. guanzhuid and
 * guanzhuname carry the followed shop from the getMyInfo response to the guanzhu tap.
 */
package com.zaltatix.haodian.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.FreeCard;
import com.zaltatix.haodian.data.MyInfo;
import com.zaltatix.haodian.db.UserDao;
import com.zaltatix.haodian.event.LoginOutEvent;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.module.address.ReceiptInfoListActivity;
import com.zaltatix.haodian.module.cardfree.CardFreeActivity;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.login.LoginActivity;
import com.zaltatix.haodian.module.login.LoginMainActivity;
import com.zaltatix.haodian.module.login.PersonInfoActivity;
import com.zaltatix.haodian.module.login.SettingActivity;
import com.zaltatix.haodian.net.HttpService;

import java.util.HashMap;

public class PersonFragment extends BaseFragment {

    @InjectView(R.id.name)
    TextView shop_name;
    @InjectView(R.id.guanzhu)
    TextView guanzhu;
    @InjectView(R.id.jifen)
    TextView score;
    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.cardnum)
    TextView cardnum;

    @InjectView(R.id.head)
    ImageView head;
    /**
     * Bid of the followed shop, copied from getMyInfo together with guanzhuname; both are passed
     * as extras when guanzhu is tapped.
     */
    private String guanzhuid;
    private String guanzhuname;

    @Override
    protected void immersionInit() {//导航栏颜色
        // Applies the immersive bar to the top_person view and asks for dark status-bar text.
        ImmersionBar.with(this).titleBar(R.id.top_person).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        // Switches straight to the success page; the tab's content is filled in onResume, not
        // behind a loading state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        view.findViewById(R.id.personinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, a tap here does nothing, while rl_info sends the user to login
                // through onClick.
                if (RWMApplication.getInstance().getUserORM() != null) {
                    readyGo(PersonInfoActivity.class);
                }
            }
        });


        // Same destination as the right title button set up in initData.
        view.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SettingActivity.class);
            }
        });

        view.findViewById(R.id.link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each web entry opens WebActivity with a fixed page and a single-space title.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://shop.example/public/static/html/link.html");
                intent.putExtra("title", " ");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://shop.example/public/static/html/Userabout.html");
                intent.putExtra("title", " ");
                startActivity(intent);
            }
        });

        view.findViewById(R.id.guanzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guanzhuid is set only by getMyInfo when it returns a shop name, and cleared when
                // logged out. Until then the text is the hint and tapping it does nothing.
                if (!TextUtils.isEmpty(guanzhuid)) {
                    Intent intent = new Intent(getActivity(), GoodsManageActivity.class);
                    intent.putExtra("bid", guanzhuid);
                    intent.putExtra("name", guanzhuname);
                    intent.putExtra("notchangecoachId", true);
                    startActivity(intent);
                }
            }
        });
    }




    /**
     * Clears every stored user, then the in-memory user, then tells subscribers through RxBus,
     * then ends the socket and push alias before showing login.
     */
    private void logout() {
        UserDao userDao = new UserDao(mContext);
        userDao.deleteAll();

        // The user is cleared before the event is posted, so subscribers that read getUserORM
        // already see null.
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        if (RWMApplication.getInstance().ws != null)
            RWMApplication.getInstance().ws.disconnect();
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("", RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
        // Finishing the host activity after starting LoginActivity keeps the back button from
        // returning to the logged-in screens.
        getActivity().finish();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    protected void initData() {
        setRightText("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SettingActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from login or from editing the profile refreshes
        // the header and repeats both requests.
        if (RWMApplication.getInstance().getUserORM() != null) {
            // The avatar URL is the HttpService.IMG prefix followed by the stored head_pic path.
            GlideUtil.getInstance().loadImage(head, HttpService.IMG + RWMApplication.getInstance().getUserORM().getHead_pic());
            shop_name.setText(RWMApplication.getInstance().getUserORM().getNick_name());
            login.setVisibility(View.GONE);
            head.setVisibility(View.VISIBLE);
            shop_name.setVisibility(View.VISIBLE);
            getMyInfo();
            myWellcard();
        } else {
            // The logged-out state resets every value a previous session's responses may have
            // written, the followed shop's id included. The card count shows as zero out of the
            // fixed 4.
            guanzhuid = null;
            head.setVisibility(View.GONE);
            shop_name.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            score.setText("0");
            cardnum.setText("(0/4)");
            guanzhu.setText("扫描喜欢店铺的二维码即可关注！");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to follow super.onCreateView, because the views are looked up under the
        // root it returns; onResume runs later and reads the fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.inject(this, rootView);//在使用之前把里面对应的view替换成真实的view

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This nulls the injected fields. Responses arriving later see nulls: getMyInfo checks
        // shop_name and then does nothing, and myWellcard relies on its catch block.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.rl_info, R.id.rl_card, R.id.rl_addre, R.id.login})
    public void onClick(View view) {
        // A logged-out tap on any of the four bound ids, login included, opens LoginMainActivity
        // and skips the switch.
        if (RWMApplication.getInstance().getUserORM() == null) {
            readyGo(LoginMainActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_info:
                readyGo(PersonInfoActivity.class);

                break;
            case R.id.rl_addre:
                readyGo(ReceiptInfoListActivity.class);
                break;
            case R.id.rl_card:
                readyGo(CardFreeActivity.class);

                break;
            case R.id.login://登陆
                readyGo(LoginMainActivity.class);
                break;
        }
    }


    private void myWellcard() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns the token into a String; a null token is sent as the text
        // "null".
        params.put("token", "" + getToken());
        post(HttpService.myWellcard, params, FreeCard.class, false,
                new INetCallBack<FreeCard>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onAfter(Object bean) {
                    }

                    @Override
                    public void onError(int id, Exception e) {
                        // On error only the dialog is dismissed, so cardnum keeps the value it
                        // showed before.
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(FreeCard bean) {
                        try {
                            dismissDialog();

                            if (bean != null && bean.getData() != null) {
                                // The count is the size of the returned list over a fixed 4; for
                                // example, three cards show "(3/4)". A null bean or null data
                                // leaves the text unchanged.
                                int size = bean.getData().size();
                                cardnum.setText("(" + size + "/4)");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                });
    }

    private void getMyInfo() {
        HashMap<String, String> params = new HashMap<>();

        // The token is put in as is here, unlike myWellcard, which concatenates it with "".
        params.put("token", getToken());
        post(HttpService.getMyInfo, params, MyInfo.class, false,
                new INetCallBack<MyInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onAfter(Object bean) {
                    }

                    @Override
                    public void onError(int id, Exception e) {
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(MyInfo bean) {
                        if (bean != null) {
                            // Only code 100 fills the view. Any other code opens LoginMainActivity
                            // over the tabs, which stay for the user to come back to. A response
                            // arriving after onDestroyView has cleared shop_name does nothing.
                            if (shop_name != null && bean.getCode() == 100) {
                                score.setText(bean.getData().getScore());
                                // An empty shop name puts the hint back but does not touch
                                // guanzhuid or guanzhuname.
                                if (!TextUtils.isEmpty(bean.getData().getShop_name())) {
                                    guanzhu.setText(bean.getData().getShop_name());
                                    guanzhuid = bean.getData().getBid();
                                    guanzhuname = bean.getData().getShop_name();
                                } else {
                                    guanzhu.setText("扫描喜欢店铺的二维码即可关注！");
                                }
                            } else if (shop_name != null) {
                                readyGo(LoginMainActivity.class);
                            }
                        } else {
                            // The dialog is dismissed only when the bean is null; the success
                            // paths above leave it as it is.
                            dismissDialog();
                        }

                    }
                });

    }

}
