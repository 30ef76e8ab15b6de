/*
 * Filter dropdown with two single-choice groups: gender (limitText1 = 0, maleText = 1, femaleText
 * = 2) and identify (limitText2 = 0, identifyText = 1). The constructor takes the current tags,
 * highlights the matching options and shows itself at once below the anchor view. A click clears
 * the highlight in its own group and stores the new tag. Choices are only reported on dismiss,
 * when the listener, if set, receives both tags. That is why setRefreshListener can be called
 * after construction even though the popup is already on screen.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvero.easyworld.R;

/**
 * @class describe 清单 筛选弹窗
 */
public class OkiaSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private RefreshListener mListener;

    /**
     * Current selections: set from the constructor arguments, changed by clicks, and read in
     * dismiss.
     */
    private int mGenderTag = 0, mIdentifyTag = 0;

    private TextView limitText1, maleText, femaleText, limitText2, identifyText;

    public OkiaSelectPopupWindow(Context mContext,
                                 View view,
                                 int selectGender,
                                 int selectIdentify) {
        this.mContext = mContext;
        this.mGenderTag = selectGender;
        this.mIdentifyTag = selectIdentify;

        View rootView = View.inflate(mContext, R.layout.okia_popup_window_select, null);
        initView(rootView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Setting a background together with outside-touchable lets a touch outside close the
        // popup; the transparent colour keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the popup takes input and the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(rootView);

        // Shown right away; the caller does not call a show method.
        showAsDropDown(view);
        update();
    }

    private void initView(View rootView) {
        limitText1 = rootView.findViewById(R.id.limit_text1);
        maleText = rootView.findViewById(R.id.male_text);
        femaleText = rootView.findViewById(R.id.female_text);
        limitText2 = rootView.findViewById(R.id.limit_text2);
        identifyText = rootView.findViewById(R.id.identify_text);

        limitText1.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        limitText2.setOnClickListener(this);
        identifyText.setOnClickListener(this);

        // Tags outside 0–2 highlight nothing; e.g. selectGender 3 leaves all three options in
        // their layout colour, and 3 is reported back unless the user picks one.
        switch (mGenderTag) {
            case 0:
                limitText1.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                limitText1.setSelected(true);
                break;
            case 1:
                maleText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                maleText.setSelected(true);
                break;
            case 2:
                femaleText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                femaleText.setSelected(true);
                break;
            default:
                break;
        }

        // Only 0 and 1 are valid here; other values highlight no identify option.
        switch (mIdentifyTag) {
            case 0:
                limitText2.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                limitText2.setSelected(true);
                break;
            case 1:
                identifyText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                identifyText.setSelected(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each branch resets only its own group, so a choice in one group leaves the other
        // unchanged.
        switch (v.getId()) {
            case R.id.limit_text1:
                //清除状态
                resetGender();
                mGenderTag = 0;

                limitText1.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                limitText1.setSelected(true);
                break;

            case R.id.male_text:
                //清除状态
                resetGender();
                mGenderTag = 1;

                maleText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                maleText.setSelected(true);
                break;

            case R.id.female_text:
                //清除状态
                resetGender();
                mGenderTag = 2;

                femaleText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                femaleText.setSelected(true);
                break;

            case R.id.limit_text2:
                //清除状态
                resetIdentification();
                mIdentifyTag = 0;

                limitText2.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                limitText2.setSelected(true);
                break;

            case R.id.identify_text:
                resetIdentification();
                mIdentifyTag = 1;

                identifyText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                identifyText.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // The listener runs after every dismissal, including an outside tap or the back key, so
        // closing without changes still reports the current tags.
        super.dismiss();

        if (mListener != null) {
            mListener.onRefresh(mGenderTag, mIdentifyTag);
        }
    }


    /**
     * Clears both the selected state and the highlight colour so that state-based drawables and
     * text colour stay in step.
     */
    private void resetGender() {

        limitText1.setSelected(false);
        maleText.setSelected(false);
        femaleText.setSelected(false);

        limitText1.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        maleText.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        femaleText.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
    }


    /**
     * Same reset for the identify group.
     */
    private void resetIdentification() {

        limitText2.setSelected(false);
        identifyText.setSelected(false);

        limitText2.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        identifyText.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));

    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.mListener = refreshListener;
    }

    /**
     * Receives the final gender and identify tags when the popup closes.
     */
    public interface RefreshListener {
        void onRefresh(int genderTag, int identifyTag);
    }

}
