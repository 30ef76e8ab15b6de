package com.zenvero.easyworld.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvero.easyworld.R;

/**
 * Covers a list while it loads, fails or is empty. setErrorType takes:
 * <ul>
 * <li>1 - the load failed: "加载失败，点击重试";</li>
 * <li>2 - loading: a spinner, taps are ignored;</li>
 * <li>3 - no data: "暂无数据";</li>
 * <li>4 - hidden (GONE);</li>
 * <li>5 - no data after a failed request: "暂无数据，点击重新加载".</li>
 * </ul>
 * Every type but 2 and 4 passes a tap to the listener from setOnLayoutClickListener, with this view
 * as the argument. A fresh layout shows the loading state. Hiding it (4) also switches its content
 * to "no data", so a later plain setVisibility(VISIBLE) reads as an empty list.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int NODATA_ENABLE_CLICK = 5;

    private ProgressBar mProgress;
    private TextView mText;
    private View.OnClickListener mListener;
    private boolean mClickEnable;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Opaque and clickable, so the list underneath neither shows through nor takes the taps. A
        // background from the layout is kept.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty_layout, this, true);
        mProgress = findViewById(R.id.vi_empty_progress);
        mText = findViewById(R.id.vi_empty_text);
        setOnClickListener(this);
        showLoading();
    }

    @Override
    public void onClick(View v) {
        if (mClickEnable && mListener != null) {
            mListener.onClick(this);
        }
    }

    /**
     * The listener is called for taps in the error and no-data states, typically to retry.
     */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Switches to one of the states listed on the class. Any type but 4 also makes the layout
     * visible; an unknown type only does that.
     */
    public void setErrorType(int type) {
        if (type == HIDE_LAYOUT) {
            setVisibility(View.GONE);
            showText(R.string.vi_empty_no_data, true);
            return;
        }
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                showText(R.string.vi_empty_error, true);
                break;
            case NETWORK_LOADING:
                showLoading();
                break;
            case NODATA:
                showText(R.string.vi_empty_no_data, true);
                break;
            case NODATA_ENABLE_CLICK:
                showText(R.string.vi_empty_no_data_click, true);
                break;
            default:
                break;
        }
    }

    private void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(R.string.vi_empty_loading);
        mClickEnable = false;
    }

    private void showText(int textRes, boolean clickable) {
        mProgress.setVisibility(View.GONE);
        mText.setText(textRes);
        mClickEnable = clickable;
    }
}
