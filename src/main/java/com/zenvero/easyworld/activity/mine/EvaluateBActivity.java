/*
 * Rates and reviews the user behind an Apply record and sends the result through
 * EvaluateBPresenter. onCreate reads the signed-in user from preferences and the Apply from the
 * "apply" extra, and tracks the rating bar in stars. Submitting needs non-blank text; the click
 * then shows a wait dialog and calls evaluateBird, whose result arrives in evaluateBirdSuccess or
 * evaluateBirdFailed. After success, and whenever the activity finishes, TakeMeActivity is opened
 * with type 4.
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
import com.zenvero.easyworld.model.Apply;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.EvaluateBPresenter;
import com.zenvero.easyworld.presenter.EvaluateContract;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.RatingBar;

public class EvaluateBActivity extends BaseActivity<EvaluateBPresenter> implements EvaluateContract.View {

    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private Apply apply;
    private User user;
    /**
     * This default is used when the rating never changes. A change replaces it with the float's
     * text, so a rating of 4f becomes "4.0".
     */
    private String stars = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppUtil.getUserPreferences(this);
        // Must be present, because onViewClick reads both the Apply's user id and its own id on
        // submit.
        apply = (Apply) getIntent().getSerializableExtra("apply");

        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                stars = String.valueOf(ratingCount);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EvaluateBPresenter(this);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (checkForm()) {
                    // The dialog stays up until one of the two callbacks below hides it.
                    showWaitDialog("提交评价");
                    // Sends the Apply's user id as the person being rated, and the Apply's own id
                    // in the last slot after the current user's id.
                    mPresenter.evaluateBird(apply.getUserId(), etContent.getText().toString().trim(), stars, user.getId(), apply.getId());
                }
                break;
        }
    }

    private boolean checkForm() {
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
        intent.putExtra("type", 4);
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
        // Every exit passes through here, so leaving without submitting also lands on
        // TakeMeActivity with type 4.
        Intent intent = new Intent(this, TakeMeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 4);
        startActivity(intent);
    }
}
