/*
 * Shows a drop-down filter panel under an anchor view with two independent single-choice groups:
 * three gender options and five reward options, each tracked as an integer tag. The constructor
 * inflates the layout, highlights the options matching the tags it was given, and displays the
 * popup at once. Each click clears only its own group's highlight, stores the new tag and
 * highlights the tapped option. Nothing is reported while the popup is open; the dismiss override
 * hands both current tags to the registered listener, so the listener must be set before the popup
 * closes.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvero.easyworld.R;

public class SelectPopupWindow extends PopupWindow implements
    View.OnClickListener {

    /**
     * Used only for resource lookups of the highlight and normal text colors.
     */
    private Context mContext;

    /**
     * Receives the final gender and reward tags on dismissal; while null, dismissal reports
     * nothing.
     */
    private RefreshListener mListener;

    /**
     * Gender group: limitText1, maleText and femaleText correspond to gender tags 0, 1 and 2.
     */
    private TextView limitText1, maleText, femaleText;
    /**
     * Reward group: limitText3 and rewardText1 to rewardText4 correspond to reward tags 0 through
     * 4.
     */
    private TextView limitText3, rewardText1, rewardText2, rewardText3, rewardText4;

    /**
     * Current selections; they start from the constructor arguments and change only through
     * onClick.
     */
    private int mGenderTag = 0;
    private int mRewardTag = 0;

    /**
     * The popup is shown inside the constructor, so creating an instance displays it immediately
     * below parent; a tag outside its group's range leaves that group with nothing highlighted.
     */
    public SelectPopupWindow(Context context, View parent, int genderTag, int rewardTag) {
        mContext = context;
        mGenderTag = genderTag;
        mRewardTag = rewardTag;
        View   view = View.inflate(mContext, R.layout.popup_window_select, null);
        initView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup on older Android releases.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);//此处若设置为false，则下拉框不消失，背景可点击
        this.setOutsideTouchable(true);//此处若设置为false，则不能响应外部点击事件
        this. setContentView(view);
        this.showAsDropDown(parent);
        this.update();
    }

    /**
     * Registers this class as click listener for every option, then marks the initial choices; no
     * reset is done here because no option has been marked yet.
     */
    private void initView(View view){
        limitText1 = view.findViewById(R.id.limit_text1);
        maleText = view.findViewById(R.id.male_text);
        femaleText = view.findViewById(R.id.female_text);

        limitText3 = view.findViewById(R.id.limit_text3);
        rewardText1 = view.findViewById(R.id.reward_text1);
        rewardText2 = view.findViewById(R.id.reward_text2);
        rewardText3 = view.findViewById(R.id.reward_text3);
        rewardText4 = view.findViewById(R.id.reward_text4);

        limitText1.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);

        limitText3.setOnClickListener(this);
        rewardText1.setOnClickListener(this);
        rewardText2.setOnClickListener(this);
        rewardText3.setOnClickListener(this);
        rewardText4.setOnClickListener(this);

        // Example: genderTag 1 highlights maleText and marks it selected; genderTag 5 matches no
        // case, so no gender option is highlighted.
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

        }

        // Same mapping for rewards: rewardTag 3 highlights rewardText3, and rewardTag 0 highlights
        // limitText3.
        switch (mRewardTag) {
            case 0:
                limitText3.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                limitText3.setSelected(true);
                break;
            case 1:
                rewardText1.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText1.setSelected(true);
                break;
            case 2:
                rewardText2.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText2.setSelected(true);
                break;
            case 3:
                rewardText3.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText3.setSelected(true);
                break;
            case 4:
                rewardText4.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText4.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case resets only its own group before marking the tapped option, so at most one
        // option per group stays highlighted; tapping the option already chosen just reapplies the
        // same state.
        switch (v.getId()) {
            case R.id.limit_text1:
                resetGender();
                mGenderTag = 0;
                limitText1.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                limitText1.setSelected(true);
                break;
            case R.id.male_text:
                resetGender();
                mGenderTag = 1;
                maleText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                maleText.setSelected(true);
                break;
            case R.id.female_text:
                resetGender();
                mGenderTag = 2;
                femaleText.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                femaleText.setSelected(true);
                break;
            case R.id.limit_text3:
                resetReward();
                mRewardTag = 0;
                limitText3.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                limitText3.setSelected(true);
                break;
            case R.id.reward_text1:
                resetReward();
                mRewardTag = 1;
                rewardText1.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText1.setSelected(true);
                break;
            case R.id.reward_text2:
                resetReward();
                mRewardTag = 2;
                rewardText2.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText2.setSelected(true);
                break;
            case R.id.reward_text3:
                resetReward();
                mRewardTag = 3;
                rewardText3.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText3.setSelected(true);
                break;
            case R.id.reward_text4:
                resetReward();
                mRewardTag = 4;
                rewardText4.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
                rewardText4.setSelected(true);
                break;

        }
    }

    /**
     * Closes the popup and then reports both tags, whether they changed or not, so the listener
     * sees the final state after every call to this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(mListener != null){
            mListener.onRefresh(mGenderTag, mRewardTag);
        }
    }

    /**
     * Returns all gender options to unselected with the normal text color before a new one is
     * highlighted.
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
     * Same as resetGender, for the five reward options.
     */
    private void resetReward() {
        limitText3.setSelected(false);
        rewardText1.setSelected(false);
        rewardText2.setSelected(false);
        rewardText3.setSelected(false);
        rewardText4.setSelected(false);
        limitText3.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        rewardText1.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        rewardText2.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        rewardText3.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        rewardText4.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
    }

    /**
     * Has to be called after construction, because the constructor already shows the popup; only
     * the latest listener is kept.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        mListener = refreshListener;
    }

    /**
     * Callback delivering the chosen tags, in the 0 to 2 gender and 0 to 4 reward ranges the click
     * handler assigns.
     */
    public interface RefreshListener{

        void onRefresh(int genderTag, int rewardTag);
    }
}
