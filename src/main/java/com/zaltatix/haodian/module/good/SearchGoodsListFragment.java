/*
 * Searches the goods already held in the host activity's GFGoodsData for names that contain the
 * typed term, and keeps the past terms in shared preferences under the key "goods". findView picks
 * which application cart list to edit from an intent extra and builds the result adapter; initData
 * takes the goods data and loads the history. A typed search goes through search, which records
 * the term, while a tap on a history row goes straight to findDataFromeList. Both refill
 * mListContentData and switch which of five state panels is visible. The +/- buttons in each row
 * change the good's quantity and copy it into the chosen cart by gid.
 */
package com.zaltatix.haodian.module.good;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.baseutil.SharedPrefsStrListUtil;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseFragment;
import com.zaltatix.haodian.base.CommentAdapter;
import com.zaltatix.haodian.base.CommentViewHolder;
import com.zaltatix.haodian.data.GFGoodsData;
import com.zaltatix.haodian.data.GoodBean;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.view.BottomShareMenu;
import com.zaltatix.haodian.view.HintPopupWindow;

import java.util.ArrayList;

/**
 * 店内列表的搜索
 */
public class SearchGoodsListFragment extends BaseFragment {
    /**
     * Bound by ButterKnife.inject in onCreateView and set back to null by reset in onDestroyView,
     * so these can be used only while the view exists.
     */
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.m_list_content)
    RecyclerView mRecyclerContent;
    @InjectView(R.id.hislistview)
    ListView hislistview;
    @InjectView(R.id.hisll)
    View hisll;
    @InjectView(R.id.loadview)
    View loadview;
    @InjectView(R.id.empty_nogoods)
    View emptyNogoods;
    @InjectView(R.id.empty_placeholder)
    View emptyPlaceholder;
    /**
     * findView replaces this with a reference to one of the application's cart lists, so
     * quantities written here change that shared list itself.
     */
    public ArrayList<GoodBean> shoppingCarList = new ArrayList<>();
    private HintPopupWindow tv_genderPopupWindow;
    /**
     * Past search terms in the order they were first searched. initData replaces this with the
     * stored list, and the whole list is written back after each change.
     */
    public ArrayList<String> hisList = new ArrayList<>();
    /**
     * Comes from the "yingye" extra, default true. When false, both quantity buttons only show a
     * closed-store toast.
     */
    boolean yingye;
    BottomShareMenu bottomShareMenu;
    /**
     * Comes from the "notchangecoachId" extra, default false, which selects shoppingCarList; true
     * selects otherShopCarList.
     */
    boolean notchangecoachId;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void findView(View view) {
        // Both extras are read from the host activity's intent, so a launch without them edits the
        // main cart with the store open.
        yingye = getActivity().getIntent().getBooleanExtra("yingye", true);
        notchangecoachId = getActivity().getIntent().getBooleanExtra("notchangecoachId", false);
        if (!notchangecoachId) {
            shoppingCarList = RWMApplication.getInstance().shoppingCarList;
        } else {
            shoppingCarList = RWMApplication.getInstance().otherShopCarList;
        }
        setTitle("搜索店内商品");
        initAdapter();
        // Any editor action, whatever its id, hides the keyboard and runs search; returning true
        // marks the action as consumed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getActivity().getCurrentFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search();
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        openKeyBoard(etSearch);
    }

    public void openKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The view takes focus first so the 200 ms delayed showSoftInput has a focused target; the
        // delay gives the view time to attach before the keyboard is requested. Posted through the
        // view, it runs on the main thread and needs no activity.
        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                // Moves the cursor after any text that is already in the field.
                editText.setSelection(editText.getText().length());
            }
        }, 200);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout is not attached here.
        return inflater.inflate(R.layout.fragment_search_goods_list, null);
    }

    @Override
    protected void initData() {
        // The cast ties this fragment to SearchGoodListActivity. Its gfGoodsData must be set
        // before any search, since findDataFromeList reads it on every run.
        gfGoodsData = ((SearchGoodListActivity) getActivity()).gfGoodsData;
        //获取历史数据
        hisList = (ArrayList) SharedPrefsStrListUtil.getStrListValue(getActivity(), "goods");
        if (hisList.size() != 0) {
            mRecyclerContent.setVisibility(View.GONE);
            emptyNogoods.setVisibility(View.GONE);
            emptyPlaceholder.setVisibility(View.GONE);
            hisll.setVisibility(View.VISIBLE);
            loadview.setVisibility(View.GONE);
            setAdapterHis();
        }
    }

    /**
     * Each call builds a fresh adapter over the current hisList, so once that list is cleared it
     * shows empty.
     */
    protected void setAdapterHis() {
        hislistview.setAdapter(new CommonAdapter<String>(getActivity(), hisList, R.layout.item_searchgoods_his) {
            @Override
            public void convert(ViewHolder holder, String item) {
                TextView title = (TextView) holder.getView(R.id.name);

                title.setText(item);

            }
        });
        hislistview.setVisibility(View.VISIBLE);
        hislistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A history tap looks up the term by row position and calls findDataFromeList
                // directly, skipping search, so the term is not checked or stored again.
                String s = hisList.get(i);
                if (!TextUtils.isEmpty(s)) {
                    etSearch.setText(s);
                    findDataFromeList(s);//点击历史记录搜索
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Injection uses the view that super.onCreateView returns, so it has to come after that
        // call.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    GFGoodsData gfGoodsData;

    @OnClick({R.id.searchtv, R.id.clear_his})
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.searchtv:
                search();
                break;
            case R.id.clear_his:
                // Clearing empties the in-memory list, stores the empty list and rebinds it. It
                // then shows the placeholder panel in place of the history or results.
                hisList.clear();
                SharedPrefsStrListUtil.putStrListValue(getActivity(), "goods", hisList);
                setAdapterHis();
                mRecyclerContent.setVisibility(View.GONE);
                emptyNogoods.setVisibility(View.GONE);
                emptyPlaceholder.setVisibility(View.VISIBLE);
                hisll.setVisibility(View.GONE);
                loadview.setVisibility(View.GONE);
                break;
        }
    }

    //搜索
    private void search() {
        // Empty input does nothing. Otherwise the term is appended and stored only when no equal
        // entry exists, and the search runs either way.
        String s = etSearch.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            boolean found = false;
            // Duplicate check is by the whole term, so a term that is part of an older one is
            // still saved.
            for (int i = 0; i < hisList.size(); i++) {
                if (hisList.get(i).equals(s)) {
                    found = true;
                }
            }
            if (!found) {
                hisList.add(s);
                SharedPrefsStrListUtil.putStrListValue(getActivity(), "goods", hisList);
            }
            findDataFromeList(s);
        }
    }

    private void findDataFromeList(String s) {
        KeyBoardUtils.closeKeybord(getActivity());
        // mListContentData is the list handed to the adapter in initAdapter. It is cleared and
        // refilled in place, and the adapter is then notified rather than replaced.
        mListContentData.clear();
        // Walks every category and every good in it, skipping the whole category named "推荐" whose
        // gcid is "0". Matching uses String.contains on goodsname, so it is case-sensitive: with
        // goods "Cola" and "Cola Zero", the term "Cola" matches both and "cola" matches neither.
        for (int i = 0; i < gfGoodsData.getData().size(); i++) {
            if (gfGoodsData.getData().get(i).getName().equals("推荐") && gfGoodsData.getData().get(i).getGcid()
                    .equals("0")) {
            } else {
                for (int j = 0; j < gfGoodsData.getData().get(i).getData().size(); j++) {
                    if (gfGoodsData.getData().get(i).getData().get(j).getGoodsname().contains(s)) {
                        mListContentData.add(gfGoodsData.getData().get(i).getData().get(j));
                    }
                }
            }
        }
        // No match shows only the no-goods panel; any match shows only the result list.
        if (mListContentData.size() == 0) {
            mRecyclerContent.setVisibility(View.GONE);
            emptyNogoods.setVisibility(View.VISIBLE);
            emptyPlaceholder.setVisibility(View.GONE);
            hisll.setVisibility(View.GONE);
            loadview.setVisibility(View.GONE);
        } else {
            mRecyclerContent.setVisibility(View.VISIBLE);
            emptyNogoods.setVisibility(View.GONE);
            emptyPlaceholder.setVisibility(View.GONE);
            hisll.setVisibility(View.GONE);
            loadview.setVisibility(View.GONE);
            pullToRefreshAdapter.notifyDataSetChanged();
        }
    }

    private CommentAdapter pullToRefreshAdapter;
    public ArrayList<GoodBean> mListContentData = new ArrayList<>();

    /**
     * Sets up a vertical list with fixed size, ten cached item views and auto-measure off. The
     * adapter is kept in pullToRefreshAdapter so that later searches can notify it.
     */
    private void initAdapter() {
        LinearLayoutManager mListContentManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);

        mRecyclerContent.setLayoutManager(mListContentManager);
        mRecyclerContent.setHasFixedSize(true);
        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);
        mRecyclerContent.setAdapter(pullToRefreshAdapter = new CommentAdapter<GoodBean>(mListContentData, R.layout
                .right_dish_item) {
            @Override
            public void onItemClick(int position, Object data) {

            }

            @Override
            public void convert(CommentViewHolder helper, final GoodBean dish) {
                // The jian view is hidden for every row.
                helper.getView(R.id.jian).setVisibility(View.GONE);
                TextView accountTv = (TextView) helper.getView(R.id.right_dish_account);

                // An is_stock of 1 hides shouqin, shows the add controls and uses the primary
                // price colour. Any other value shows shouqin, hides the add controls and greys
                // the price.
                if (dish.getIs_stock() == 1) {
                    helper.getView(R.id.shouqin).setVisibility(View.GONE);
                    helper.getView(R.id.ll_add).setVisibility(View.VISIBLE);
                    accountTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                } else {
                    helper.getView(R.id.shouqin).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_add).setVisibility(View.GONE);
                    accountTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_nine));
                }
                final TextView tvnum = (TextView) helper.getView(R.id.tv_num);
                tvnum.setText(dish.getNum() + "");
                final View add = helper.getView(R.id.add);
                final View delete = helper.getView(R.id.delete);

                // The minus button and the count appear only while the quantity is above zero.
                if (dish.getNum() > 0) {
                    delete.setVisibility(View.VISIBLE);
                    tvnum.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                    tvnum.setVisibility(View.GONE);
                }
                //购物车相加

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dish is the row's own object, so its num survives rebinding. The first
                        // cart entry with the same gid gets the new num and the loop stops. With
                        // no such entry, a new GoodBean built from dish's fields is appended.
                        // Example: a good at num 0 that is not in the cart goes to num 1 and gets
                        // a new entry with num 1; a second tap gives num 2 and updates that entry.
                        if (yingye) {
                            if (dish.getNum() == 0) {
                                delete.setVisibility(View.VISIBLE);
                                tvnum.setVisibility(View.VISIBLE);
                            }
                            int num = dish.getNum() + 1;
                            dish.setNum(num);
                            tvnum.setText(num + "");
                            int cNum = 0;
                            for (int i = 0; i < shoppingCarList.size(); i++) {
                                if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                    shoppingCarList.get(i).setNum(dish.getNum());
                                    cNum++;
                                    break;
                                }
                            }
                            if (cNum == 0) {
                                GoodBean goodBean = new GoodBean(dish.getSpec(), dish.getGoods_sn(), dish.getCount(),
                                        dish.getNum(),
                                        dish.getMonth_sale_num(), dish.getIs_stock(), dish.getType(), dish.getGcid(),
                                        dish.getGoodsname(),
                                        dish.getPrice(), dish.getSale_num(), dish.getName(), dish.getGoodsphoto(),
                                        dish.getGid(),
                                        dish.getIs_violation(), dish.getIs_com(), dish.getBid());
                                shoppingCarList.add(goodBean);
                            }
                        } else {
                            showToast("闭店中,请选择其他便利店");
                        }
                    }
                });
                //购物车相减
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (yingye) {
                            // At zero a tap does nothing. Otherwise num drops by one and the
                            // controls hide when it reaches zero. Every cart entry with the same
                            // gid then gets the new num, and no entry is removed here.
                            if (dish.getNum() == 0) {

                            } else {
                                int num = dish.getNum() - 1;
                                dish.setNum(num);
                                tvnum.setText(num + "");
                                if (num == 0) {
                                    delete.setVisibility(View.GONE);
                                    tvnum.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                        shoppingCarList.get(i).setNum(dish.getNum());
                                    }
                                }
                            }
                        } else {
                            showToast("闭店中,请选择其他便利店");
                        }
                    }
                });
                // The price is shown as ￥ followed by the raw price value.
                helper.setText(R.id.right_dish_account, "￥" + dish.getPrice());
                helper.setText(R.id.name, dish.getGoodsname());
                helper.setText(R.id.guige, dish.getSpec());

                final ImageView image = (ImageView) helper.getView(R.id.image);
                final View right_dish_item = helper.getView(R.id.right_dish_item);

                // A goodsphoto that starts with "http" is loaded as it is. Any other non-empty
                // value is appended to HttpService.IMG, so "a/b.jpg" becomes HttpService.IMG +
                // "a/b.jpg". A null or empty value shows icon_good.
                if (!TextUtils.isEmpty(dish.getGoodsphoto())) {
                    if (dish.getGoodsphoto().startsWith("http")) {
                        loadImageForView(image, dish.getGoodsphoto());
                    } else {
                        loadImageForView(image, HttpService.IMG + dish.getGoodsphoto());
                    }


                } else {
                    image.setImageResource(R.drawable.icon_good);
                }
                //记录当前view的Adapter_Position
                right_dish_item.setContentDescription(helper.getAdapterPosition() + "");
                // Tapping the row opens the detail dialog for this good.
                helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPhoneView(dish, getActivity());
                    }
                });
            }

        }

        );
        mRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads resume when scrolling stops and pause during drag or fling. Dialog images
                // share the same tag, so they are paused too while the list scrolls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(getActivity()).resumeTag(tag);//恢复请求
                } else {
                    Picasso.with(getActivity()).pauseTag(tag);//暂停请求
                }
            }
        });
    }

    /**
     * A single tag object for every request made through loadImageForView, which the scroll
     * listener pauses and resumes as a group.
     */
    Object tag = new Object();

    /**
     * Loads through the application context at 150x150 with centre crop and no fade, showing
     * icon_good while loading and on error.
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_good).error(R.drawable.icon_good).noFade().resize(150, 150).tag(tag)
                .centerCrop().into(image);
    }

    /**
     * Each call builds and shows a new centred BottomShareMenu from dialog_detail, filled with the
     * good's image, name, spec and price. The menu is kept in bottomShareMenu so the hide button
     * can dismiss it. The return value is always null.
     */
    private View getPhoneView(final GoodBean dish, final Context context) {
        bottomShareMenu = new BottomShareMenu(getActivity(), Gravity.CENTER) {
            @Override
            protected View onBindView() {
                return getLayoutInflater().inflate(R.layout.dialog_detail, null);
            }

            @Override
            protected void setData(View convertView) {
                ImageView image = (ImageView) convertView.findViewById(R.id.image);
                TextView num = (TextView) convertView.findViewById(R.id.num);
                TextView price = (TextView) convertView.findViewById(R.id.price);
                TextView name = (TextView) convertView.findViewById(R.id.name);
                // The image source is chosen the same way as in the list rows.
                if (!TextUtils.isEmpty(dish.getGoodsphoto())) {
                    if (dish.getGoodsphoto().startsWith("http")) {
                        loadImageForView(image, dish.getGoodsphoto());
                    } else {
                        loadImageForView(image, HttpService.IMG + dish.getGoodsphoto());
                    }
                } else {
                    image.setImageResource(R.drawable.icon_good);
                }
                name.setText(dish.getName());
                num.setText(dish.getSpec());
                price.setText("￥" + dish.getPrice());
                convertView.findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomShareMenu.dismiss();
                    }
                });
            }
        };
        bottomShareMenu.show();
        return null;
    }
}
