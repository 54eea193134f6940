/*
 * Countdown timer that drives a resend button: each tick shows the whole seconds left and keeps
 * the button disabled, and on finish it re-enables the button with resend text.
 */
package com.zaltatix.haodian.function;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * 功能: 按钮倒计时，有更新按钮显示和回调
 */
public class SendTime extends CountDownTimer {

    private TextView sendButton;
    private FragmentActivity activity;

    public SendTime(long millisInFuture, long countDownInterval, TextView sendButton, FragmentActivity activity) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
        this.activity = activity;
    }
    //每次计时变化时的回调
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left displays as 59s.
        sendButton.setText(millisUntilFinished / 1000 + "s");
        sendButton.setEnabled(false);
    }
    //结束后的回调

    @Override
    public void onFinish() {
        sendButton.setText("重新发送");
        sendButton.setEnabled(true);
    }
}
