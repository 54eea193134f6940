/*
 * Base class for fragments: it checks connectivity, sends POST requests that carry the stored uid
 * and token, and fills title-bar views and paged lists. post() wraps the caller's INetCallBack so
 * the loading dialog opens in onStart and closes in onAfter or onError before the caller's own
 * callback runs. The getUid, getToken and getUsername methods read the same UserORM held by
 * RWMApplication, and post() uses them to decide whether to add credentials. handView applies each
 * server reply to a BaseQuickAdapter and SpringView, using the inherited isRefresh flag and
 * pageNum to choose between replacing rows, appending rows and ending load-more.
 */
package com.zaltatix.haodian.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.MeituanHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.data.UserORM;
import com.zaltatix.haodian.net.HttpUtil;

import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends com.base.gaom.baselib.ui.BaseFragment {
    /**
     * Page size that handView compares against: a reply shorter than this means no further page.
     * It is static and not final, so a change here is seen by every subclass.
     */
    static int pageNum = 10;

    /**
     * Returns false both when no network is active and when the active one reports unavailable.
     * getActivity() is dereferenced, so call this only while the fragment is attached.
     */
    public boolean isNetworkConnected() {

        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Shorter overload that forwards to the six-argument post with false as the first argument.
     */
    public <T> void post(String url, HashMap<String, String> params, final Class<T> responseClass, final boolean isShowDialog, final INetCallBack<T> callBack) {
        post(false, url, params, responseClass, isShowDialog, callBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消网络，界面请求
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The uid and token are merged in through BaseActivity.isHaveTokenFromParams whenever a
     * non-empty token is stored. With no logged-in user, getToken() returns "" and the params are
     * sent as given.
     */
    public <T> void post(boolean haveToken, final String url, HashMap<String, String> params, final Class<T> responseClass, final boolean isShowDialog, final INetCallBack<T> callBack) {
        HashMap<String, String> finalParams = params;
        if (!TextUtils.isEmpty(getToken())) {
            finalParams = BaseActivity.isHaveTokenFromParams(params, getUid(), getToken());
        }
        // The wrapper runs the dialog handling first and then forwards every event to the caller's
        // callback in the same order, so callers never manage the dialog themselves.
        HttpUtil.post(getActivity(), url, finalParams, responseClass, true, new INetCallBack<T>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showProgressDialog1(R.string.loading_msg);
                }
                callBack.onStart();
            }

            @Override
            public void onSuccess(T bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void onAfter(Object result) {
                // This runs even when isShowDialog was false and no dialog was shown.
                dismissDialog();
                callBack.onAfter(result);
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                callBack.onError(code, e);
            }
        });
    }

    public UserORM getUserORM() {
        return RWMApplication.getInstance().getUserORM();
    }

    /**
     * Never returns null: both a missing UserORM and an empty username give "".
     */
    public String getUsername() {
        return RWMApplication.getInstance().getUserORM() == null ? "" : TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getUsername()) ? "" : RWMApplication.getInstance().getUserORM().getUsername();
    }

    /**
     * Allows pulling only from the top, makes the content follow the pull, and installs a
     * MeituanHeader built on the host activity.
     */
    public void initSpringView(SpringView springView, SpringView.OnFreshListener freshListener) {
        springView.setGive(SpringView.Give.TOP);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(freshListener);
        springView.setHeader(new MeituanHeader(getActivity()));

    }

    /**
     * Same null-to-empty rule as getUsername, so a caller can test for login with
     * TextUtils.isEmpty.
     */
    public String getUid() {
        return RWMApplication.getInstance().getUserORM() == null ? "" : TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getUid()) ? "" : RWMApplication.getInstance().getUserORM().getUid();

    }

    /**
     * post() relies on this returning "" rather than null when no user is stored.
     */
    public String getToken() {
        return RWMApplication.getInstance().getUserORM() == null ? "" : TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getToken()) ? "" : RWMApplication.getInstance().getUserORM().getToken();

    }

    public void onBack(View view) {
        getActivity().finish();
    }


    /**
     * A null title falls back to the activity's title. Layouts without head_title are skipped
     * silently.
     */
    public void setTitle(String title) {
        TextView textView = mView.findViewById(R.id.head_title);
        if (textView != null) {
            textView.setText(title == null ? getActivity().getTitle() : title);
        }
    }

    /**
     * A resource id of 0 means use the activity's title, which mirrors the null case of the String
     * overload.
     */
    public void setTitle(int title) {
        TextView textView = mView.findViewById(R.id.head_title);
        if (textView != null) {
            textView.setText(title == 0 ? getActivity().getTitle() : getString(title));
        }
    }

    /**
     * Returns the TextView so callers can adjust it further. The result is null when the layout
     * has no image_sure_tv.
     */
    public View setRightText(String text, View.OnClickListener listener) {
        TextView textView = mView.findViewById(R.id.image_sure_tv);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(listener);
        }
        return textView;
    }

    /**
     * Hides the back button so the left text takes its place. head_back is looked up with no null
     * check, so any layout that has title_left_tv must also contain head_back.
     */
    public View setLeftText(String text, View.OnClickListener listener) {
        TextView textView = mView.findViewById(R.id.title_left_tv);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.head_back).setVisibility(View.GONE);
            textView.setOnClickListener(listener);
        }
        return textView;
    }

    /**
     * Resource-id variant; 0 shows the activity title instead of a string resource.
     */
    public View setRightText(int text, View.OnClickListener listener) {
        TextView textView = mView.findViewById(R.id.image_sure_tv);
        if (textView != null) {
            textView.setText(text == 0 ? getActivity().getTitle() : getString(text));
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(listener);
        }
        return textView;
    }

    /**
     * Turns the image_sure ImageView into a visible clickable button; nothing happens if the
     * layout lacks it.
     */
    public void setRightImg(int drawable, View.OnClickListener listener) {
        ImageView textView = mView.findViewById(R.id.image_sure);
        if (textView != null) {
            textView.setImageResource(drawable);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(listener);
        }
    }

    /**
     * Example with pageNum 10: on refresh, 7 items replace the data and end load-more, while 10
     * items replace the data and leave load-more on. Off refresh, 4 items are appended and
     * load-more ends, while 10 are appended and load-more completes. Any code other than 100
     * clears the rows on refresh and re-enables load-more.
     */
    public void handView(BaseQuickAdapter pullToRefreshAdapter, SpringView mSpringView, int code,
                         List<?> list, View notDataView) {
        if (mSpringView != null) {
            // Stops the SpringView's refresh and load animations before the reply is applied,
            // whatever the outcome.
            mSpringView.onFinishFreshAndLoad();
        }
        if (code == 100) {
            if (isRefresh) {
                // Load-more is turned off during a refresh and turned back on only once rows are
                // present. The null-or-empty case below leaves it off.
                pullToRefreshAdapter.setEnableLoadMore(false);
                if (list != null && list.size() > 0) {
                    pullToRefreshAdapter.setNewData(list);
                    if (list.size() < pageNum) {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                        pullToRefreshAdapter.loadMoreEnd();
                        Log.e("gaom ", "< 10");
                    } else {
                        Log.e("gaom ", "= 10");
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // The adapter's own list is cleared in place and redrawn so that the empty
                    // view can show.
                    pullToRefreshAdapter.getData().clear();
                    pullToRefreshAdapter.notifyDataSetChanged();
                    if (notDataView != null) {
                        pullToRefreshAdapter.setEmptyView(notDataView);
                    }
                }
            } else {
                // list is dereferenced here without a null check, so a load-more reply with code
                // 100 must carry a non-null list.
                pullToRefreshAdapter.addData(list);
                if (list.size() < pageNum) {
                    pullToRefreshAdapter.loadMoreEnd();
                } else {
                    pullToRefreshAdapter.loadMoreComplete();
                }
            }
        } else {
            if (isRefresh) {
                pullToRefreshAdapter.getData().clear();
                pullToRefreshAdapter.notifyDataSetChanged();
            }
            pullToRefreshAdapter.setEnableLoadMore(true);
        }


    }


}
