/*
 * Shows a ranked list of shops for one area. The area code and area name come from the intent: the
 * name only builds the title, while the code is sent as area_code to getRankList. A successful
 * response replaces cateDataList and installs a new CommentAdapter, whose convert method fills
 * each row with the shop name, minimum order price, delivery marker, rank badge or rank text, and
 * shop photo.
 */
package com.zaltatix.haodian.module.good;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.base.CommentAdapter;
import com.zaltatix.haodian.base.CommentViewHolder;
import com.zaltatix.haodian.data.RankListData;
import com.zaltatix.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class RankShopActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @InjectView(R.id.main_view)
    RecyclerView mRecyclerContent;

    @Override
    protected void initViews() {
        mContext=this;
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        code=getIntent().getStringExtra("code");
        area=getIntent().getStringExtra("area");
        // The title shows the area followed by a top-ten note; that count is fixed text and is not
        // taken from the response.
        setTitle("好店排行榜("+area+"前10)");

    }
    String code;
    String area;
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getCate();
    }
    ArrayList<RankListData.DataBean> cateDataList=new ArrayList<>();
    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("area_code", code);
        post(HttpService.getRankList, params, RankListData.class, false, new INetCallBack<RankListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RankListData bean) {
                if (bean != null) {
                    // Only code 100 builds the list; with any other code no adapter is set and the
                    // list stays empty.
                    if (bean.getCode()==100) {
                        // The cast needs getData to return an ArrayList instance.
                        cateDataList= (ArrayList<RankListData.DataBean>) bean.getData();
                        initAdapter();
                    }
                } else {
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
    private CommentAdapter pullToRefreshAdapter;
    /**
     * Sets a new layout manager and a new adapter on each call, so the latest cateDataList is the
     * one shown.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerContent.setLayoutManager(linearLayoutManager);
        mRecyclerContent.setAdapter(pullToRefreshAdapter = new CommentAdapter<RankListData.DataBean>(cateDataList, R.layout.item_rank_list) {
            @Override
            public void convert(final CommentViewHolder dishholder, final RankListData.DataBean dish) {
                // All three optional views are hidden first because holders are reused; each bind
                // then shows only what this shop needs.
                dishholder.getView(R.id.right_iv).setVisibility(View.GONE);
                dishholder.getView(R.id.rank).setVisibility(View.GONE);
                dishholder.getView(R.id.kuaidi).setVisibility(View.GONE);
                // The delivery marker appears only when is_delivery is exactly 1.
                if (dish.getIs_delivery()==1) {
                    dishholder.getView(R.id.kuaidi).setVisibility(View.VISIBLE);
                }
                dishholder.setText(R.id.name,dish.getNickname());
                // A send price of 20, for example, shows as "20起送".
                dishholder.setText(R.id.qsje, dish.getSend_price()+ "起送");
                ImageView imageView = (ImageView) dishholder.getView(R.id.right_iv);
                // Ranks "1" to "3" get an image badge and keep the rank text hidden; any other
                // rank shows text instead, so rank "7" becomes "第7名" with the badge left hidden.
                if (dish.getRank().equals("1")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_aa);
                }else if (dish.getRank().equals("2")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_b);
                }else if (dish.getRank().equals("3")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_c);
                } else {
                    TextView   textView = (TextView) dishholder.getView(R.id.rank);
                    dishholder.getView(R.id.rank).setVisibility(View.VISIBLE);
                    textView.setText("第"+dish.getRank()+"名");
                }
                final ImageView image = (ImageView) dishholder.getView(R.id.image);
                // Photo paths starting with http are loaded as given and others are prefixed with
                // HttpService.IMG, so "a.jpg" becomes HttpService.IMG + "a.jpg"; icon_shop is
                // passed along in both cases.
                if (!TextUtils.isEmpty(dish.getPhoto())) {
                    if (dish.getPhoto().startsWith("http")) {
                         GlideUtil.getInstance().loadCornerImage(RankShopActivity.this, image, dish.getPhoto(),4,R.drawable.icon_shop);
                    } else {
                        GlideUtil.getInstance().loadCornerImage(RankShopActivity.this, image, HttpService.IMG + dish.getPhoto(),4,R.drawable.icon_shop);
                    }
                } else {
                    // With no photo, the default shop icon is set directly so that a recycled row
                    // does not keep the previous shop's picture.
                    image.setImageResource(R.drawable.icon_shop);
                }

            }

            // Row taps do nothing.
            @Override
            public void onItemClick(int position, Object o) {

            }
        });
    }
    private void loadImageForView(final ImageView image, String goods_photo) {
        final int px = 150;
        //设置缺省图
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_shop)
                .error(R.drawable.icon_shop)
                .noFade()
                .resize(px, px)
                .centerCrop()
                .into(image);
    }
}
