/*
 * Shows how far the stored user has come in skill-label, identity-card and great-user
 * certification, loaded through IntoBirdPresenter.beBird. EmptyLayout shows a loading state while
 * a request runs, an error state after showToast or onError, and hides after a successful load;
 * tapping it retries. Tapping the skill or name row opens MySkillActivity or RealNameActivity for
 * a result, and a RESULT_OK reply reloads the state. A successful load saves the user with status
 * 1 to preferences, then refreshUI redraws the icons and labels.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.CertState;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.IntoBirdContract;
import com.zenvero.easyworld.presenter.IntoBirdPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;

/**
 * Description: 荣升为鸟
 */
public class IntoBirdActivity extends BaseActivity<IntoBirdPresenter> implements IntoBirdContract.View, View.OnClickListener {

    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;
    @BindView(R.id.iv_skill_right_arrow)
    ImageView ivSkillArrow;
    @BindView(R.id.rl_skill_cert)
    RelativeLayout rlSkillCert;
    @BindView(R.id.iv_name_right_arrow)
    ImageView ivNameArrow;
    @BindView(R.id.rl_name_cert)
    RelativeLayout rlNameCert;
    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.tv_skill_finish)
    TextView tvSkill;
    @BindView(R.id.tv_name_finish)
    TextView tvName;
    @BindView(R.id.iv_label_b)
    ImageView ivLabelB;
    @BindView(R.id.iv_name_b)
    ImageView ivNameB;
    @BindView(R.id.iv_bird)
    ImageView ivBird;
    @BindView(R.id.iv_bird_b)
    ImageView ivBirdB;
    @BindView(R.id.iv_big_bird)
    ImageView ivBigBird;
    /**
     * Loaded once in onCreate. Every beBird call and the success handler use it, so a user must be
     * stored before this screen opens.
     */
    private User user;
    /**
     * Request codes for MySkillActivity and RealNameActivity. onActivityResult reloads on any
     * RESULT_OK without comparing request codes.
     */
    private static final int SKILL_CERTIFICATION = 1000;
    private static final int NAME_CERTIFICATION = 1001;

    private int idCardstatus = 0;   //0、待认证，1、已认证 2，被驳回 3、认证中
    private int userLableStatus = 0;//0、待认证 1、已认证  2，被驳回 3、认证中

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, IntoBirdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppUtil.getUserPreferences(this);
        setContentView(R.layout.activity_into_bird);
        ButterKnife.bind(this);
        // Taps on the empty layout reach onClick, which retries the request.
        emptyView.setOnLayoutClickListener(this);
        // Loading is shown before the request, so the layout covers the old content until
        // beBirdSuccess hides it or showToast or onError switch it to the error state.
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        mPresenter.beBird(user.getId());
    }

    @Override
    protected void initPresenter() {
        mPresenter = new IntoBirdPresenter(this);
    }

    @OnClick({R.id.rl_skill_cert, R.id.rl_name_cert})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_skill_cert:
                Intent intent = new Intent(this, MySkillActivity.class);
                // If either certification screen replies RESULT_OK, onActivityResult reloads the
                // state.
                startActivityForResult(intent, SKILL_CERTIFICATION);
                break;
            case R.id.rl_name_cert:
                startActivityForResult(new Intent(this, RealNameActivity.class), NAME_CERTIFICATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as RESULT_CANCELED after backing out, keeps the current
        // display and sends no new request.
        if (resultCode == RESULT_OK) {
            emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
            mPresenter.beBird(user.getId());
        }
    }

    /**
     * 鸟认证的状态
     */
    @Override
    public void beBirdSuccess(CertState certState) {
        // These fields only record the last response. refreshUI reads the same values from
        // certState directly.
        userLableStatus = certState.getUserLableStatus();
        idCardstatus = certState.getIdCardStatus();
        // Status 1 is set and saved to preferences on every successful response, whatever the
        // three certification values are, so later reads of the stored user see it.
        user.setStatus(1);
        AppUtil.setUserPreferences(this, user);
        refreshUI(certState);
        // The layout is hidden only after refreshUI has drawn the new state.
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * States with no branch below leave the current images and text unchanged.
     */
    private void refreshUI(CertState certState) {
        //标签认证
        if (certState.getUserLableStatus() == 0) {//未认证
            // Skill label status 0 shows the default icons and red 未认证, and 1 shows the finished
            // badge with green text. Statuses 2 and 3 share the ic_name_failed badge and differ
            // only in their text.
            ivLabel.setImageResource(R.drawable.icon_grzx_default);
            ivLabelB.setImageResource(R.drawable.ic_default_unfinish);
            tvSkill.setText("未认证");
            tvSkill.setTextColor(getResources().getColor(R.color.color_ff5f45));
        } else if (certState.getUserLableStatus() == 1) {//已认证
            ivLabel.setImageResource(R.drawable.icon_grzx_label);
            ivLabelB.setImageResource(R.drawable.ic_label_finish);
            tvSkill.setText("已通过");
            tvSkill.setTextColor(getResources().getColor(R.color.color_39e6b0));
        } else if (certState.getUserLableStatus() == 3) {//认证中
            ivLabel.setImageResource(R.drawable.icon_grzx_label);
            ivLabelB.setImageResource(R.drawable.ic_name_failed);
            tvSkill.setText("认证中");
            tvSkill.setTextColor(getResources().getColor(R.color.color_ff5f45));
        } else if (certState.getUserLableStatus() == 2) {//认证失败
            ivLabel.setImageResource(R.drawable.icon_grzx_label);
            ivLabelB.setImageResource(R.drawable.ic_name_failed);
            tvSkill.setText("认证失败");
            tvSkill.setTextColor(getResources().getColor(R.color.color_ff5f45));
        }

        //身份认证
        if (certState.getIdCardStatus() == 0) {//未认证
            // The identity card follows the same pattern. For example, status 3 gives
            // icon_grzx_name, the ic_name_failed badge and red 认证中.
            ivName.setImageResource(R.drawable.icon_grzx_default);
            ivNameB.setImageResource(R.drawable.ic_default_unfinish);
            tvName.setText("未认证");
            tvName.setTextColor(getResources().getColor(R.color.color_ff5f45));
        } else if (certState.getIdCardStatus() == 3) {//认证中
            ivName.setImageResource(R.drawable.icon_grzx_name);
            ivNameB.setImageResource(R.drawable.ic_name_failed);
            tvName.setText("认证中");
            tvName.setTextColor(getResources().getColor(R.color.color_ff5f45));
        } else if (certState.getIdCardStatus() == 1) {//已认证
            ivName.setImageResource(R.drawable.icon_grzx_name);
            ivNameB.setImageResource(R.drawable.ic_name_finish);
            tvName.setText("已通过");
            // Only status 1 makes the large bird visible. Nothing here hides it again, so it stays
            // shown on later refreshes.
            ivBigBird.setVisibility(View.VISIBLE);
            tvName.setTextColor(getResources().getColor(R.color.color_39e6b0));
        } else if (certState.getIdCardStatus() == 2) {//认证失败
            ivName.setImageResource(R.drawable.icon_grzx_name);
            ivNameB.setImageResource(R.drawable.ic_name_failed);
            tvName.setText("认证失败");
            tvName.setTextColor(getResources().getColor(R.color.color_ff5f45));
        }

        if (certState.getGreatUserStatus() == 0) {//未认证
            // Great-user status handles only 0 and 1. Any other value keeps the previous bird
            // images.
            ivBird.setImageResource(R.drawable.icon_grzx_default);
            ivBirdB.setImageResource(R.drawable.ic_default_unfinish);
        } else if (certState.getGreatUserStatus() == 1) {//已认证
            ivBird.setImageResource(R.drawable.icon_grzx_okia);
            ivBirdB.setImageResource(R.drawable.ic_bird_finish);
        }
    }

    @Override
    public void showToast(String msg) {
        // Any message from the presenter also switches the layout to the error state, so tapping
        // it to retry is the way back.
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        ToastUtil.showToast(this, msg);
    }

    /**
     * 出错了
     */
    @Override
    public void onError() {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onClick(View v) {
        // Retrying from the error layout returns to the loading state and repeats the request made
        // in onCreate.
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        mPresenter.beBird(user.getId());
    }
}
