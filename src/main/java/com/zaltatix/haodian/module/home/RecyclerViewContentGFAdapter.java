/*
 * RecyclerView adapter for GoodsFragment's goods list: it holds a list of category groups but
 * shows only the goods of the group at the static index GoodsFragment.SELECTPOSITION, so the item
 * count and every lookup go through that index. Images are loaded with Picasso under one shared
 * tag, which a scroll listener pauses while the list moves and resumes when it is idle.
 * onBindViewHolder only attaches click and long-click handlers that call the registered
 * OnItemClickListener. The adapter can also build a price-editing dialog whose plus and minus
 * buttons step by 0.1 through addDouble and subDouble.
 */
package com.zaltatix.haodian.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.log.KLog;
import com.squareup.picasso.Picasso;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.app.RWMApplication;
import com.zaltatix.haodian.data.GFGoodsData;
import com.zaltatix.haodian.data.GoodBean;
import com.zaltatix.haodian.view.HintPopupWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewContentGFAdapter extends RecyclerView.Adapter<RecyclerViewContentGFAdapter.ViewHolder> {
    private Context mContext;

    private LayoutInflater mLayoutInflater;
    /**
     * Groups of goods, one per category; each group's getData holds that category's goods. The
     * reference is replaced by setmTList.
     */
    public ArrayList<GFGoodsData.DataBean> mListContentData;
    private GoodsFragment fragment;
    private HintPopupWindow tv_genderPopupWindow;

    /**
     * Shared Picasso tag marking this adapter's image requests, so the scroll listener can pause
     * and resume them as one batch.
     */
    Object tag = new Object();
    protected boolean isScrolling = false;

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setmTList(ArrayList<GFGoodsData.DataBean> mTList) {
        this.mListContentData = mTList;
        notifyDataSetChanged();
    }

    /**
     * position indexes into the selected group, and SELECTPOSITION must be a valid index into
     * mListContentData; List.get throws if either one is out of range.
     */
    public GoodBean getDishByPosition(int position) {
        List<GoodBean> all = mListContentData.get(GoodsFragment.SELECTPOSITION).getData();
        return all.get(position);
    }

    /**
     * position is ignored: every position returns the gcid of the selected group.
     */
    public String getIdByPosition(int position) {
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getGcid();
    }

    /**
     * The empty check avoids calling get on an empty list. Otherwise the count is the selected
     * group's size; for example, with three groups, SELECTPOSITION 1 and five goods in group 1,
     * this returns 5.
     */
    public int getDishSize() {
        //获取当前被选中的分类位置的所有Dish数量
        if (mListContentData.size() == 0) return 0;

        List<GoodBean> all = mListContentData.get(GoodsFragment.SELECTPOSITION).getData();
        return all.size();
    }

    public List<GoodBean> getAllGoodsFromGroup() {
        // An empty group list yields a new empty list, so callers get a list in every case.
        if (mListContentData.size() == 0) return new ArrayList<>();
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getData();
    }

    /**
     * Row callbacks for the owning screen; this adapter itself only calls onItemClick and
     * onItemLongClick, from setOnListtener.
     */
    public static interface OnItemClickListener {
        void onItemClick(RecyclerViewContentGFAdapter.ViewHolder viewHolder);

        void onItemLongClick(RecyclerViewContentGFAdapter.ViewHolder viewHolder);

        void onItemJiaClick(RecyclerViewContentGFAdapter.ViewHolder viewHolder);

        void onItemJianClick(RecyclerViewContentGFAdapter.ViewHolder viewHolder);

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * The fragment must already be attached, because getActivity supplies the context used for the
     * inflater, for Picasso and later as the Activity for closing the keyboard.
     */
    public RecyclerViewContentGFAdapter(GoodsFragment context, ArrayList<GFGoodsData.DataBean> datas, RecyclerView mRecyclerContent) {
        this.mListContentData = datas;
        this.mContext = context.getActivity();
        this.fragment = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle resumes the tagged requests; dragging or settling pauses them, so images
                // are not decoded during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(mContext).resumeTag(tag);
                } else {
                    Picasso.with(mContext).pauseTag(tag);
                }
            }
        });
    }

    @Override
    public RecyclerViewContentGFAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = mLayoutInflater.inflate(R.layout.right_dish_item, parent, false);
        return new ViewHolder(v);

    }

    private void loadImageForView(ImageView image, String goods_photo) {
        // Uses the application context, the same drawable for placeholder and error, and a 150x150
        // centre crop; the tag lets scroll pausing apply.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)

                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .tag(tag)
                .resize(150,150)
                .centerCrop()
                .into(image);

    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    @Override
    public void onBindViewHolder(final ViewHolder dishholder, int position) {
        // Handlers are set again on every bind and get the holder, so a callback can read the
        // holder's current adapter position rather than a fixed one.
        setOnListtener(dishholder);

    }

    protected void setOnListtener(final ViewHolder holder) {
        // Rows bound before a listener is registered get no handlers until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder);
                    // Returning true consumes the long press, so the click handler does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // The count follows the selected group, so after SELECTPOSITION changes the adapter must
        // be notified before rows match the new group.
        return getDishSize();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public View jian;
        public TextView state;
        public TextView name;
        public View right_dish_item;
        public TextView guige;
        public View view_layer;
        public ImageView image;
        public TextView right_dish_account_tv;
        public View right_iv;
        public View ll_et;


        /**
         * Looks up each child view once when the row is created, so binds do not repeat
         * findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.num);
            jian = itemView.findViewById(R.id.jian);
            right_iv = itemView.findViewById(R.id.right_iv);
            state = (TextView) itemView.findViewById(R.id.state);
            name = (TextView) itemView.findViewById(R.id.name);
            right_dish_item = itemView.findViewById(R.id.right_dish_item);
            guige = (TextView) itemView.findViewById(R.id.guige);
            view_layer = itemView.findViewById(R.id.view_layer);
            image = (ImageView) itemView.findViewById(R.id.image);
            right_dish_account_tv = (TextView) itemView.findViewById(R.id.right_dish_account);
            ll_et = itemView.findViewById(R.id.ll_et);


        }



    }

    /**
     * Holds the most recently built price dialog; the cancel and confirm handlers dismiss it
     * through this field.
     */
    AlertDialog modifyPriceDialog;



    /**
     * Builds and shows a dialog prefilled with the good's price and name; on confirm, the new
     * price is written only to the given row's price text.
     */
    private View getModifyView(GoodBean date, int position, final ViewHolder dishholder) {
        String goodsName = date.getGoodsname();
        final String price = date.getPrice() + "";
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.title);
        final EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        dialog_et_money.setText(price);
        // The whole price is selected, so the first keystroke replaces it.
        dialog_et_money.setSelection(0, dialog_et_money.length());
        dialog_tv_keyword.setText(goodsName);
        final View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_et_money.setText("");
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });
        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is shown only while there is text to clear.
                if (charSequence.length() == 0) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast. A trailing dot is removed, so "12." becomes "12". The
                // value must parse and be above 0; a parse failure returns silently and leaves the
                // dialog open.
                String money = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    fragment.showToast("请输入价格!");
                } else {
                    if(money.endsWith(".")){
                        money = money.replace(".","");
                    }
                    try {
                        double value = Double.parseDouble(money);
                        if (value <= 0) {
                            fragment.showToast("价格需大于0!");
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                        return;
                    }
                    modifyPriceDialog.dismiss();
                    // The row shows the text as typed after the dot step, not the parsed double.
                    dishholder.right_dish_account_tv.setText("￥ "+money);
                }
            }
        });
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("gaom", "onClick");
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    // Text that is not a number yet, such as a lone ".", leaves the field as it is.
                    try {
                        double s_num = Double.valueOf(dialog_et_money.getText().toString());
                        // BigDecimal keeps the step exact: 0.2 plus 0.1 gives 0.3, where plain
                        // double addition gives 0.30000000000000004.
                        double result = addDouble(s_num, 0.1);
                        dialog_et_money.setText(result + "");
                        dialog_et_money.setSelection(dialog_et_money.length());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("gaom", "onClick");
                if (!TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    try {
                        double s_num = Double.valueOf(dialog_et_money.getText().toString());
                        double result = subDouble(s_num, 0.1);
                        // The minus step never goes below 0.1: for example, 0.15 minus 0.1 is
                        // 0.05, which is raised to 0.1.
                        if (result < 0.1) {
                            result = 0.1;
                        }
                        dialog_et_money.setText(result + "");
                        dialog_et_money.setSelection(dialog_et_money.length());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // 允许对话框弹出软键盘
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The keyboard request waits 100 ms so the dialog window exists; new Handler() posts to
        // the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);
        modifyPriceDialog.show();
        // Dismissal closes the keyboard through the activity, which relies on mContext being the
        // Activity set in the constructor.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyBoardUtils.closeKeybord(((Activity) mContext));
            }
        });
        return view;
    }

    /**
     * Double.toString gives the shortest decimal form, so BigDecimal adds "0.1" rather than the
     * exact binary value of 0.1; the sum is then turned back into a double.
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double subDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
