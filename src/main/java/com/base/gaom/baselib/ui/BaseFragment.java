/*
 * Abstract base for fragments that wraps the subclass's content in a BaseLoadingPage and holds
 * back view binding and data loading until the fragment is both created and visible. onCreateView
 * builds the page once. lazyLoad then injects views, calls findView and initListener and calls
 * mBaseLoadingPage.loadData, once, gated by isPrepared, isVisible and isFirstLoad. Visibility
 * reaches lazyLoad from onResume through the user-visible hint and from onHiddenChanged, covering
 * both ViewPager paging and show/hide switching. The rest forwards toasts, navigation and a
 * reusable progress dialog to the host activity.
 */
package com.base.gaom.baselib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.base.gaom.baselib.R;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.ProgressView;
import com.gyf.barlibrary.ImmersionBar;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    public View mView;

    /**
     * 是否需要懒加载
     */
    private boolean isFirstLoad = true;
    /**
     * 标志位，fragment是否可见
     */
    private boolean isVisible;

    /**
     * 标志位，View已经初始化完成。
     */
    public boolean isPrepared;


    protected <T extends View> T findActivityViewById(@IdRes int id) {
        return mActivity.findViewById(id);
    }

    /**
     * The root view returned by onCreateView. Its success view comes from initCustomView, and its
     * onLoad override runs initData.
     */
    protected BaseLoadingPage mBaseLoadingPage;


    /**
     * First-resume guard: onResumeButFirst is skipped on the first onResume and runs on later
     * ones, including those triggered from setUserVisibleHint.
     */
    public boolean isFirst;

    public int nextPage = 1;
    public boolean isRefresh = true;

    protected abstract void findView(View v);

    protected abstract View initCustomView(LayoutInflater inflater);

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is built once and returned again on later calls, so the init below runs only on
        // the first creation; a view returned again gets its fields back, reset in onDestroyView.
        if (mView == null) {
            KLog.e("gaom","onCreateView");
            isFirstLoad = true;
            mActivity = getActivity();
            mContext = getActivity();
            mView = initView(inflater);
            isPrepared = true;
            // With setLazy true (the default), lazyLoad returns at once here because isVisible is
            // still false, so binding waits for onResume or onHiddenChanged. With false,
            // everything runs now and isFirstLoad is cleared so lazyLoad won't repeat it.
            if (setLazy()) {
                lazyLoad();
            } else {
                isFirstLoad = false;
                ButterKnife.inject(this, mView);
                findView(mView);
                initListener();
                mBaseLoadingPage.loadData();
            }
        } else if (!isFirstLoad) {
            // If the lazy bind has not happened yet, the cached view is returned unbound and
            // lazyLoad binds it later.
            ButterKnife.inject(this, mView);
        }


        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    /**
     * 根据state显示对应的view
     */
    public void showRightPage(BaseLoadingPage.ResultState state) {
        mBaseLoadingPage.showRightPage(state);
    }


    private View initView(LayoutInflater inflater) {
        // The anonymous page links the loading page to this fragment: its success view is inflated
        // by initCustomView and its load step calls the subclass's initData.
        mBaseLoadingPage = new BaseLoadingPage(mContext) {
            @Override
            public View onCreateSuccessView() {
                return initCustomView(inflater);
            }

            @Override
            public void onLoad() {
                BaseFragment.this.initData();
            }
        };

        return mBaseLoadingPage;
    }


    /**
     * 为了刷新走一次，如果有刷新需求的重写此方法
     */
    public void onResumeButFirst() {

    }

    /**
     * 调试打印
     *
     * @param s
     */
    public void L(Object s) {

    }

    /**
     * 调试打印
     *
     * @param s
     */
    public void L(Object tag, Object s) {

    }


//////////////////////////////////////////////懒加载部分

    @Override
    public void onViewCreated(View viewfragment, Bundle savedInstanceState) {
        super.onViewCreated(viewfragment, savedInstanceState);
    }


    /**
     * 带数据跳转Activity
     *
     * @param cls
     * @param key
     * @param value
     */
    public void readyGoWithValue(Class<? extends Activity> cls, String key, String value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setClass(getActivity(), cls);
        startActivity(intent);

    }


    protected void showProgressDialog1() {
        showProgressDialog1(R.string.loading_msg);
    }

    protected void dismissDialog() {
        hideProgressDialog1();
    }


    /**
     * Forwards only when the host is a BaseActivity. Otherwise the cast throws and the message is
     * dropped silently. showToastShort behaves the same.
     */
    public final void showToast(String msg) {
        try {
            ((BaseActivity) getActivity()).showToast(msg);
        } catch (Exception e) {

        }
    }

    public final void showToastShort(String msg) {
        try {
            ((BaseActivity) getActivity()).showToast(msg);
        } catch (Exception e) {

        }
    }

    public void showToastStandard(String msg) {
        StyleableToast.makeText(getActivity(), msg, R.style.toast_standard).show();
    }

    public void showToastSuccess(String msg) {
        StyleableToast.makeText(getActivity(), msg, R.style.toast_success).show();
    }

    public void showToastError(String msg) {
        StyleableToast.makeText(getActivity(), msg, R.style.toast_error).show();
    }

    /**
     * 不带数据跳转Activity
     *
     * @param clazz
     */
    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    /**
     * 不带数据跳转Activity然后结束当前Activity
     *
     * @param clazz
     */
    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
        getActivity().finish();
    }

	private ProgressView progressView;
	/**
	 * 显示加载对话框
	 */
	public void showProgressDialog1(int loadId) {
            // Unlike the activity version, an existing view is reused and shown again if it is not
            // running. loadId is therefore ignored until hideProgressDialog1 clears the field.
            try {
            	if (progressView != null) {
            		if (!progressView.isIsrun()) {
						progressView.show();
					}
				}
            	else {
					progressView = new ProgressView(getActivity(),getResources().getString(loadId));
					progressView.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * 隐藏加载对话框
	 */
	public void hideProgressDialog1() {
            if (progressView != null) {
            	if (progressView.isIsrun()) {
            		try {
                		progressView.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
            	progressView = null;
			}
	}


    /**
     * 是否使用状态栏沉浸
     *
     * @return true：使用；false 不使用
     */
    protected boolean immersionEnabled() {
        // onResume checks this only while the fragment is visible. Return false to skip
        // ImmersionBar setup.
        return true;
    }

    /**
     * 初始化状态栏
     */
    protected void immersionInit() {
        ImmersionBar.with(this).init();

    }



    /**
     * 当UI对用户可见或者不可见的时候回调
     * 场景:
     * 1. 当存在横向切换布局的时候
     * 2. 纵向切换布局的但是某个Fragment不可见的时候
     * 3. ViewPager的时候切换Fragment的时候
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.e("vis", "" + isVisibleToUser);
        // Running onResume again while resumed makes a page that just became visible re-check
        // visibility, so a lazy ViewPager page loads when swiped in. It also counts as a later
        // resume for onResumeButFirst.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }


    }

    /**
     * Copies the user-visible hint into isVisible and calls onVisible or onInvisible. onResume
     * only calls it when the hint is true, so from there only the visible branch runs.
     */
    private void excVisable() {
        if (getUserVisibleHint()) {
            System.out.println("执行一次>>>>>>>>>>>>>>>>>");
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }

    }

    /**
     * 切换布局后show是false hide是true
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden false means shown. That path runs onVisible, so a fragment added hidden and shown
        // later still does its lazy load.
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("vis", "onResume = " + getUserVisibleHint());
        if (!isFirst) {
            isFirst = true;
        } else {
            onResumeButFirst();
        }

        // A fragment resumed while its hint is false, such as an off-screen ViewPager page, is not
        // marked visible, not loaded and gets no immersion setup.
        if (getUserVisibleHint()) {
            excVisable();
        }

        if (getUserVisibleHint() && immersionEnabled()) {
            immersionInit();
        }
    }

    /**
     * 当fragment可见的时候开始懒加载
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {

    }

    /**
     * 详细部分查看<{@link #findView(View)}>
     * <p>
     * 点击事件<{@link #initListener()}>
     */
    protected void lazyLoad() {
        // All three gates must pass: the view is built, the fragment is visible and it hasn't
        // loaded yet. Example: created lazily and then resumed visible gives true, true, true, so
        // it loads and clears isFirstLoad; a later onHiddenChanged(false) then returns here early.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        //防止重复加载数据
        isFirstLoad = false;
        ButterKnife.inject(this, mView);
        findView(mView);
        initListener();
        mBaseLoadingPage.loadData();


    }

    /**
     * Subclasses return false to bind and load right away in onCreateView instead of waiting for
     * visibility.
     */
    public boolean setLazy() {
        return true;
    }


}
