/*
 * Abstract base for the app's activities. onCreate sets up a title-less portrait window, registers
 * the activity with ActivityCollector, inflates getLayoutId(), binds views with ButterKnife and
 * then calls initViews, initListener and initData in that order. onDestroy removes the activity
 * from ActivityCollector again and closes the keyboard. In between, subclasses share helpers for
 * the header title and right button, styled toasts, a single progress dialog, input checks for
 * password, e-mail and phone, and navigation or bulk finishing through ActivityCollector.
 */
package com.base.gaom.baselib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.R;
import com.base.gaom.baselib.baseutil.ActivityCollector;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.view.ProgressView;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, because Android only accepts window features asked for
        // before content is added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        // 堆栈中添加该 activity
        ActivityCollector.addActivity(this);

        this.mContext = this;
        // Views are injected only after the layout is set so ButterKnife can find them. The three
        // init hooks run after injection, so subclasses can use bound fields in all of them.
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initViews();
        initListener();
        initData();

    }

    /**
     * 为了刷新走一次，如果有刷新需求的重写此方法
     */
    public void onResumeButFirst() {

    }

    /**
     * 调试打印
     *
     * @param s
     */
    public void L(Object s) {

    }

    /**
     * 调试打印
     *
     * @param s
     */
    public void L(Object tag, Object s) {

    }

    /**
     * False until the first onResume. It lets onResumeButFirst skip the resume that follows
     * onCreate and run on every later resume, such as returning from another activity.
     */
    public boolean isFirst;

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            isFirst = true;
        } else {
            onResumeButFirst();
        }
    }

    // 返回结果
    public Object callBackSuccess(Object data, String method) {
        return null;
    }

    // 返回失败
    public void callBackError(String errorMsg) {

    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化点击事件
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取布局文件ID
     */
    protected abstract int getLayoutId();


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 判断是否为空
     */
    public boolean isEmpty(@Nullable CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 判断不是为空
     */
    public boolean isNotEmpty(@Nullable CharSequence str) {
        if (str != null && str.length() != 0)
            return true;
        else
            return false;
    }


    public void onBack(View view) {
        finish();
    }

    /**
     * A null title falls back to the activity's own title. If the layout has no head_title view,
     * nothing happens.
     */
    public void setTitle(String title) {
        TextView tvContent = findViewById(R.id.head_title);
        if (tvContent != null)
            tvContent.setText(title == null ? getTitle() : title);
    }

    @Override
    public void setTitle(int title) {
        // Resource id 0 is treated as "no string", so the activity's title is shown instead.
        TextView tvContent = findViewById(R.id.head_title);
        if (tvContent != null)
            tvContent.setText(title == 0 ? getTitle() : getString(title));

    }

    /**
     * Shows the header's right text view and wires its click. It returns the view, or null when
     * the layout has no image_sure_tv, so callers must check before using it.
     */
    public View setRightText(String string, View.OnClickListener onClickListener) {
        TextView tvContent = findViewById(R.id.image_sure_tv);

        if (tvContent != null) {
            tvContent.setText(string);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setOnClickListener(onClickListener);
        }

        return tvContent;
    }

    public View setRightText(int string, View.OnClickListener onClickListener) {
        TextView tvContent = findViewById(R.id.image_sure_tv);

        if (tvContent != null) {
            tvContent.setText(string == 0 ? getTitle() : getString(string));
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setOnClickListener(onClickListener);
        }

        return tvContent;
    }

    public void setRightImg(int img, View.OnClickListener onClickListener) {
        ImageView tvContent = findViewById(R.id.image_sure);

        if (tvContent != null) {
            tvContent.setImageResource(img);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setOnClickListener(onClickListener);
        }

    }

    /**
     * 判断密码当前是否合法
     */
    public boolean passwordIsLegal(EditText editText) {
        // Counts the characters of the current text, 6 to 12 inclusive: "abc123" passes and a
        // 13-character entry does not. No character class is checked.
        return editText.getText().toString().length() >= 6 && editText.getText().toString().length() <= 12;
    }

    /**
     * 判断邮箱当前是否合法
     *
     * @param body
     * @return
     */
    public boolean emailsLegal(Editable body) {
        char[] chars = body.toString().toCharArray();
        int atIndex = getIndexFromArrays(chars, '@');  //邮箱中@字符的位置
        if (atIndex == -1 || atIndex == 0) {
            return false;
        }

        int dotIndex = body.toString().lastIndexOf('.');//邮箱中最后一个.字符的位置
        if (dotIndex == -1 || dotIndex == chars.length - 1) {
            return false;
        }

        if (atIndex + 1 >= dotIndex) {
            return false;
        }

        return true;
    }


    /**
     * 获取一个字符在数组中的位置
     */

    public int getIndexFromArrays(char[] char_Arrays, char key) {
        // Returns the index of the first match, or -1 when the character is absent. The
        // empty-array check gives the same -1 the loop would.
        if (char_Arrays.length == 0) {
            return -1;
        }
        for (int i = 0; i < char_Arrays.length; i++) {
            if (char_Arrays[i] == key) {
                return i;
            }
        }
        return -1;
    }


    protected void dismissDialog() {
        hideProgressDialog1();
    }

    /**
     * Null or empty messages are dropped. showToast and showToastShort both end in the same
     * standard style.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg))
            showToastStandard(msg);

    }

    public void showToastShort(String msg) {
        if (!TextUtils.isEmpty(msg))
            showToastStandard(msg);

    }

    /**
     * Holds the last standard toast so the next one cancels it first, keeping only the latest on
     * screen. Error and success toasts are not tracked and can stack.
     */
    StyleableToast styleableToast;

    public void showToastStandard(String msg) {
        if (styleableToast != null) {
            styleableToast.cancel();
        }
        styleableToast = StyleableToast.makeText(this, msg, R.style.toast_standard);
        styleableToast.show();

    }

    public void showToastError(String msg) {
        StyleableToast.makeText(this, msg, R.style.toast_error).show();
    }

    public void showToastSuccess(String msg) {
        StyleableToast.makeText(this, msg, R.style.toast_success).show();
    }


    public static boolean checkPhoneNum(String phone) {
        // Only checks a length of at least 11 and a leading '1', so "12345678901" passes and
        // longer strings do too. phone must not be null.
        return phone.length() >= 11 && phone.startsWith("1");
    }


    /**
     * 不带数据跳转Activity
     *
     * @param clazz
     */
    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 不带数据跳转Activity然后结束当前Activity
     *
     * @param clazz
     */
    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    /**
     * 带数据跳转Activity
     *
     * @param cls
     * @param key
     * @param value
     */
    public void readyGoWithValue(Class<? extends Activity> cls, String key, String value){
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.setClass(this, cls);
        startActivity(intent);

    }

    /**
     * 关闭所有Activity
     */
    protected void finishAll() {
        ActivityCollector.finishAll();
    }

    /**
     * 关闭所有Activity，并留下清空name
     *
     * @param name
     */
    protected void finishOtherButMain(String name) {
        ActivityCollector.finishOtherButMain(name);
    }


    protected void finishOtherButMain(Class keep, Class keep1) {
        ActivityCollector.finishOtherButMain(keep, keep1);
    }

    protected void logAct() {
        ActivityCollector.log();
    }

    public void finishActivity(Class<?> clazz) {
        ActivityCollector.finishActivity(clazz);
    }

    /**
     * Reads ActivityCollector's stack directly, so the count covers activities registered in
     * onCreate and not yet removed in onDestroy.
     */
    public int getStackSize() {
        return ActivityCollector.activityStack.size();
    }

    @Override
    protected void onDestroy() {
        // The activity leaves ActivityCollector before super.onDestroy. Any exception from closing
        // the keyboard is caught so teardown continues.
        ActivityCollector.finishActivity(this);
        try {
            KeyBoardUtils.closeKeybord(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }


    /**
     * 显示加载对话框
     */
    public void showProgressDialog1() {
        showProgressDialog1(R.string.loading_msg);
    }

    public void showProgressDialog1UpImg() {
        showProgressDialog1(R.string.up_loading_msg);
    }

    private ProgressView progressView;

    /**
     * A dialog already showing is hidden first, so at most one is tracked. If building the
     * ProgressView throws, the field stays null; if show() throws, the unshown view is still kept.
     */
    public void showProgressDialog1(int loadId) {
        if (progressView != null)
            hideProgressDialog1();

        try {
            progressView = new ProgressView(this, getResources().getString(loadId));
            progressView.show();
        } catch (Exception e) {

        }

    }


    /**
     * 隐藏加载对话框
     */
    public void hideProgressDialog1() {
        // Dismissal is tried only while the view reports itself running, but the reference is
        // cleared either way so the next show builds a new dialog.
        if (progressView != null) {
            if (progressView.isIsrun()) {
                try {
                    progressView.dismiss();
                } catch (Exception e) {

                }
            }
            progressView = null;
        }

    }

    /**
     * 判断密码是否符合要求
     *
     * @param pwd
     * @return 6-18位数字字母混合
     */
    public static boolean checkPw(String pwd) {
        // Requires 6 to 18 letters or digits, not all digits and not all letters: "abc123" passes,
        // while "123456" and "abcdef" fail. The length test after find() repeats the regex's own
        // bounds.
        String regExp = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(pwd);
        return m.find() && pwd.length() > 5 && pwd.length() < 19;
    }


}
