/*
 * Shows one shop's goods for ordering: a header from the shop profile, a category menu beside the
 * goods of the selected category, and a cart panel with a bottom bar that compares the total
 * against the shop's minimum order. The cart is a list owned by RWMApplication (shoppingCarList,
 * or otherShopCarList when notchangecoachId is set). The fragment edits that list in place, and
 * changeTuijian and initGoodsData mirror goods quantities between it and the category data in
 * gfGoodsData/dishMenuList. Loading runs findView (intent extras, cart choice, adapters), then
 * initData → getShopProfile → getGoodsRequest → initGoodsData, which rebuilds counts and totals
 * and calls changeBottom. Each + or − click adjusts the count, the badge and the running sumPrice
 * by one unit price, and three bus events rerun parts of the loading.
 */
package com.zaltatix.haodian.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.SPUtil.SharedPreferenceUtil;
import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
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
import com.zaltatix.haodian.data.ShopInfoData;
import com.zaltatix.haodian.event.RefreshHomeEvent;
import com.zaltatix.haodian.event.RequesProfileEvent;
import com.zaltatix.haodian.event.RequestGoodsEvent;
import com.zaltatix.haodian.event.UpGoodsEvent;
import com.zaltatix.haodian.module.good.SearchGoodListActivity;
import com.zaltatix.haodian.module.login.LoginMainActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.module.mine.ShopProfileActivity;
import com.zaltatix.haodian.module.order.OrderFinishActivity;
import com.zaltatix.haodian.net.HttpService;
import com.zaltatix.haodian.util.Utils;
import com.zaltatix.haodian.view.BottomShareMenu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GoodsFragment extends BaseFragment {
    /**
     * Index of the selected category in gfGoodsData.getData(), read by getDishListByPosition and
     * by the content rows, which show the R.id.jian view only at 0. Because it is static, every
     * instance shares it. findView sets it back to 0 and a menu click sets it to the clicked
     * position.
     */
    public static int SELECTPOSITION = 0;
    private Context mContext;

    @InjectView(R.id.lijian)
    TextView lijian;
    @InjectView(R.id.kuaidi)
    TextView kuaidi;
    @InjectView(R.id.list_view)
    ListView listview2;
    @InjectView(R.id.rl_bottom)
    View rl_bottom;
    @InjectView(R.id.tab_name)
    TextView tab_name;
    @InjectView(R.id.tv_sum)
    TextView tv_sum;
    @InjectView(R.id.layer)
    View layer;
    @InjectView(R.id.tip_nolog)
    View tip_nolog;
    @InjectView(R.id.fl_car)
    View fl_car;
    @InjectView(R.id.ll_b)
    View ll_b;
    @InjectView(R.id.fl_bottom)
    View fl_bottom;
    @InjectView(R.id.iv_car)
    ImageView iv_car;
    @InjectView(R.id.sum_price)
    TextView sum_price;
    @InjectView(R.id.sum_price_left)
    TextView sum_price_left;
    @InjectView(R.id.tv_over)
    TextView tv_over;

    @InjectView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    @InjectView(R.id.m_list_content)
    RecyclerView mRecyclerContent;

    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.loc)
    TextView loc;

    @InjectView(R.id.qsje)
    TextView qsje;
    @InjectView(R.id.peisong)
    TextView peisong;
    @InjectView(R.id.pstime)
    TextView pstime;

    /**
     * Adapter of the cart panel listview2. setAdapter2 replaces it with a new one each time it
     * runs.
     */
    CommonAdapter commonAdapter;
    /**
     * Minimum order amount. It holds 20 until a successful profile response sets it to the shop's
     * send_price. changeBottom and the tv_over click compare sumPrice with it.
     */
    double qsPrice = 20;
    /**
     * Running cart total. The + and − handlers move it by one unit price with addDouble/subDouble,
     * initGoodsData recomputes it from the cart, and clear_car sets it to 0.
     */
    double sumPrice = 0;

    /**
     * Shop id from the intent extra "bid", sent with both the profile request and the goods
     * request.
     */
    String bid;
    /**
     * Adapter of the goods list for the selected category. The list it is given is the category's
     * own list inside gfGoodsData, so a quantity set on a row's GoodBean is also a quantity in the
     * menu data.
     */
    private CommentAdapter pullToRefreshAdapter;
    /**
     * Null until setMenuCommonadapter runs. The cart and content click handlers notify it, so it
     * must exist before any row can be clicked.
     */
    private RecyclerViewMenuGFAdapter mRecyclerViewMenuCommonadapter = null;

    ShopInfoData shopInfoData;
    /**
     * Last successful goods response. It stays null until one arrives, and the search click does
     * nothing until then.
     */
    GFGoodsData gfGoodsData;
    /**
     * After a successful goods response this is the very list returned by gfGoodsData.getData():
     * the cast does not copy it, so edits here are edits to gfGoodsData.
     */
    ArrayList<GFGoodsData.DataBean> dishMenuList = new ArrayList<>();
    /**
     * Goods currently shown on the right, set from getDishListByPosition.
     */
    public ArrayList<GoodBean> mListContentData = new ArrayList<>();


    /**
     * The cart. findView and the UpGoodsEvent handler point it at a list held by RWMApplication,
     * so adding, removing or clearing here changes that shared list.
     */
    public ArrayList<GoodBean> shoppingCarList = new ArrayList<>();
    BottomShareMenu bottomShareMenu;
    /**
     * Whether the shop is open. It comes first from the intent extra "yingye" (true when absent),
     * then from a profile status of 0. While it is false, the content + and − buttons only show a
     * toast.
     */
    boolean yingye;
    /**
     * When true, the cart is otherShopCarList and the stored "bid" is left alone. The flag is
     * passed on to the order and search screens.
     */
    boolean notchangecoachId;

    // Picasso 请求标签，列表滚动时暂停/恢复图片加载
    Object tag = new Object();
    /** The bus subscriptions, cleared in onDestroy. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * reset runs after super and nulls every bound view. This is why callbacks that arrive later
     * guard on mRecyclerMenu or tv_sum.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Disposing the three bus subscriptions stops events from reaching the fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Picks one of three looks for the bottom bar from sumPrice and qsPrice: empty (total 0),
     * enough to check out (sumPrice at or above qsPrice), or short of the minimum, where tv_over
     * shows the difference. For example, qsPrice 20 and sumPrice 12.5 give "差￥7.5" via
     * subDouble(20, 12.5). Callers need the bound views to exist.
     */
    public void changeBottom() {
        // A total of 0 is tested first, so a shop whose qsPrice is 0 still shows the empty look
        // for an empty cart.
        if (sumPrice == 0) {
            tv_over.setBackgroundColor(Color.parseColor("#808080"));
            sum_price.setTextColor(Color.parseColor("#bbbbbb"));
            sum_price_left.setTextColor(Color.parseColor("#bbbbbb"));
            tv_over.setTextColor(Color.parseColor("#bbbbbb"));
            fl_bottom.setBackgroundColor(Color.parseColor("#555555"));
            iv_car.setImageResource(R.drawable.wu);
            sum_price_left.setVisibility(View.GONE);
            sum_price.setText("点商品右侧“+”选购");
            // qsPrice is a double joined into a string, so a minimum of 20 shows as "￥20.0起送".
            tv_over.setText("￥" + qsPrice + "起送");
        } else if (sumPrice >= qsPrice) {
            tv_over.setBackgroundColor(Color.parseColor("#ffe600"));
            sum_price.setTextColor(Color.parseColor("#ffffff"));
            sum_price_left.setTextColor(Color.parseColor("#ffffff"));
            tv_over.setTextColor(Color.parseColor("#2b2b2b"));
            fl_bottom.setBackgroundColor(Color.parseColor("#2b2b2b"));
            iv_car.setImageResource(R.drawable.you);
            sum_price_left.setVisibility(View.VISIBLE);
            sum_price.setText("￥" + sumPrice);
            tv_over.setText("去结算");
        } else {
            tv_over.setBackgroundColor(Color.parseColor("#808080"));
            sum_price.setTextColor(Color.parseColor("#bbbbbb"));
            sum_price_left.setTextColor(Color.parseColor("#bbbbbb"));
            tv_over.setTextColor(Color.parseColor("#bbbbbb"));
            fl_bottom.setBackgroundColor(Color.parseColor("#555555"));
            iv_car.setImageResource(R.drawable.wu);
            sum_price_left.setVisibility(View.VISIBLE);
            sum_price.setText("￥" + sumPrice);
            tv_over.setText("差￥" + subDouble(qsPrice, sumPrice) + "起送");
        }

        // Any cart entry switches the cart icon to R.drawable.you, overriding the "wu" icon set by
        // the first and third branches.
        if (shoppingCarList.size() > 0) {
            iv_car.setImageResource(R.drawable.you);
        }
    }

    /**
     * Reads the intent, chooses which cart list to use and builds the three adapters.
     * setMenuCommonadapter and initAdapter run before setAdapter2 because the cart rows' handlers
     * notify both of their adapters.
     */
    @Override
    protected void findView(View rootView) {
        yingye = getActivity().getIntent().getBooleanExtra("yingye", true);
        notchangecoachId = getActivity().getIntent().getBooleanExtra("notchangecoachId", false);
        // While the shop is closed, the cart button and bottom bar are hidden and the closed tip
        // is shown. getShopProfile repeats this toggle with the server's status.
        if (!yingye) {
            tip_nolog.setVisibility(View.VISIBLE);
            fl_car.setVisibility(View.GONE);
            ll_b.setVisibility(View.GONE);
        } else {
            tip_nolog.setVisibility(View.GONE);
            fl_car.setVisibility(View.VISIBLE);
            ll_b.setVisibility(View.VISIBLE);
        }
        bid = getActivity().getIntent().getStringExtra("bid");
        String xiaoquName = getActivity().getIntent().getStringExtra("name");
        setTitle(xiaoquName);
        // Unless told not to, a shop id that differs from the stored "bid" is saved and the home
        // screen is told through RefreshHomeEvent. The application cart is emptied only when
        // RWMApplication.currentShopId also differs from the new id.
        if (!notchangecoachId) {

            String coachId = SharedPreferenceUtil.getInstance().getString("bid", "");
            if (!coachId.equals(bid)) {
                SharedPreferenceUtil.getInstance().putString("bid", bid);
                if (!RWMApplication.getInstance().currentShopId.equals(bid)) {
                    RWMApplication.getInstance().shoppingCarList.clear();
                }
                RxBus.getDefault().post(new RefreshHomeEvent(bid));
            }
            // Assigns the reference, not a copy, so this fragment and RWMApplication share one
            // list.
            shoppingCarList = RWMApplication.getInstance().shoppingCarList;
        } else {
            shoppingCarList = RWMApplication.getInstance().otherShopCarList;
        }

        mContext = getActivity();
        // Starts on the first category each time the page is built, because the static value may
        // still hold another instance's choice.
        SELECTPOSITION = 0;
        setMenuCommonadapter();
        initAdapter();

        setAdapter2();
    }

    /**
     * Builds a new cart-panel adapter over shoppingCarList. fl_car calls this each time the panel
     * opens, so the panel shows the cart as it is at that moment.
     */
    protected void setAdapter2() {

        listview2.setAdapter(commonAdapter = new CommonAdapter<GoodBean>(getActivity(), shoppingCarList, R.layout.item_car_good_list) {
            @Override
            public void convert(final ViewHolder dishholder, final GoodBean dish) {
                final TextView tvnum = (TextView) dishholder.getView(R.id.tv_num);
                tvnum.setText("" + dish.getNum());
                final View add = dishholder.getView(R.id.add);
                final View delete = dishholder.getView(R.id.delete);
                // Rows with quantity 0 hide the minus button and the count.
                if (dish.getNum() > 0) {
                    delete.setVisibility(View.VISIBLE);
                    tvnum.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                    tvnum.setVisibility(View.GONE);
                }
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plus inside the cart raises the count on the cart's own GoodBean and
                        // puts it back at every index with the same gid, summing all counts for
                        // the badge along the way. It then adds one unit price to sumPrice: with
                        // sumPrice 10 and price 3.5 the total becomes 13.5.
                        if (dish.getNum() == 0) {
                            delete.setVisibility(View.VISIBLE);
                            tvnum.setVisibility(View.VISIBLE);
                        }
                        dish.setNum(dish.getNum() + 1);
                        tvnum.setText("" + dish.getNum());

                        int sum = 0;
                        for (int i = 0; i < shoppingCarList.size(); i++) {
                            if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                shoppingCarList.set(i, dish);
                            }
                            sum += shoppingCarList.get(i).getNum();
                        }

                        // This notifyDataSetChanged belongs to the cart adapter itself and redraws
                        // the panel.
                        notifyDataSetChanged();
                        tv_sum.setVisibility(View.VISIBLE);
                        tv_sum.setText("" + sum);
                        double price = dish.getPrice();
                        sumPrice = addDouble(sumPrice, price);
                        // changeBottom redraws the bar for the new total. changeTuijian then
                        // copies the count into the category goods, which is why both list
                        // adapters are notified after it.
                        changeBottom();
//                       根据购物车 改变 推荐列表的数量
                        changeTuijian(dish);
                        mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                        pullToRefreshAdapter.notifyDataSetChanged();

                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Minus inside the cart does nothing at 0. When the count drops to 0, the
                        // first entry with that gid is removed and the badge is summed over the
                        // entries that remain. Otherwise the entry is put back and summed as with
                        // plus.
                        if (dish.getNum() != 0) {

                            if (dish.getNum() == 1) {
                                delete.setVisibility(View.GONE);
                                tvnum.setVisibility(View.GONE);
                            }

                            dish.setNum(dish.getNum() - 1);
                            tvnum.setText("" + dish.getNum());
                            int sum = 0;
                            if (dish.getNum() == 0) {
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                        shoppingCarList.remove(i);
                                        break;
                                    }
                                }
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    sum += shoppingCarList.get(i).getNum();
                                }
                            } else {
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                        shoppingCarList.set(i, dish);
                                    }
                                    sum += shoppingCarList.get(i).getNum();
                                }
                            }

                            notifyDataSetChanged();
                            // A badge of 0 is hidden rather than shown as "0".
                            if (sum == 0) {
                                tv_sum.setVisibility(View.GONE);
                            } else {
                                tv_sum.setVisibility(View.VISIBLE);
                                tv_sum.setText("" + sum);
                            }
                            double price = dish.getPrice();
                            // Takes one unit price off the total: 13.5 with price 3.5 gives 10.0.
                            sumPrice = subDouble(sumPrice, price);
                            changeBottom();
//                       根据购物车 改变 推荐列表的数量
                            changeTuijian(dish);
                            mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                            pullToRefreshAdapter.notifyDataSetChanged();

                        }
                    }
                });

                // Cart rows show the bare price, without the ￥ that the goods list adds.
                dishholder.setText(R.id.right_dish_account, "" + dish.getPrice());
                dishholder.setText(R.id.name, dish.getGoodsname());
                dishholder.setText(R.id.spec, dish.getSpec());
            }
        });
    }


    /**
     * Layout of the whole page, inflated with no parent.
     */
    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_goods, null);
    }

    /**
     * Starts the profile request with requestGoods true, so a successful profile is followed by
     * the goods request and no progress dialog is shown for the first load.
     */
    @Override
    protected void initData() {
        getShopProfile(true);
    }

    /**
     * Copies a list by writing it with Java serialization and reading it back, so the result holds
     * new objects with no link to src. Every element must be Serializable, otherwise writeObject
     * throws NotSerializableException.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
//                从流中读出来
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    /**
     * Handles all seven click targets, switching on the view ID.
     */
    @OnClick({R.id.image, R.id.tv_over, R.id.ll_sear, R.id.loc, R.id.layer, R.id.clear_car, R.id.fl_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                if (shopInfoData != null) {
                    Intent intent = new Intent(getActivity(), ShopProfileActivity.class);
                    intent.putExtra("shop", shopInfoData);
                    startActivity(intent);
                }
                break;
            //提交订单
            case R.id.tv_over:
                // Checkout below the minimum does nothing and shows no message. The toast for an
                // empty cart comes only after that test passes.
                if (sumPrice < qsPrice) {
                    return;
                } else if (shoppingCarList.size() == 0) {
                    showToast("请选择商品!");
                    return;
                }
                // Without a loaded profile nothing happens. Without a logged-in user the login
                // screen opens instead of the order screen; the order screen receives the profile
                // and notchangecoachId.
                if (shopInfoData != null) {
                    if (RWMApplication.getInstance().getUserORM() == null) {
                        readyGo(LoginMainActivity.class);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), OrderFinishActivity.class);
                    intent.putExtra("data", shopInfoData);
                    intent.putExtra("notchangecoachId", notchangecoachId);
                    startActivity(intent);
                }
                break;
            // Search needs the goods response and receives it together with the open and
            // cart-choice flags.
            case R.id.ll_sear:
                if (gfGoodsData != null) {
                    Intent intent = new Intent(getActivity(), SearchGoodListActivity.class);
                    intent.putExtra("data", gfGoodsData);
                    intent.putExtra("yingye", yingye);
                    intent.putExtra("notchangecoachId", notchangecoachId);
                    startActivity(intent);
                }
                break;
            // Opens the map screen at the shop's coordinates, with the shop's name.
            case R.id.loc:
                if (shopInfoData != null) {
                    Intent intent = new Intent(getActivity(), LocMarkerActivity.class);
                    intent.putExtra("lng", shopInfoData.getData().getLng());
                    intent.putExtra("lat", shopInfoData.getData().getLat());
                    intent.putExtra("name", shopInfoData.getData().getNickname());
                    startActivity(intent);
                }
                break;
            // Tapping the dimming layer closes the cart panel.
            case R.id.layer:
                rl_bottom.setVisibility(View.GONE);
                layer.setVisibility(View.GONE);
                break;
            // Empties the shared cart in place and closes the panel. It then sets num to 0 on the
            // goods of every category whose badge gc_num is above 0, and sets that badge to 0.
            // Goods in a category whose badge is already 0 keep their num.
            case R.id.clear_car:
                if (shoppingCarList.size() != 0) {
                    shoppingCarList.clear();
                    tv_sum.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.GONE);
                    layer.setVisibility(View.GONE);
                    for (int i = 0; i < gfGoodsData.getData().size(); i++) {
                        if (gfGoodsData.getData().get(i).getGc_num() > 0) {
                            for (int g = 0; g < gfGoodsData.getData().get(i).getData().size(); g++) {
                                if (gfGoodsData.getData().get(i).getData().get(g).getNum() > 0) {
                                    gfGoodsData.getData().get(i).getData().get(g).setNum(0);
                                }
                            }
                            gfGoodsData.getData().get(i).setGc_num(0);
                        }
                    }
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                    pullToRefreshAdapter.notifyDataSetChanged();

                    // The total is set to 0 directly rather than recomputed, since the cart is now
                    // empty.
                    sumPrice = 0;
                    changeBottom();
                }
                break;
            // Toggles the cart panel and its layer together. Opening the panel rebuilds the cart
            // adapter from the current list.
            case R.id.fl_car:
                if (rl_bottom.getVisibility() == View.VISIBLE) {
                    rl_bottom.setVisibility(View.GONE);
                    layer.setVisibility(View.GONE);
                } else {
                    rl_bottom.setVisibility(View.VISIBLE);
                    layer.setVisibility(View.VISIBLE);
                    setAdapter2();
                }
                break;
        }
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top)//解决状态栏和布局重叠问题
                .statusBarDarkFont(true).init();
    }

    /**
     * Fetches the shop's categories and goods. On code "100" it keeps the response, refreshes
     * every cart entry from the new data, drops entries whose is_stock is 2 and rebuilds the page
     * with initGoodsData. On any other code it empties both lists and shows the server's info. A
     * network error only closes the dialog.
     */
    private void getGoodsRequest(boolean showDia) {
        if (showDia)
            showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();

        params.put("bid", bid);


        post(HttpService.getGoods, params, GFGoodsData.class, false, new INetCallBack<GFGoodsData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GFGoodsData bean) {
                // mRecyclerMenu is null once onDestroyView has run, so a response that arrives
                // late is dropped.
                if (mRecyclerMenu != null) {
                    if (bean != null) {
                        // The goods response code is compared as the string "100", while the
                        // profile code is compared as a number.
                        if (bean.getCode().equals("100")) {
                            gfGoodsData = bean;
                            dishMenuList = (ArrayList<GFGoodsData.DataBean>) gfGoodsData.getData();
                            for (int a = 0; a < dishMenuList.size(); a++) {
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    // Each cart entry is looked for in the "推荐" category and in
                                    // the category with the same gcid. Every gid match copies
                                    // price, name, stock state and spec onto the cart entry.
                                    if (dishMenuList.get(a).getName().equals("推荐") || shoppingCarList.get(i).getGcid().equals(dishMenuList.get(a).getGcid())) {
                                        for (int b = 0; b < dishMenuList.get(a).getData().size(); b++) {
                                            if (shoppingCarList.get(i).getGid().equals(dishMenuList.get(a).getData().get(b).getGid())) {
                                                shoppingCarList.get(i).setPrice(dishMenuList.get(a).getData().get(b).getPrice());
                                                shoppingCarList.get(i).setName(dishMenuList.get(a).getData().get(b).getName());
                                                shoppingCarList.get(i).setIs_stock(dishMenuList.get(a).getData().get(b).getIs_stock());
                                                shoppingCarList.get(i).setSpec(dishMenuList.get(a).getData().get(b).getSpec());
                                            }
                                        }

                                    }
                                }
                            }

                            // Iterator.remove lets entries leave during the walk without a
                            // ConcurrentModificationException. Entries with is_stock 2 leave the
                            // cart before initGoodsData counts it.
                            Iterator<GoodBean> it = shoppingCarList.iterator();
                            while (it.hasNext()) {
                                GoodBean good = it.next();
                                if (good.getIs_stock() == 2) {
                                    it.remove();
                                }
                            }
                            initGoodsData();
                            dismissDialog();
                            showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                        } else {
                            // Failure empties the current content list and the menu data, redraws
                            // the menu, and then gives the content adapter a new empty list.
                            pullToRefreshAdapter.getmTList().clear();
                            mRecyclerViewMenuCommonadapter.mListMenuData.clear();
                            mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                            showToast(bean.getInfo());
                            ArrayList<GoodBean> maiDataList = new ArrayList<GoodBean>();
                            pullToRefreshAdapter.setmTList(maiDataList);
                            showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                            dismissDialog();
                        }
                    }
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

    /**
     * Rebuilds quantities, badges and totals from the cart and the goods data, then redraws the
     * page. It does nothing once tv_sum is null, which is the case after onDestroyView. It reads
     * gfGoodsData through getDishListByPosition, so a goods response must have arrived first.
     */
    private void initGoodsData() {
        if (tv_sum != null) {
            KLog.e("gaom", "initGoodsData");

            // With an empty cart, every category badge and every goods count goes to 0.
            if (shoppingCarList.size() == 0) {
                for (int a = 0; a < dishMenuList.size(); a++) {
                    dishMenuList.get(a).setGc_num(0);
                    for (int b = 0; b < dishMenuList.get(a).getData().size(); b++) {
                        dishMenuList.get(a).getData().get(b).setNum(0);
                    }
                }
            } else {
                for (int a = 0; a < dishMenuList.size(); a++) {
                    // Otherwise each category's badge starts at 0 and is summed from the cart. For
                    // the "推荐" category every cart entry is checked; for the others only entries
                    // with the same gcid are checked. A gid match copies the cart's num onto the
                    // goods item and adds it to the badge, so cart entries with num 2 and 1 in one
                    // category give that badge 3.
                    dishMenuList.get(a).setGc_num(0);
                    // Goods that are not themselves a cart entry start again from 0, so one that
                    // left the cart shows no quantity.
                    for (GoodBean good : dishMenuList.get(a).getData()) {
                        // contains compares with GoodBean's equals.
                        if (!shoppingCarList.contains(good)) {
                            good.setNum(0);
                        }
                    }
                    for (int i = 0; i < shoppingCarList.size(); i++) {
                        if (dishMenuList.get(a).getName().equals("推荐") || shoppingCarList.get(i).getGcid().equals(dishMenuList.get(a).getGcid())) {
                            for (int b = 0; b < dishMenuList.get(a).getData().size(); b++) {
                                if (shoppingCarList.get(i).getGid().equals(dishMenuList.get(a).getData().get(b).getGid())) {
                                    dishMenuList.get(a).getData().get(b).setNum(shoppingCarList.get(i).getNum());
                                    dishMenuList.get(a).setGc_num(dishMenuList.get(a).getGc_num() + shoppingCarList.get(i).getNum());
                                }
                            }

                        }
                    }
                }
            }

            // Entries whose num is 0 are dropped. The badge count and sumPrice are then rebuilt
            // from the entries that remain, sumPrice as the addDouble sum of Utils.mul(num, price)
            // over all of them.
            Iterator<GoodBean> it = shoppingCarList.iterator();
            while (it.hasNext()) {
                GoodBean good = it.next();
                if (good.getNum() == 0) {
                    it.remove();
                }
            }
            int sum = 0;
            sumPrice = 0;
            for (int i = 0; i < shoppingCarList.size(); i++) {
                sumPrice = addDouble(sumPrice, Utils.mul(shoppingCarList.get(i).getNum(), shoppingCarList.get(i).getPrice()));
                sum += shoppingCarList.get(i).getNum();
            }
            if (sum > 0) {
                tv_sum.setVisibility(View.VISIBLE);
            } else {
                tv_sum.setVisibility(View.GONE);
            }
            tv_sum.setText("" + sum);
            changeBottom();

            // The title takes the first category's name and is hidden when there are no
            // categories.
            if (dishMenuList != null && dishMenuList.size() > 0) {
                tab_name.setVisibility(View.VISIBLE);
                tab_name.setText(dishMenuList.get(0).getName());
            } else {
                tab_name.setVisibility(View.GONE);
            }
            // A new menu adapter is built over dishMenuList, and the content adapter is given the
            // goods at SELECTPOSITION, which keeps whatever value it had.
            setMenuCommonadapter();
            pullToRefreshAdapter.notifyDataSetChanged();
            pullToRefreshAdapter.setmTList(mListContentData = getDishListByPosition());
        }
    }

    /**
     * Fetches the shop's header data with the current location and decides whether the shop is
     * open. requestGoods chooses what follows a success: a goods request on first load, or
     * initGoodsData over the goods already held when RequesProfileEvent triggers the call. The
     * progress dialog is shown only in the second case.
     */
    private void getShopProfile(final boolean requestGoods) {
        if (!requestGoods)
            showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();

        params.put("bid", bid);//店铺id
//当前纬度
        params.put("lat", RWMApplication.getInstance().getLatitude());
//当前经度
        params.put("lng", RWMApplication.getInstance().getLongitude());


        post(HttpService.getShopProfile, params, ShopInfoData.class, false, new INetCallBack<ShopInfoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopInfoData bean) {
                if (mRecyclerMenu != null) {
                    if (bean != null) {
                        // The response is stored even when its code is not 100, so the image and
                        // checkout clicks may use it.
                        shopInfoData = bean;
                        if (bean.getCode() == 100) {
                            // Status 0 means open; any other value means closed.
                            if (bean.getData().getStatus() == 0) {
                                yingye = true;
                            } else {
                                yingye = false;
                            }
                            if (!yingye) {
                                tip_nolog.setVisibility(View.VISIBLE);
                                fl_car.setVisibility(View.GONE);
                                ll_b.setVisibility(View.GONE);
                            } else {
                                tip_nolog.setVisibility(View.GONE);
                                fl_car.setVisibility(View.VISIBLE);
                                ll_b.setVisibility(View.VISIBLE);
                            }
                            name.setText(bean.getData().getNickname());
                            loc.setText(Utils.formatDistance(bean.getData().getDis()));

                            // is_minus arrives as a string, and "0" hides the discount tag.
                            // is_delivery 1 shows the delivery tag.
                            if (bean.getData().getIs_minus().equals("0")) {
                                lijian.setVisibility(View.GONE);
                            } else {
                                lijian.setVisibility(View.VISIBLE);
                            }
                            if (bean.getData().getIs_delivery() == 1) {
                                kuaidi.setVisibility(View.VISIBLE);
                            } else {
                                kuaidi.setVisibility(View.GONE);
                            }

                            // NumberFormat.getInstance uses the default locale and drops a zero
                            // fraction, so in an English or Chinese locale a send_price of 20.0
                            // shows as "20起送" and a fee of 2.5 as "2.5配送费".
                            NumberFormat nf = NumberFormat.getInstance();
                            String send_price = nf.format(bean.getData().getSend_price());
                            qsje.setText(send_price + "起送");
                            String fee = nf.format(bean.getData().getFee());

                            peisong.setText(fee + "配送费");
                            pstime.setText(bean.getData().getStart_time() + "-" + bean.getData().getEnd_time());
                            // The photo path is appended to HttpService.IMG.
                            GlideUtil.getInstance().loadImage(image, HttpService.IMG + bean.getData().getPhoto());
                            // qsPrice is set before initGoodsData or the goods request runs, so
                            // the bottom bar compares against this shop's minimum.
                            qsPrice = bean.getData().getSend_price();

                            if (requestGoods) {
                                getGoodsRequest(false);
                            } else {
                                initGoodsData();
                                dismissDialog();
                                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                            }

                            // Repeats the open/closed toggle after the follow-up has started,
                            // using the same status value.
                            if (bean.getData().getStatus() != 0) {
                                tip_nolog.setVisibility(View.VISIBLE);
                                fl_car.setVisibility(View.GONE);
                                ll_b.setVisibility(View.GONE);
                            } else {
                                tip_nolog.setVisibility(View.GONE);
                                fl_car.setVisibility(View.VISIBLE);
                                ll_b.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // As for the goods: the server's reason is shown and the page stops
                            // loading.
                            showToast(bean.getInfo());
                            showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                            dismissDialog();
                        }
                    }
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


    /**
     * Builds a new layout manager and menu adapter over dishMenuList each time it is called, with
     * a click listener that switches categories.
     */
    private void setMenuCommonadapter() {
        // 菜品左侧点击事件
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerMenu.setLayoutManager(linearLayoutManager);
        mRecyclerViewMenuCommonadapter = new RecyclerViewMenuGFAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);

        // 点击切换
        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new RecyclerViewMenuGFAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    // A menu click stores the position, redraws the menu so the selection shows,
                    // scrolls the goods list to the top, gives it that category's goods and sets
                    // the title. Any exception, such as a position outside dishMenuList, is
                    // printed, and the switch stops where it failed.
                    SELECTPOSITION = position;
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();

                    KLog.e("gaom", "onItemClick0");
                    mRecyclerContent.scrollToPosition(0);
                    KLog.e("gaom", "onItemClick1");
                    mListContentData = getDishListByPosition();
                    KLog.e("gaom", "onItemClick2");
                    pullToRefreshAdapter.setmTList(mListContentData);
                    KLog.e("gaom", "onItemClick3");
                    tab_name.setText(dishMenuList.get(SELECTPOSITION).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * Returns the selected category's own goods list, not a copy, or a new empty list when there
     * are no categories. gfGoodsData must be loaded and SELECTPOSITION must be within range.
     */
    public ArrayList<GoodBean> getDishListByPosition() {
        return gfGoodsData.getData().size() == 0 ? new ArrayList<GoodBean>() : (ArrayList<GoodBean>) gfGoodsData.getData().get(SELECTPOSITION).getData();
    }


    /**
     * Sets up the goods list on the right and how its rows are bound. Both lists get a fixed size
     * and no auto-measure, and the goods list keeps 10 off-screen rows in its cache.
     */
    private void initAdapter() {
        //菜品右侧点击事件
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerContent.setLayoutManager(linearLayoutManager);
        mRecyclerContent.setHasFixedSize(true);
        mRecyclerMenu.setHasFixedSize(true);
        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);
        mRecyclerMenu.getLayoutManager().setAutoMeasureEnabled(false);
        // Starts over mListContentData, which is empty until a goods response arrives.
        mRecyclerContent.setAdapter(pullToRefreshAdapter = new CommentAdapter<GoodBean>(mListContentData, R.layout.right_dish_item) {
            @Override
            public void convert(final CommentViewHolder dishholder, final GoodBean dish) {
                TextView price = (TextView) dishholder.getView(R.id.right_dish_account);
                // is_stock 1 shows the + and − controls with the normal price color. Any other
                // value shows the sold-out view instead.
                if (dish.getIs_stock() == 1) {
                    dishholder.getView(R.id.shouqin).setVisibility(View.GONE);
                    dishholder.getView(R.id.ll_add).setVisibility(View.VISIBLE);
                    price.setTextColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                } else {
                    dishholder.getView(R.id.shouqin).setVisibility(View.VISIBLE);
                    dishholder.getView(R.id.ll_add).setVisibility(View.GONE);
                    price.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_nine));
                }
                // R.id.jian shows only while the first category is selected.
                if (SELECTPOSITION == 0) {
                    dishholder.getView(R.id.jian).setVisibility(View.VISIBLE);
                } else {
                    dishholder.getView(R.id.jian).setVisibility(View.GONE);
                }

                final TextView tvnum = (TextView) dishholder.getView(R.id.tv_num);
                tvnum.setText("" + dish.getNum());
                final View add = dishholder.getView(R.id.add);
                final View delete = dishholder.getView(R.id.delete);
                if (dish.getNum() > 0) {
                    delete.setVisibility(View.VISIBLE);
                    tvnum.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                    tvnum.setVisibility(View.GONE);
                }
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While the shop is closed, nothing changes except a toast.
                        if (!yingye) {
                            showToast("闭店中,请选择其他便利店");
                        } else {
                            if (dish.getNum() == 0) {
                                delete.setVisibility(View.VISIBLE);
                                tvnum.setVisibility(View.VISIBLE);
                            }
                            dish.setNum(dish.getNum() + 1);
                            tvnum.setText("" + dish.getNum());

                            // Plus in the goods list raises the row's count, then puts the row's
                            // GoodBean in place of any cart entry with the same gid, counting the
                            // matches in num. With no match, a new GoodBean is built from the
                            // row's fields and added. The cart and the row then hold separate
                            // objects until the next plus replaces the cart entry with the row's
                            // own GoodBean.
                            int num = 0;
                            int sum = 0;
                            for (int i = 0; i < shoppingCarList.size(); i++) {
                                if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                    shoppingCarList.set(i, dish);
                                    num = num + 1;
                                }
                            }

                            if (num == 0) {
                                GoodBean data = new GoodBean(dish.getSpec(),dish.getGoods_sn(),dish.getCount(), dish.getNum(), dish.getMonth_sale_num(), dish.getIs_stock(), dish.getType(),
                                        dish.getGcid(), dish.getGoodsname(), dish.getPrice(), dish.getSale_num(), dish.getName(), dish.getGoodsphoto(), dish.getGid()
                                        , dish.getIs_violation(), dish.getIs_com(), dish.getBid());
                                shoppingCarList.add(data);
                            }

                            // The badge is the sum of every cart count, and sumPrice gains one
                            // unit price.
                            for (int i = 0; i < shoppingCarList.size(); i++) {
                                sum += shoppingCarList.get(i).getNum();
                            }
                            tv_sum.setVisibility(View.VISIBLE);
                            tv_sum.setText("" + sum);
                            double price = Double.parseDouble(dish.getPrice() + "");
                            sumPrice = addDouble(sumPrice, price);
                            changeBottom();
//                       根据购物车 改变 推荐列表的数量
                            changeTuijian(dish);
                            // Only the menu adapter is notified here, because the clicked row's
                            // text and buttons were updated directly above.
                            mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                        }

                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!yingye) {
                            showToast("闭店中,请选择其他便利店");
                        } else {
                            // Minus in the goods list mirrors the cart-panel minus. It does
                            // nothing at 0. If the count is 0 after the decrement, the first entry
                            // with that gid is removed; otherwise entries with that gid are
                            // replaced by the row's GoodBean.
                            if (dish.getNum() != 0) {

                                if (dish.getNum() == 1) {
                                    delete.setVisibility(View.GONE);
                                    tvnum.setVisibility(View.GONE);
                                }
                                dish.setNum(dish.getNum() - 1);
                                tvnum.setText("" + dish.getNum());

                                int sum = 0;
                                if (dish.getNum() == 0) {
                                    for (int i = 0; i < shoppingCarList.size(); i++) {
                                        if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                            shoppingCarList.remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < shoppingCarList.size(); i++) {
                                        if (shoppingCarList.get(i).getGid().equals(dish.getGid())) {
                                            shoppingCarList.set(i, dish);
                                        }
                                    }
                                }

                                // The badge is summed after the cart change and hidden at 0, and
                                // sumPrice loses one unit price.
                                for (int i = 0; i < shoppingCarList.size(); i++) {
                                    sum += shoppingCarList.get(i).getNum();
                                }

                                if (sum == 0) {
                                    tv_sum.setVisibility(View.GONE);
                                } else {
                                    tv_sum.setVisibility(View.VISIBLE);
                                    tv_sum.setText("" + sum);
                                }
                                double price = dish.getPrice();
                                sumPrice = subDouble(sumPrice, price);
                                changeBottom();
//                            根据购物车 改变 推荐列表的数量
                                changeTuijian(dish);
                                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

                dishholder.setText(R.id.right_dish_account, "￥" + dish.getPrice());
                dishholder.setText(R.id.name, dish.getGoodsname());
                dishholder.setText(R.id.guige, dish.getSpec());

                //加载图片
                ImageView image = (ImageView) dishholder.getView(R.id.image);
                View right_dish_item = dishholder.getView(R.id.right_dish_item);

                // A photo value starting with "http" is loaded as it is. Any other non-empty value
                // is appended to HttpService.IMG, and an empty one shows the default goods icon.
                if (!TextUtils.isEmpty(dish.getGoodsphoto())) {
                    if (dish.getGoodsphoto().startsWith("http")) {
                        loadImageForView(image, dish.getGoodsphoto());
                    } else {
                        loadImageForView(image, HttpService.IMG + dish.getGoodsphoto());
                    }
                } else {
                    image.setImageResource(R.drawable.icon_good);
                }

                // Each row's content description is its adapter position as text.
                right_dish_item.setContentDescription("" + dishholder.getAdapterPosition());
                // Tapping the row opens the detail dialog for this goods item.
                dishholder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPhoneView(dish, getActivity());
                    }
                });
            }

            @Override
            public void onItemClick(int position, Object o) {

            }
        });
        // Only requests made through loadImageForView carry tag, so pausing affects just those
        // images while the list moves.
        mRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动时恢复加载
                    Picasso.with(getActivity()).resumeTag(tag);
                } else {
                    Picasso.with(getActivity()).pauseTag(tag);
                }
            }
        });

    }



    /**
     * Copies dish's quantity to its entry in "推荐", when that is the first category, and to its
     * entry in its own category, stopping at the first gcid match. Both lists then show the same
     * count, and recounts every category's badge. Exceptions, such as those from an empty menu, are
     * printed and ignored.
     */
    private void changeTuijian(GoodBean dish) {
        try {
            if (dishMenuList.get(0).getName().equals("推荐")) {
                for (int b = 0; b < dishMenuList.get(0).getData().size(); b++) {
                    if (dish.getGid().equals(dishMenuList.get(0).getData().get(b).getGid())) {
                        dishMenuList.get(0).getData().get(b).setNum(dish.getNum());
                        break;
                    }
                }
                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
            }
            for (int a = 0; a < dishMenuList.size(); a++) {
                if (dishMenuList.get(a).getGcid().equals(dish.getGcid())) {
                    for (int b = 0; b < dishMenuList.get(a).getData().size(); b++) {
                        if (dish.getGid().equals(dishMenuList.get(a).getData().get(b).getGid())) {
                            dishMenuList.get(a).getData().get(b).setNum(dish.getNum());
                            break;
                        }
                    }
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                    break;

                }
            }
            // Each category's badge then counts its goods in the cart again, as initGoodsData does.
            for (GFGoodsData.DataBean menu : dishMenuList) {
                int num = 0;
                for (GoodBean good : menu.getData()) {
                    num += good.getNum();
                }
                menu.setGc_num(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Loads imageUrl into iv at 150×150, center-cropped and without the fade-in, showing the
     * default goods icon while loading and on error. The shared tag lets the scroll listener pause
     * and resume these requests.
     */
    private void loadImageForView(ImageView iv, String imageUrl) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(imageUrl)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .tag(tag)
                .centerCrop()
                .into(iv);

    }


    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */

    public static double subDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Subscribes to three bus events. Each handler catches and prints its own exceptions, so an
     * event that fails does not end its subscription.
     */
    @Override
    protected void initListener() {
        // All three subscriptions deliver on the main thread, so their handlers can touch views
        // and the cart directly. onDestroy ends them.
        disposables.add(RxBus.getDefault().toObservable(RequesProfileEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequesProfileEvent>() {
                    @Override
                    public void accept(RequesProfileEvent testEvent) throws Exception {
                        try {
                            // RequesProfileEvent: a non-zero status in the event's data empties
                            // the cart, marks the shop closed and posts RefreshHomeEvent with the
                            // stored bid and true. In every case the profile is then reloaded
                            // without a goods request, so initGoodsData recounts with the goods
                            // already held.
                            if (testEvent.data.getStatus() != 0) {
                                shoppingCarList.clear();
                                yingye = false;
                                String bid = SharedPreferenceUtil.getInstance().getString("bid", "");
                                RxBus.getDefault().post(new RefreshHomeEvent(bid, true));
                            }

                            getShopProfile(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        disposables.add(RxBus.getDefault().toObservable(RequestGoodsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestGoodsEvent>() {
                    @Override
                    public void accept(RequestGoodsEvent testEvent) throws Exception {
                        try {

                            // RequestGoodsEvent: each cart entry takes name, photo, price, stock
                            // state and spec from the event's goods item with the same gid.
                            // Entries now out of stock (is_stock 2) are dropped; then the goods
                            // are reloaded with a progress dialog and the home screen is told to
                            // refresh.
                            for (int b = 0; b < shoppingCarList.size(); b++) {
                                for (int a = 0; a < testEvent.goodBeen.size(); a++) {
                                    if (testEvent.goodBeen.get(a).getGid().equals(shoppingCarList.get(b).getGid())) {
                                        shoppingCarList.get(b).setGoodsname(testEvent.goodBeen.get(a).getGoods_name());
                                        shoppingCarList.get(b).setGoodsphoto(testEvent.goodBeen.get(a).getGoods_img());
                                        shoppingCarList.get(b).setPrice(testEvent.goodBeen.get(a).getMarket_pric());
                                        shoppingCarList.get(b).setIs_stock(testEvent.goodBeen.get(a).getIs_stock());
                                        shoppingCarList.get(b).setSpec(testEvent.goodBeen.get(a).getGoods_spec());
                                    }
                                }
                            }

                            Iterator<GoodBean> it = shoppingCarList.iterator();
                            while (it.hasNext()) {
                                GoodBean good = it.next();
                                if (good.getIs_stock() == 2) {
                                    it.remove();
                                }
                            }
                            getGoodsRequest(true);

                            String bid = SharedPreferenceUtil.getInstance().getString("bid", "");
                            RxBus.getDefault().post(new RefreshHomeEvent(bid, true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        disposables.add(RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent testEvent) throws Exception {
                        try {
                            // UpGoodsEvent: the cart reference is read again from RWMApplication
                            // with the same rule as in findView, then initGoodsData rebuilds
                            // counts and totals from it.
                            if (!notchangecoachId) {
                                shoppingCarList = RWMApplication.getInstance().shoppingCarList;
                            } else {
                                shoppingCarList = RWMApplication.getInstance().otherShopCarList;
                            }
                            initGoodsData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    /**
     * Shows a centered BottomShareMenu with the goods item's image, name, spec and price, and its
     * hide button dismisses it. The dialog is kept in bottomShareMenu so that listener can reach
     * it, and each call replaces the stored dialog. Returns null in every case.
     */
    private View getPhoneView(final GoodBean dish, Context context) {

        bottomShareMenu = new BottomShareMenu(getActivity(), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL) {
            @Override
            protected View onBindView() {

                return getLayoutInflater().inflate(R.layout.dialog_detail, null);
            }

            @Override
            protected void setData(View view) {
                ImageView image = (ImageView) view.findViewById(R.id.image);
                TextView num = (TextView) view.findViewById(R.id.num);
                TextView price = (TextView) view.findViewById(R.id.price);
                TextView name = (TextView) view.findViewById(R.id.name);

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
                // The num view shows the spec, not a count.
                num.setText(dish.getSpec());
                price.setText("￥" + dish.getPrice());
                view.findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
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
