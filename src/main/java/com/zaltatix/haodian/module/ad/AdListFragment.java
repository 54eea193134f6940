/*
 * Shows one advert's shop. It loads the shop's details from HttpService.getAdvertInfo using the id
 * its host AdListActivity received, then shows the phone number, uses the shop name as the screen
 * title and fills a vertical list with the advert's description images. The adapter built in
 * findView is the one the response is later handed to. The tel field links the two halves: the
 * response fills it and the call button reads it, so the button does nothing until a number has
 * arrived.
 */
package com.zaltatix.haodian.module.ad;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.data.AdCData;
import com.zaltatix.haodian.function.html5.WebActivity;
import com.zaltatix.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class AdListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView mRecyclerView;

    /**
     * Built once in initAdapter and later filled by handView with the description list from each
     * response.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    String id;
    TextView textView;
    String tel;
    @Override
    protected void immersionInit() {
        // 默认着色状态栏
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }
    @Override
    protected void findView(View view) {
        // Casting to AdListActivity ties this fragment to that host; under any other activity the
        // cast throws ClassCastException.
        id = ((AdListActivity)getActivity()).id;
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        textView = (TextView) view.findViewById(R.id.tel);
        view.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequest.requestPermissionCALL_PHONE(getActivity(), new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // An empty tel, either before the response arrives or when the server
                        // sends none, leaves the button without effect.
                        if (!TextUtils.isEmpty(tel)) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                    .parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    // A denied permission is ignored with no message.
                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
        // Switches the loading page to its success state without waiting on any request result.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_ad_list,
                null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        // Each row is a DescripBean; an empty image path clears the ImageView, so a recycled row
        // shows no other advert's picture.
        pullToRefreshAdapter = new BaseQuickAdapter<AdCData.DataBean.DescripBean, BaseViewHolder>(R.layout.item_ad_list, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, final AdCData.DataBean.DescripBean item) {
                ImageView imageView = helper.getView(R.id.image);
                if (!TextUtils.isEmpty(item.getImage())) {
                    // Each image path is appended to HttpService.IMG before loading.
                    GlideUtil.getInstance().loadLocalImage(getActivity(), imageView, HttpService.IMG + item.getImage());
                } else {
                    Glide.clear(imageView);
                    imageView.setImageDrawable(null);
                }
            }
        };
        // Paging is switched off for this list.
        pullToRefreshAdapter.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void goWeb(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", " ");
        startActivity(intent);
    }

    /**
     * isRefresh and nextPage come from BaseFragment; the request is reissued with the same id
     * parameter.
     */
    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();

    }


    /**
     * 获取广告信息
     */
    private void getCollectInfoByTypeRequest() {
        // The advert id is the only parameter, and it is null if the host intent had no "id"
        // extra.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        post(HttpService.getAdvertInfo, params, AdCData.class, false, new INetCallBack<AdCData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdCData bean) {
                if (bean != null) {

                    // tel is stored for the call button and also shown after the 联系电话 label.
                    tel = bean.getData().getTel();
                    textView.setText("联系电话: "+bean.getData().getTel());
                    setTitle(bean.getData().getShop_name());
                    // handView is given the adapter, the response code and the description list to
                    // fill the rows.
                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData().getDescrip(), null);
                } else {
                    // Both a null body and a failed request (see onError) only close the progress
                    // dialog, and the page keeps whatever it showed.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

}
