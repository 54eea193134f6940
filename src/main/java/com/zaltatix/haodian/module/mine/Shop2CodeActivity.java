/*
 * Shows the shop's QR code fetched from the server and lets the user save it to the device.
 * initData posts the user id to downloadShopCodeUrl; on code 100 the returned path is joined to
 * HttpService.IMG, kept in url and loaded into the image view. The save button and the dialog
 * opened by tapping the image both call onDownLoad, and only once url is set. onDownLoad runs
 * DownLoadImageService on a new thread, and its callbacks post a message to a static handler. That
 * handler holds the activity weakly and shows a success or failure toast if the activity still
 * exists.
 */
package com.zaltatix.haodian.module.mine;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.gaom.baselib.baseutil.DownLoadImageService;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.net.HttpService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 店铺二维码
 */
public class Shop2CodeActivity extends BaseActivity {


    ImageView iv;
    Toolbar toolbar;
    String url;
    /**
     * Message codes for the handler; the two values only need to differ from each other.
     */
    public static final int MSG_VISIBLE = 2223;
    public static final int MSG_ERROR = 1112;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts.
     */
    private final Handler mHandler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_2code;
    }

    @Override
    protected void initViews() {
        setTitle("店铺二维码");
    }

    @Override
    protected void initListener() {
        iv = (ImageView) findViewById(R.id.iv);
        //保存
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url stays null until the request succeeds, so earlier taps do nothing.
                if (!TextUtils.isEmpty(url)) {
                    onDownLoad(url);
                }
            }
        });
        //点击弹出保存选项
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Shop2CodeActivity.this);
                builder.setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has a single item, so only index 0 does anything.
                        switch (which) {
                            case 0:
                                if (!TextUtils.isEmpty(url)) {
                                    onDownLoad(url);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        getShopQrCodeRequest();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();
    }


    private void getShopQrCodeRequest() {
        // The progress dialog is dismissed on success and on error, but not in onStart or onAfter.
        showProgressDialog1();
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());

        post(HttpService.downloadShopCodeUrl, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data bean) {
                try {
                    // Dismissed first so the dialog closes even if the code below throws, for
                    // example on a code-100 response with null data.
                    dismissDialog();
                    if (bean != null) {
                        // Code 100 means success; any other code shows the server's info text, and
                        // a null body only closes the dialog.
                        if (bean.getCode() == 100) {
                            //店铺二维码
                            url = HttpService.IMG + bean.getData().getShopcode();
                            GlideUtil.getInstance().loadImage(iv, url);
                        } else {
                            showToast(bean.getInfo());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onAfter(Object resp) {

            }

            @Override
            public void onError(int code, Exception error) {
                dismissDialog();
            }
        });
    }

    private void onDownLoad(String url) {
        // 去掉地址中的反斜杠
        String imageUrl;
        // Strips every backslash, so "a\/b.png" becomes "a/b.png"; the regex "\\\\" matches one
        // literal backslash.
        if (url.contains("\\")) imageUrl = url.replaceAll("\\\\", "");
        else imageUrl = url;

        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                // 图片保存成功
                Message message = new Message();
                message.what = MSG_VISIBLE;
                mHandler.sendMessageDelayed(message, 1);

            }

            @Override
            public void onDownLoadFailed() {
                // 图片保存失败
                Message message = new Message();
                message.what = MSG_ERROR;
                mHandler.sendMessageDelayed(message, 1);
            }
        });
        new Thread(service).start();
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps a pending message from holding a closed activity in memory;
         * messages that arrive after that are dropped.
         */
        private final WeakReference<Shop2CodeActivity> mActivity;

        public MyHandler(Shop2CodeActivity activity) {
            mActivity = new WeakReference<Shop2CodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case MSG_ERROR:
                        mActivity.get().showToast("保存图片失败!");
                        break;
                    case MSG_VISIBLE:
                        mActivity.get().showToast("保存图片成功!");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void todo() {
    }

    /**
     * The response shape that post parses with Data.class; code, info and data.shopcode are read
     * from it.
     */
    static class Data {

        private int code;
        private String info;
        private String desc;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String shopcode;

            public String getShopcode() {
                return shopcode;
            }

            public void setShopcode(String shopcode) {
                this.shopcode = shopcode;
            }
        }
    }
}
