/*
 * Collects a star rating and a written review for the recipient of a Reward and submits them
 * through EvaluatePresenter. onCreate loads the signed-in user from preferences and the Reward
 * from the "reward" extra, then keeps the rating bar's latest value in stars. The submit click
 * checks the text, shows a wait dialog and calls evaluateBird. The presenter answers through
 * evaluateBirdSuccess or evaluateBirdFailed, and both close the dialog. Success, and any finish
 * including the back key, open TakeMeActivity with type 20.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Reward;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.EvaluateContract;
import com.zenvero.easyworld.presenter.EvaluatePresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.RatingBar;

public class EvaluateActivity extends BaseActivity<EvaluatePresenter> implements EvaluateContract.View {

    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private Reward reward;
    private User user;
    /**
     * Stays "0" until the rating bar reports a change, so a bar that is never touched submits "0".
     */
    private String stars = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppUtil.getUserPreferences(this);
        // A launch without a Reward under "reward" leaves this null, and onViewClick dereferences
        // it on submit.
        reward = (Reward) getIntent().getSerializableExtra("reward");

        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // String.valueOf on a float keeps the decimal part, so a rating of 3 is sent as
                // "3.0".
                stars = String.valueOf(ratingCount);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EvaluatePresenter(this);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (checkForm()) {
                    showWaitDialog("提交评价");
                    // Argument order is recipient id, trimmed review, stars, the current user's
                    // id, then the order info id.
                    mPresenter.evaluateBird(reward.getRecipientId(), etContent.getText().toString().trim(), stars, user.getId(), reward.getOrderInfoId());
                }
                break;
        }
    }

    private boolean checkForm() {
        // Trimming first means a review made only of spaces counts as empty.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入评价内容！");
            return false;
        }
        return true;
    }

    @Override
    public void evaluateBirdSuccess() {
        hideWaitDialog();
        Intent intent = new Intent(this, TakeMeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 20);
        startActivity(intent);
    }

    @Override
    public void evaluateBirdFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first. CLEAR_TOP then finishes any activities above an existing
        // TakeMeActivity and brings that instance forward.
        Intent intent = new Intent(this, TakeMeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 20);
        startActivity(intent);
    }
}
