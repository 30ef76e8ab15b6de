package com.zenvero.easyworld.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenvero.easyworld.R;

/**
 * Bottom sheet offered by the publish button: publish a demand (fabu), publish a dynamic
 * (huishou) or open the dynamics list (pinggu), and a close button. It slides up when shown. A
 * choice without a listener only closes the sheet; a listener decides itself whether to dismiss.
 */
public class PublishDialog extends Dialog {

    private View mPanel;
    private View.OnClickListener mFabuListener;
    private View.OnClickListener mHuishouListener;
    private View.OnClickListener mPingguListener;

    public PublishDialog(Activity activity) {
        super(activity, R.style.vi_PlainDialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_publish);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 0;
            window.setAttributes(lp);
        }
        mPanel = findViewById(R.id.vi_publish_panel);
        findViewById(R.id.vi_publish_fabu).setOnClickListener(v -> onChoice(mFabuListener, v));
        findViewById(R.id.vi_publish_huishou).setOnClickListener(v -> onChoice(mHuishouListener, v));
        findViewById(R.id.vi_publish_pinggu).setOnClickListener(v -> onChoice(mPingguListener, v));
        findViewById(R.id.vi_publish_close).setOnClickListener(v -> dismiss());
    }

    private void onChoice(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // The panel starts below the screen's bottom edge and slides up into place.
        mPanel.animate().cancel();
        mPanel.setTranslationY(getContext().getResources().getDisplayMetrics().heightPixels);
        mPanel.post(() -> mPanel.animate().translationY(0).setDuration(250).start());
    }

    /** 发布需求 */
    public void setFabuClickListener(View.OnClickListener listener) {
        mFabuListener = listener;
    }

    /** 发布动态 */
    public void setHuishouClickListener(View.OnClickListener listener) {
        mHuishouListener = listener;
    }

    /** 动态列表 */
    public void setPingguClickListener(View.OnClickListener listener) {
        mPingguListener = listener;
    }
}
