/*
 * Countdown timer for the voice code flow: constructing it already hides the voice button, shows
 * the tip text and disables the send button, before start is called. Each tick rebuilds the tip as
 * a two-line message whose first line is coloured, and finish re-enables the send button, shows
 * the voice button again and hides the tip.
 */
package com.zaltatix.haodian.function;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.log.KLog;
import com.zaltatix.haodian.R;
import com.zaltatix.haodian.view.HighlightTextView;

/**
 * 功能:语音按钮倒计时，有更新按钮显示和回调
 */
public class VoiceSendTime extends CountDownTimer {

    private TextView sendButton, voicesendButton;
    private FragmentActivity activity;
    private HighlightTextView tipTv;
    private String begin_tel;

    public VoiceSendTime(long millisInFuture, long countDownInterval, TextView voicesendButton, HighlightTextView tipTv, TextView sendButton, FragmentActivity activity, String begin_tel) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
        this.tipTv = tipTv;
        this.begin_tel = begin_tel;
        this.voicesendButton = voicesendButton;
        this.activity = activity;

        voicesendButton.setVisibility(View.GONE);
        tipTv.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
    }

    //每次计时变化时的回调
    @Override
    public void onTick(long millisUntilFinished) {

        KLog.e("devtag ", "VoiceSendTime = " + millisUntilFinished / 1000 + "s");
        // The span builder is cleared first so each tick replaces the previous message instead of
        // appending to it.
        tipTv.getSpanBuilder().clear();
        // An empty or null begin_tel drops the number prefix from the message.
        if (TextUtils.isEmpty(begin_tel)) {
            tipTv.addContent("注意接听电话，通过电话播报验证码\n"+millisUntilFinished / 1000 + "秒后可重新接听")
                    .addFontColorStyle(ContextCompat.getColor(activity, R.color.text_black2b), 0, "注意接听电话，通过电话播报验证码".length())
                    .build();

        } else {
            // The colour span ends before the newline, so only the first line is coloured; e.g.
            // 30,500 ms left shows 30 on the second line.
            tipTv.addContent("注意接听" + begin_tel + "开头的电话，通过电话播报验证码\n"+millisUntilFinished / 1000 + "秒后可重新接听")
                    .addFontColorStyle(ContextCompat.getColor(activity, R.color.text_black2b), 0, ("注意接听" + begin_tel + "开头的电话，通过电话播报验证码").length())
                    .build();
        }

    }

    //结束后的回调

    @Override
    public void onFinish() {
        sendButton.setEnabled(true);
        voicesendButton.setVisibility(View.VISIBLE);
        tipTv.setVisibility(View.GONE);

    }
}
