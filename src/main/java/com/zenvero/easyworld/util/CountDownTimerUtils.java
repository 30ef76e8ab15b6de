/*
 * Drives a verification-code button from a countdown. Each tick disables the button, shows the
 * remaining whole seconds with the leading characters in red on the pressed background, and
 * onFinish restores the prompt text, clickability and blue background. The button is held for the
 * timer's whole lifetime, and start() and cancel() come from CountDownTimer.
 */
package com.zenvero.easyworld.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.zenvero.easyworld.R;

public class CountDownTimerUtils extends CountDownTimer {
    private final Button btn;

    /**
     * @param millisInFuture    总共的时间  单位是毫秒 如:60000 为1分钟
     * @param countDownInterval 时间的走的单位 如:1000 为1秒
     */
    public CountDownTimerUtils(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);//设置不可点击
        // Integer division drops the fraction, e.g. 59400 ms left shows "59秒".
        btn.setText((millisUntilFinished / 1000) + "秒");//设置倒计时时间
        //设置按钮为灰色，这时是不能点击的
        btn.setBackgroundResource(R.drawable.shape_verify_btn_press);
        Spannable span = new SpannableString(btn.getText().toString());//获取按钮的文字
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Characters 0 to 2 are the two digits of "59秒"; with one digit, as in "9秒", the span also
        // colours 秒.
        span.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//讲倒计时时间显示为红色
        btn.setText(span);
    }

    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        btn.setClickable(true);//重新获得点击
        btn.setBackgroundResource(R.drawable.btn_shape_bg_blue);//还原背景色
    }
}
