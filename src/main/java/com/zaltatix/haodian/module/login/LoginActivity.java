/*
 * Login screen with two tabs in a ViewPager: account and password login, and SMS login. The
 * header's tab labels restyle on each page change, and tapping a label switches the page. The
 * header also toggles with the soft keyboard: while it is open, the image header and fl hide and a
 * plain title shows; when it closes they swap back. The keyboard listener is registered in
 * initViews and removed in onDestroy through unregistrar. goLoginActivity skips starting the
 * screen when it is already the top activity.
 */
package com.zaltatix.haodian.module.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.ui.BaseFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.util.NetUtils;
import com.zaltatix.haodian.util.Utils;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.fl_head)
    View fl_head;
    @InjectView(R.id.fl)
    View fl;
    @InjectView(R.id.head)
    ImageView head;
    @InjectView(R.id.service)
    TextView service;
    @InjectView(R.id.task)
    TextView task;
    @InjectView(R.id.head_title)
    TextView head_title;
    @InjectView(R.id.service_line)
    TextView serviceLine;
    @InjectView(R.id.task_line)
    TextView taskLine;

    /**
     * Asks ActivityManager for the single most recent task and returns its top activity's class
     * name. It returns null when the list is null, and an empty list makes get(0) throw.
     */
    public static String getTopActivity(Activity activity) {


        ActivityManager manager = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE); //获取最新的activity

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        return runningTaskInfos != null ? runningTaskInfos.get(0).topActivity.getClassName() : null;

    }

    public static void goLoginActivity(Activity activity) {
        // Any exception, including the NullPointerException from a null className, is caught and
        // falls through to starting the screen. Only a confirmed match returns early.
        try {

            String className = getTopActivity(activity);
            if (className.equals(LoginActivity.class.getName())) {

                Log.e("gaom", " className = " + className);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The number of titles sets both the size of the fragment array and the adapter's page count.
     */
    private String[] mTitles = {"账号密码登录", "手机验证登录"};   //设置标题


    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];  //定义fragment集合
    private ViewPager mViewPager;                                   //定义viewpager
    private FragmentPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .init();

        // This second init adds the title-bar padding on R.id.top and dark status-bar text on top
        // of the default setup above.
        ImmersionBar.with(this)
                .titleBar(R.id.top)
                .statusBarDarkFont(true)
                .init();

        // The pager is not injected, so it is looked up here before initListener and initData use
        // it.
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);


        // The starting layout matches the keyboard-open branch below: the header is hidden and the
        // plain title is shown.
        fl.setVisibility(View.GONE);
        head_title.setVisibility(View.VISIBLE);
        fl_head.setVisibility(View.GONE);

        // The Unregistrar is kept so onDestroy can remove this listener.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    KLog.e("gaom ", " onKeyboardClosed");
                    fl.setVisibility(View.VISIBLE);
                    head_title.setVisibility(View.GONE);
                    fl_head.setVisibility(View.VISIBLE);

                } else {
                    KLog.e("gaom ", " onKeyboardShown");
                    fl.setVisibility(View.GONE);
                    head_title.setVisibility(View.VISIBLE);
                    fl_head.setVisibility(View.GONE);

                }
            }
        });


        // If getNewMac throws, brand and phoneModel are never reached and all three fields stay
        // null. The screen still opens because the exception is caught.
        try {
            deviceId = NetUtils.getNewMac();
            brand = Utils.getPhoneBrand();
            phoneModel = Utils.getPhoneModel();
            KLog.e("gaom deviceId=", deviceId);
            KLog.e("gaom brand=", brand);
            KLog.e("gaom phoneModel=", phoneModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and filled in initViews. Nothing in this class reads them.
     */
    public String deviceId;
    public String brand;
    public String phoneModel;
    Unregistrar unregistrar;

    @Override
    protected void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:

                        service.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service.getPaint().setFakeBoldText(true);
                        task.getPaint().setFakeBoldText(false);
                        task.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_six));

                        serviceLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        taskLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                        break;
                    case 1:
                        service.getPaint().setFakeBoldText(false);
                        task.getPaint().setFakeBoldText(true);

                        task.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_six));

                        taskLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        serviceLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Index 0 must stay the account fragment and index 1 the SMS fragment, because onClick and
        // onPageSelected use these same positions.
        mFragments[0] = AcountLoginFragment.newInstance("1");
        mFragments[1] = SmsLoginFragment.newInstance("2");


        // The adapter hands out the prebuilt fragments from the array. Since the count comes from
        // mTitles, a title without a matching assignment above would make getItem return null.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

        };

        mViewPager.setAdapter(mAdapter);
        // Opens on the account and password tab.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the keyboard listener so it no longer touches this activity's views after
        // destruction.
        unregistrar.unregister();
        ImmersionBar.with(this).destroy();
    }


    /**
     * A tap only changes the page. The label restyling then happens in onPageSelected.
     */
    @OnClick({R.id.service_ll, R.id.task_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_ll:
                mViewPager.setCurrentItem(0);

                break;
            case R.id.task_ll:
                mViewPager.setCurrentItem(1);

                break;
        }
    }
}
