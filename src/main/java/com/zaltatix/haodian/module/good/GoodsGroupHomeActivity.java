/*
 * Manages the current user's product categories: it lists them, adds one from a name dialog,
 * renames one, and deletes one after showing how many products it holds. getCate posts the user id
 * and, when the code is "100", rebuilds the adapter from the reply. The add, delete and rename
 * requests each broadcast UpGoodsEvent on RxBus after a successful reply, and that event refreshes
 * the list. A delete runs through delGoods, getCount, the confirmation built by getDelTipView, and
 * then delGroup. Data and NumData hold the parsed replies of these requests.
 */
package com.zaltatix.haodian.module.good;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.CateData;
import com.zaltatix.haodian.event.UpGoodsEvent;
import com.zaltatix.haodian.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsGroupHomeActivity extends BaseActivity {

    //分类数据
    ArrayList<CateData.DataBean> cateDataList = new ArrayList<>();
    @InjectView(R.id.main_view)
    RecyclerView mRecyclerMenu;
    /**
     * Recreated on every setMenuCommonadapter call; getDelTipView edits its mListMenuData
     * directly.
     */
    private GoodsGroupHomeAdapter mRecyclerViewMenuCommonadapter = null;
    /**
     * Kept in a field because the dialog's own button listeners dismiss it through this reference.
     */
    AlertDialog nameDialog;
    /**
     * Assigned in getCount after getDelTipView builds the view, and before any of its buttons can
     * be tapped, so their listeners see it set.
     */
    AlertDialog tipDialog;
    Disposable subscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodgroup_home;
    }

    @Override
    protected void initViews() {
        mContext = this;
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)                    //解决状态栏和布局重叠问题
                .statusBarDarkFont(true)                   //状态栏字体是深色，不写默认为亮色
                .init();
        setTitle("管理分类");
        // The empty list is attached here so the RecyclerView has an adapter before the first
        // reply arrives.
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setMenuCommonadapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getCate();
        // addCate, delGroup and etGroup post UpGoodsEvent on success, so every change reloads the
        // list through this subscription, until onDestroy disposes it.
        subscribe = RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {

                    @Override
                    public void accept(UpGoodsEvent testEvent) throws Exception {
                        try {
                            getCate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposal is skipped if the subscription was never assigned or has already been disposed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The user id goes under "bid" here, in etGroup and in getCount, but under "id" in addCate
        // and delGroup.
        params.put("bid", getUid());
        post(HttpService.getMyCate, params, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(CateData bean) {
                if (bean != null) {
                    // This reply's code is compared as the string "100", while Data and NumData
                    // use the int 100.
                    if (bean.getCode().equals("100")) {
                        cateDataList = (ArrayList<CateData.DataBean>) bean.getData();
                        // A new adapter is needed because cateDataList now refers to a different
                        // list object.
                        setMenuCommonadapter();
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    private void setMenuCommonadapter() {
        mRecyclerViewMenuCommonadapter = new GoodsGroupHomeAdapter(this, cateDataList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
    }

    @OnClick({R.id.chang_g, R.id.add_g})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chang_g:
                // The category list screen opens only when at least one category is loaded.
                if (cateDataList == null || cateDataList.size() == 0) {
                    showToast("暂无类目无法操作!");
                    return;
                }
                readyGo(GoodsGroupListActivity.class);
                break;
            case R.id.add_g:
                getPhoneView();
                break;
        }
    }

    /**
     * Builds and shows the add-category dialog; onClick ignores the returned view.
     */
    private View getPhoneView() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_g, null);
        nameDialog = new AlertDialog.Builder(mContext).setView(view).create();
        final EditText dialog_et = (EditText) view.findViewById(R.id.dialog_et);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nameDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = dialog_et.getText().toString();
                // Empty input keeps the dialog open and shows a toast; otherwise the request is
                // sent and the dialog closes.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入内容!");
                } else {
                    addCate(name);
                    nameDialog.dismiss();
                }

            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM on the dialog window lets its EditText bring up the soft
        // keyboard.
        nameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et.setFocusableInTouchMode(true);
        dialog_et.requestFocus();
        // The 100 ms delay lets the dialog show and the EditText take focus before showSoftInput
        // is called.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et, 0);
            }
        }, 100);
        nameDialog.show();
        // Every dismissal, whether from either button or any other cause, closes the keyboard.
        nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    public void addCate(String name) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("id", getUid());
        post(HttpService.addCate, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    // Only code 100 triggers the reload, but the server's info text is shown as a
                    // toast either way.
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * The category is identified by its name, not its id, together with the user id.
     */
    public void delGroup(String name) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("id", getUid());
        post(HttpService.delCate, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * Sends category cid with its new name name and the user id under "bid".
     */
    public void etGroup(String name, String cid) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("cname", name);
        params.put("bid", getUid());
        post(HttpService.upCate, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(Data bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }


    /**
     * Fetches the number of products in category cid and, when the code is 100, shows the delete
     * confirmation with that count. position and dataBean pass through to the dialog unchanged.
     */
    public void getCount(String cid, final int position, final CateData.DataBean dataBean) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", cid);
        params.put("bid", getUid());
        post(HttpService.getCount, params, NumData.class, false, new INetCallBack<NumData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(NumData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        tipDialog = new AlertDialog.Builder(mContext).setView(getDelTipView(position, dataBean.getName(), bean.getData())).create();
                        tipDialog.show();
                        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                KeyBoardUtils.closeKeybord(GoodsGroupHomeActivity.this);
                            }
                        });
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    public void delGoods(int position, CateData.DataBean dataBean) {
        // A delete always starts by counting, so the user sees the product count before
        // confirming.
        getCount(dataBean.getId(), position, dataBean);
    }

    /**
     * 删除分类确认框
     */
    private View getDelTipView(final int position, final String name, int num) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_control_del, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        // The message shows the category name and the count from getCount, and says those products
        // are deleted along with it.
        textView.setText("是否删除分类(" + name + ")？\n分类下的 " + num + " 个商品将被一同删除");
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        dialog_tv_right.setText("删除分类和商品");
        dialog_tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // The row is removed locally before delGroup replies, and a code-100 reply then
                // reloads the whole list. remove(int) throws if position no longer fits the
                // adapter's list.
                mRecyclerViewMenuCommonadapter.mListMenuData.remove(position);
                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                delGroup(name);
            }
        });
        return view;
    }

    /**
     * Reply of the add, delete and rename requests: code 100 means success, and info is the text
     * shown as a toast.
     */
    static class Data {
        private int code;
        private String desc;
        private String info;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Reply of the count request, where data is the number of products in the category.
     */
    static class NumData {
        private int code;
        private int data;
        private String desc;
        private String info;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

}
