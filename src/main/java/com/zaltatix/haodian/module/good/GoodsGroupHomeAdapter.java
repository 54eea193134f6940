/*
 * Lists category entries in a RecyclerView, showing each entry's name with an edit control and a
 * delete control. The delete control hands the row's position and entry to the hosting
 * GoodsGroupHomeActivity through delGoods, while the edit control opens a rename dialog built in
 * getPhoneView. Confirming that dialog with non-empty text writes the new name into the entry
 * object itself and then calls the activity's etGroup with that name and the entry's id.
 */
package com.zaltatix.haodian.module.good;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.data.CateData;
import com.zaltatix.haodian.function.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;

public class GoodsGroupHomeAdapter extends
        RecyclerView.Adapter<GoodsGroupHomeAdapter.ViewHolder>{

    /**
     * Typed as the concrete activity rather than a plain Context because the adapter calls its
     * delGoods, etGroup and showToast methods.
     */
    private GoodsGroupHomeActivity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference as passed in, not copied; its size is the row count and its order is the
     * row order.
     */
    public ArrayList<CateData.DataBean> mListMenuData;
    AlertDialog nameDialog;


    public GoodsGroupHomeAdapter(GoodsGroupHomeActivity context, ArrayList<CateData.DataBean> datas) {
        this.mListMenuData = datas;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_goodsgroup_home, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTextView.setText(mListMenuData.get(position).getName());
        // Listeners are set anew on every bind, replacing those of the recycled holder, and each
        // one closes over the position given for this bind.
        holder.et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPhoneView(mListMenuData.get(position));
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.delGoods(position,mListMenuData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    /**
     * Implements the drag-callback interface, but both callbacks are empty, so selecting or
     * releasing a row does not change how it looks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        TextView mTextView;
        View et;
        View del;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.item_menu_text);
            et=itemView.findViewById(R.id.et);
            del=itemView.findViewById(R.id.del);
        }

        @Override
        public void onItemSelected(Context context) {
        }

        @Override
        public void onItemClear(Context context) {
        }
    }

    //编辑分组名称
    private View getPhoneView(final CateData.DataBean dataBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_g, null);
        // Each call builds a new dialog and stores it in nameDialog, which the button
        // listeners read when clicked.
        nameDialog = new AlertDialog.Builder(mContext).setView(view).create();
        ((TextView) view.findViewById(R.id.dialog_tv_keyword)).setText("编辑名称");
        final EditText dialog_et = ((EditText) view.findViewById(R.id.dialog_et));
        dialog_et.setText(dataBean.getName());
        // Selects the whole current name so that typing replaces it at once.
        dialog_et.setSelection(0, dialog_et.length());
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
                // Blank input only shows a toast and keeps the dialog open, leaving the entry
                // unchanged.
                if (TextUtils.isEmpty(name)) {
                    mContext.showToast("请输入内容!");
                } else {
                    // The local entry is renamed before etGroup is called, and no rebind is
                    // requested here.
                    dataBean.setName(name);
                    mContext.etGroup(name,dataBean.getId());
                    nameDialog.dismiss();
                }
            }
        });
        //允许dialog中的输入框弹出软键盘
        nameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et.setFocusableInTouchMode(true);
        dialog_et.requestFocus();
        // The runnable is posted with a 100 ms delay, so it runs after nameDialog.show below has
        // put the dialog's window on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et, 0);
            }
        }, 100);
        nameDialog.show();
        // Closing the dialog, whether by a button or by cancelling it, also hides the keyboard
        // through the activity.
        nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(mContext);
            }
        });

        // The built view is returned, though the click listener that calls this ignores it.
        return view;
    }

}
