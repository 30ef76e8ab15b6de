/*
 * Shows a full-screen overlay that outside touches do not close, with a given image and a
 * three-second countdown, then performs a follow-up step chosen by comparing the target activity
 * class's simple name. The timer starts at the end of the constructor, its ticks update the
 * seconds text, and its finish handler launches or finishes an activity before dismissing.
 * Dismissing early cancels the timer, so the follow-up step never runs.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.PublishDemandActivity;
import com.zenvero.easyworld.activity.mine.FlyMeActivity;
import com.zenvero.easyworld.activity.mine.TakeMeActivity;

public class TransitionPopupWindow extends PopupWindow {

    private Context mContext;
    /**
     * Target activity class; when null the countdown only closes the overlay.
     */
    private Class clazz;
    private int imgBackground;
    private TextView secondText;

    private CountDownTimer timer;

    public TransitionPopupWindow(Context context, View parent, @DrawableRes int imageBackground, Class activityClass) {
        mContext = context;
        imgBackground = imageBackground;
        clazz = activityClass;

        View   view = View.inflate(context, R.layout.popup_window_transition, null);
        initView(view);
        // The timer has to exist before the popup can be dismissed, because dismiss cancels it.
        initTimer();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this. setContentView(view);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // Started only after the popup is showing, so the first tick finds secondText already
        // bound.
        timer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling after an early dismiss keeps onFinish from starting an activity; when
        // onFinish itself calls dismiss, the cancel has no further effect.
        timer.cancel();
    }

    private void initView(View view) {
        ImageView transitionImg = view.findViewById(R.id.transition_img);
        transitionImg.setBackgroundResource(imgBackground);

        secondText = view.findViewById(R.id.second_text);
    }

    private void initTimer() {
        // Runs for 3000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 2400 ms remaining shows "2".
                secondText.setText(String.valueOf(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                if (clazz != null) {
                    // Classes are matched by simple name, not identity; FlyMeActivity is opened
                    // with type 7 and a className extra.
                    if (clazz.getSimpleName().equals(FlyMeActivity.class.getSimpleName())) {
                        mContext.startActivity(new Intent(mContext, clazz)
                                .putExtra("type", 7).putExtra("className", "DemandDetailsActivity"));
                    } else {
                        if (clazz.getSimpleName().equals(PublishDemandActivity.class.getSimpleName())) {
                            // Requires mContext to be the PublishDemandActivity itself; any other
                            // context makes this cast throw.
                            PublishDemandActivity activity = (PublishDemandActivity) mContext;
                            if (!activity.isFinishing())
                                activity.finish();
                        }
                    }
                }

                // Checked separately from the chain above; TakeMeActivity is opened with type 2
                // and a className extra.
                if (clazz != null && clazz.getSimpleName().equals(TakeMeActivity.class.getSimpleName())) {
                    mContext.startActivity(new Intent(mContext, clazz)
                            .putExtra("type", 2).putExtra("className", "ForFlightDetailActivity"));
                }

                // Goes through the overridden dismiss, which also cancels this already finished
                // timer.
                dismiss();
            }
        };
    }
}
