package com.zenvero.easyworld.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenvero.easyworld.R;

/**
 * 60-second countdown on a "send code" TextView, started with start(). While it runs the view is
 * disabled, so no second code can be asked for, and reads "59秒", "58秒"...; when it ends the view
 * is enabled again with the text it had before.
 */
public class CountTimerView extends CountDownTimer {

    /** One extra second, so the first tick still shows 60. */
    private static final long TIME_COUNT = 61000;
    private static final long INTERVAL = 1000;

    private final TextView mView;
    private final CharSequence mEndText;

    public CountTimerView(TextView view) {
        super(TIME_COUNT, INTERVAL);
        mView = view;
        // The text is taken now, before the first tick replaces it.
        CharSequence text = view.getText();
        mEndText = TextUtils.isEmpty(text) ? view.getResources().getString(R.string.vi_get_code) : text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setText(mView.getResources().getString(R.string.vi_count_down, millisUntilFinished / INTERVAL));
    }

    @Override
    public void onFinish() {
        mView.setText(mEndText);
        mView.setEnabled(true);
    }
}
