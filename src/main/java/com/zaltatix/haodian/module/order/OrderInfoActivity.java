/*
 * Shows the details of one order. It reads the order id from the launching intent, posts it with
 * the session token to the order-detail endpoint, and fills the header fields, the fee rows and
 * the goods list from the reply. initViews clears the notification named by the intent and sets up
 * the title bar, and initData starts the request. The network callback keeps the reply in data and
 * the contact values in TEL, lat and lng. The three clickable views read that stored state, so
 * before a successful reply they open nothing.
 */
package com.zaltatix.haodian.module.order;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.base.BaseActivity;
import com.zaltatix.haodian.data.OrderInfoData;
import com.zaltatix.haodian.module.good.GoodsManageActivity;
import com.zaltatix.haodian.module.map.LocMarkerActivity;
import com.zaltatix.haodian.net.HttpService;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public class OrderInfoActivity extends BaseActivity {

	String type;
	/**
	 * Order id taken from the "id" extra in initViews and sent as "oid" by setRequest. If that
	 * extra is absent, the id stays null and goes into the request map as null.
	 */
	String id;
	@InjectView(R.id.ll_loading)
	View ll_loading;
	@InjectView(R.id.state)
	TextView state;
	@InjectView(R.id.fl_loc)
	View fl_loc;
	@InjectView(R.id.tipcancel)
	TextView tipcancel;
	@InjectView(R.id.order_id)
	TextView orderId;
	@InjectView(R.id.fragment_person_bangzuan)
	View fragment_person_bangzuan;
	@InjectView(R.id.address)
	TextView address;
	@InjectView(R.id.rename)
	TextView rename;
	@InjectView(R.id.buchujia)
	TextView buchujia;
	@InjectView(R.id.retel)
	TextView retel;
	@InjectView(R.id.listview)
	MyListView listview;
	@InjectView(R.id.price)
	TextView price;
	@InjectView(R.id.tv_total_money)
	TextView tvTotalMoney;
	@InjectView(R.id.kuaidi_info)
	TextView kuaidiInfo;
	@InjectView(R.id.des)
	View des;
	@InjectView(R.id.des_tv)
	TextView des_tv;
	@InjectView(R.id.shop_name)
	TextView shop_name;

	/**
	 * Coordinates from the last reply with code 100, passed as strings to LocMarkerActivity by the
	 * fl_loc click.
	 */
	private String lng;
	private String lat;
	@InjectView(R.id.call)
	View call;
	/**
	 * Number dialled by the call button. It starts empty, so a click before the reply loads opens
	 * no dialer.
	 */
	private String TEL = "";

	/**
	 * Order data of the last reply with code 100. It is null until then, and the fl_loc and
	 * fragment_person_bangzuan clicks check for that.
	 */
	OrderInfoData.DataBean data;
	CommonAdapter serviceWayItemAdapter;
	@InjectView(R.id.rl_lijian)
	View rl_lijian;
	@InjectView(R.id.rl_buchajia)
	View rl_buchajia;
	@InjectView(R.id.rl_kuaidi)
	View rl_kuaidi;
	@InjectView(R.id.lijian)
	TextView lijian;

	/**
	 * One handler serves all three clickable views and tells them apart by id. These ids match the
	 * listeners set in the view injector.
	 */
	@OnClick({R.id.call, R.id.fl_loc, R.id.fragment_person_bangzuan})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.call://拨打电话
				// The dialer opens only after the call-phone permission callback reports success;
				// on failure nothing happens.
				PermissionRequest.requestPermissionCALL_PHONE(OrderInfoActivity.this, new PermissionRequest.PermissionCallback() {
					@Override
					public void onSuccessful() {
						if (!TextUtils.isEmpty(TEL)) {
							// ACTION_DIAL with a tel: URI opens the dialer with the number filled
							// in and does not place the call itself. FLAG_ACTIVITY_NEW_TASK starts
							// the dialer as a new task.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}

					@Override
					public void onFailure() {

					}
				});


				break;
			case R.id.fragment_person_bangzuan:
				if (data != null) {
					// Opens GoodsManageActivity for the order's gb_id and village, with
					// notchangecoachId set to true.
					Intent intent = new Intent(OrderInfoActivity.this, GoodsManageActivity.class);
					intent.putExtra("bid", data.getGb_id());
					intent.putExtra("name", data.getVillage());
					intent.putExtra("notchangecoachId", true);
					startActivity(intent);
				}
				break;

			case R.id.fl_loc:
				if (data != null) {
					Intent intent = new Intent(OrderInfoActivity.this, LocMarkerActivity.class);
					intent.putExtra("lng", lng);
					intent.putExtra("lat", lat);
					intent.putExtra("name", data.getVillage());
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_info;
	}

	@Override
	protected void initViews() {
		logAct();
		try {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// getInt returns 0 when "tag" is absent, so notification id 0 is cancelled in that
				// case. Any exception here is swallowed, so a bad extra does not stop the screen
				// from opening.
				int tagId = bundle.getInt("tag");
				NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Log.e("OtherActivity", "tag = tagId = " + tagId);
				nm.cancel(tagId);
			}
		} catch (Exception e) {
		}
		// 获取传值的对象
		id = getIntent()
				.getStringExtra("id");


		// Only a non-empty "type" extra sets type and clears the application's currentNotify. A
		// failure while clearing is printed and ignored.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
			type = getIntent()
					.getStringExtra("type");

			if (RWMApplication.getInstance().currentNotify != null) {

				try {
					RWMApplication.getInstance().currentNotify.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// Ties the status bar to the toolbar and uses dark status-bar icons. onDestroy releases
		// this ImmersionBar instance.
		ImmersionBar.with(this).titleBar(R.id.toolbar)
				.statusBarDarkFont(true, 0.2f).init();
		setTitle("订单详情");
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImmersionBar.with(this).destroy();
	}


	/**
	 * Builds a new adapter on every call and keeps it in serviceWayItemAdapter. Each row shows
	 * name, spec, the count prefixed with x, and a line total. The list is made visible once the
	 * adapter is set.
	 */
	protected void setAdapter(List<OrderInfoData.DataBean.OrderGoodsBean> sampleEntities) {
		listview.setAdapter(serviceWayItemAdapter = new CommonAdapter<OrderInfoData.DataBean.OrderGoodsBean>(OrderInfoActivity.this, sampleEntities, R.layout.item_goods_order_list) {

			@Override
			public void convert(ViewHolder helper, OrderInfoData.DataBean.OrderGoodsBean item) {
				TextView name = helper.getView(R.id.name);
				TextView guige = helper.getView(R.id.guige);
				TextView num = helper.getView(R.id.num);
				TextView price = helper.getView(R.id.price);
				name.setText(item.getGoods_name());
				num.setText("x" + item.getGoods_num());
				guige.setText(item.getGoods_spec());


				// 设置价格格式为千分位逗号,并精确到小数点后单位
				double paramMarketPrice = mul(item.getMarket_pric(), item.getGoods_num());
                // The line total is market price times count, computed through mul.
                // NumberFormat.getInstance uses the default locale, so in an English locale 1234.5
                // shows as 1,234.5. With at most three fraction digits, 12.3456 shows as 12.346.
                NumberFormat nf = NumberFormat.getInstance();
                String formatMarketPrice = nf.format(paramMarketPrice);
				price.setText("￥" + formatMarketPrice);

				ImageView head = helper.getView(R.id.head);
				if (!TextUtils.isEmpty(item.getGoods_img())) {
					// Image paths starting with http are loaded as they are, and other paths are
					// prefixed with HttpService.IMG. An empty path shows the icon_good drawable
					// and loads nothing.
					if (item.getGoods_img().startsWith("http")) {
						loadImageForView(head, item.getGoods_img());
					} else {
						loadImageForView(head, HttpService.IMG + item.getGoods_img());
					}

				} else {
					head.setImageResource(R.drawable.icon_good);
				}

			}

		});
		listview.setVisibility(View.VISIBLE);
	}


	/**
	 * Multiplies through BigDecimal values built from each double's decimal string, so the product
	 * is exact until the final conversion to double. mul(0.1, 3) gives 0.3, while 0.1 * 3 as
	 * doubles gives 0.30000000000000004.
	 */
	public  double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}
	/**
	 * 显示对应图片
	 *
	 * @param image
	 */
	private void loadImageForView(ImageView image, String goods_photo) {
		// 加载图片
		Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(goods_photo).placeholder(R.drawable.icon_good)// 设置占位图
				.error(R.drawable.icon_good)// 设置错误图片
				.noFade().resize(150, 150).centerCrop()
				.into(image);
	}

	@Override
	protected void initData() {
		setRequest();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the annotated fields and attaches the onClick listeners through
		// OrderInfoActivity$$ViewInjector.
		ButterKnife.inject(this);
	}

	/**
	 * 数据
	 */
	private void setRequest() {

		// The loading view is shown here and hidden only at the end of the code-100 branch.
		ll_loading.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		// The request carries the order id as oid together with the session token. The reply is
		// parsed into OrderInfoData and handed to the callback below.
		params.put("oid", id);
		params.put("token", getToken());
		post(HttpService.getOrdersDetail, params, OrderInfoData.class, false, new INetCallBack<OrderInfoData>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(OrderInfoData bean) {

				if (bean != null) {
					// Only code 100 fills the screen. Any other code shows the reply's info text
					// as a toast.
					if (bean.getCode() == 100) {
						data = bean.getData();
						if (!TextUtils.isEmpty(bean.getData().getOrderStatus().getStatus_desc())) {
							state.setText(bean.getData().getOrderStatus().getStatus_desc());
							// tipcancel is shown when the status is "4" and the status description
							// is non-empty. Otherwise it keeps the visibility the layout gives it.
							if ("4".equals(bean.getData().getOrderStatus().getStatus())) {
								tipcancel.setVisibility(View.VISIBLE);
							}
						}

						// An erect_money of 0 hides its row. Otherwise the amount is shown with a
						// leading minus, e.g. 3 becomes -￥3.
						if (bean.getData().getErect_money() == 0) {
							rl_lijian.setVisibility(View.GONE);
						} else {
							lijian.setText("-￥"+bean.getData().getErect_money());
							rl_lijian.setVisibility(View.VISIBLE);
						}



						// A fee of 0 shows the no-fee text in text_color_six. Any other fee goes
						// through the locale number format, e.g. 5 becomes +￥5 in text_black2b.
						if (bean.getData().getFee() == 0) {
							price.setText("免配送费");
							price.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.text_color_six));
						} else {

                            // 设置价格格式为千分位逗号,并精确到小数点后单位
                            NumberFormat nf = NumberFormat.getInstance();
                            String formatFee = nf.format(bean.getData().getFee());
                            price.setText("+￥" + formatFee);
							price.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.text_black2b));
						}


						// The call and fl_loc clicks read these three values later.
						TEL = bean.getData().getTelphone();
						lat = bean.getData().getLat();
						lng = bean.getData().getLng();
						rename.setText(bean.getData().getUsername());
						retel.setText(bean
								.getData().getUser_tel());
						address.setText(bean
								.getData().getVillage() + bean
								.getData().getBuilding_number());
						orderId.setText(bean
								.getData().getId());
						shop_name.setText(bean
								.getData().getNickname());
						// The complement_money row is shown, with a leading plus, only when that
						// string is non-empty.
						if (TextUtils.isEmpty(bean
								.getData().getComplement_money())) {
							findViewById(R.id.rl_buchajia)
									.setVisibility(View.GONE);
						} else {
							findViewById(R.id.rl_buchajia)
									.setVisibility(View.VISIBLE);
							buchujia.setText("+￥" + bean
									.getData().getComplement_money());
						}


						// A replace_send_status of "0" fills the row with the replace_send name,
						// tel and number in c_blue. Any other status shows "否" in text_color_nine.
						if (bean
								.getData().getReplace_send_status().equals("0")) {
							kuaidiInfo.setText("是(" + bean
									.getData().getReplace_send().getName()
									+ "/"
									+ bean
									.getData()
									.getReplace_send().getTel() + "/" + ""
									+ bean
									.getData()
									.getReplace_send().getNumber()
									+ "个)");
							kuaidiInfo.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.c_blue));
						} else {
							kuaidiInfo.setText("否");
							kuaidiInfo.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.text_color_nine));
						}

						// An empty user remark hides the des row. A non-empty remark fills des_tv
						// and leaves the row's visibility as the layout sets it.
						if (TextUtils.isEmpty(bean
								.getData().getU_remark())) {
							des
									.setVisibility(View.GONE);
						} else {
							des_tv
									.setText(bean
											.getData().getU_remark());
						}

                        // 设置价格格式为千分位逗号,并精确到小数点后单位
                        NumberFormat nf = NumberFormat.getInstance();
                        String formatTotalMoney = nf.format(bean.getData().getTotal_money());
						// Total money is formatted like the fee and followed by the goods count in
						// parentheses.
						tvTotalMoney.setText("￥" + formatTotalMoney + "(" + bean.getData().getGoods_sum() + "件)");

						setAdapter(bean.getData().getOrderGoods());

						// This check runs after the rows above were set. For type "1" it hides the
						// location, fragment_person_bangzuan, call, and the lijian, buchajia and
						// kuaidi rows, whatever the earlier checks chose.
						if (bean.getData().getType().equals("1")) {

							fl_loc.setVisibility(View.GONE);
							fragment_person_bangzuan.setVisibility(View.GONE);
							rl_lijian.setVisibility(View.GONE);
							rl_buchajia.setVisibility(View.GONE);
							call.setVisibility(View.GONE);
							rl_kuaidi.setVisibility(View.GONE);

						} else {
							fl_loc.setVisibility(View.VISIBLE);
						}


						ll_loading.setVisibility(View.GONE);
					} else {
						showToast(bean.getInfo());
					}

				}
			}

			@Override
			public void onAfter(Object acceptType) {

			}

			@Override
			public void onError(int errorCode, Exception e) {
				// A network error shows a toast and changes no view.
				showToastError("网络连接出错!");
			}
		});
	}

}
