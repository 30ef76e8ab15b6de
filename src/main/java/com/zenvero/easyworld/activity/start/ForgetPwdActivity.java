/*
 * Password-reset screen where the user requests a code for a phone number, then submits phone,
 * code and new password through ResetPwdPresenter. sendCodeSuccess stores the code the presenter
 * returns and starts a countdown on the send-code text view. checkForm compares the typed code
 * with that stored code before any reset request. On success the activity finishes, and errors
 * arrive through showToast, which also hides the wait dialog. It registers the finish-all
 * receiver, so a broadcast from another account screen closes it.
 */
package com.zenvero.easyworld.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.presenter.ResetPwdContract;
import com.zenvero.easyworld.presenter.ResetPwdPresenter;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.TextUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.ClearEditText;
import com.zenvero.easyworld.view.CountTimerView;

/**
 * <p>
 * description：重置密码界面
 * <p>
 */

public class ForgetPwdActivity extends AccountBaseActivity<ResetPwdPresenter> implements ResetPwdContract.View {

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_veryfy_code)
    ClearEditText etVeryfyCode;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_send_code)
    TextView mVirifycodeTv;
    /**
     * Stays empty until sendCodeSuccess. An empty entry is rejected earlier, so before a send any
     * typed code fails the comparison.
     */
    private String code = "";

    public static void jumpTo(Context ctx) {
        Intent intent = new Intent(ctx, ForgetPwdActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initReceiver();
    }

    @Override
    protected void initPresenter() {
        // Passes this activity as the view that receives the presenter's callbacks.
        mPresenter = new ResetPwdPresenter(this);
    }

    @OnClick({R.id.btn_reset, R.id.tv_send_code, R.id.ll_container})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                if (checkForm()) {
                    mPresenter.reset(etPhone.getText().toString(), etVeryfyCode.getText().toString(), etPwd.getText().toString());
                    // The dialog is closed by resetSuccess or by showToast.
                    showWaitDialog("Loading...");
                }
                break;

            case R.id.tv_send_code:
                if(checkPhoneNum()){
                    // A code is only requested after the phone check passes.
                    mPresenter.sendCode(etPhone.getText().toString());
                }
                break;
            case R.id.ll_container:
                // Tapping the background container hides the soft keyboard.
                hideSoftKeyBoard();
                break;

        }

    }

    /**
     * Shows a toast for the first rule that fires and returns false. It returns true only when
     * neither message is shown.
     */
    private boolean checkPhoneNum() {
        if (TextUtils.isEmpty(etPhone.getText()))
            ToastUtil.showToast(ForgetPwdActivity.this, "请输入手机号");
        else if (StrUtils.isMobileNO(etPhone.getText().toString()))
            ToastUtil.showToast(ForgetPwdActivity.this, "请输入正确的手机号");
        else {
            return true;
        }
        return false;
    }

    private boolean checkForm() {
        // Checks run in order and only the first failure is toasted, so a rejected phone number
        // stops before the code is examined.
        if (checkPhoneNum()) {
            if (TextUtils.isEmpty(etVeryfyCode.getText().toString()))
                ToastUtil.showToast(ForgetPwdActivity.this, "验证码不能为空");
            else if (!code.equals(etVeryfyCode.getText().toString()))
                ToastUtil.showToast(ForgetPwdActivity.this, "验证码输入不正确");
            else if (TextUtils.isEmpty(etPwd.getText()))
                ToastUtil.showToast(ForgetPwdActivity.this, "密码不能为空");
            else if (StrUtils.isPwd(TextUtil.getTextValue(etPwd)))
                ToastUtil.showToast(ForgetPwdActivity.this, "密码由6-12位数字和字母组成");
            else return true;
        }
        return false;
    }

    @Override
    public void resetSuccess() {
        hideWaitDialog();
        ToastUtil.showToast(ForgetPwdActivity.this, "重置密码成功");
        finish();
    }

    @Override
    public void sendCodeSuccess(String code) {
        // Each successful send overwrites the stored code, so only the latest one passes
        // checkForm. A new CountTimerView is built for every send.
        this.code = code;
        CountTimerView countTimerView = new CountTimerView(mVirifycodeTv);
        countTimerView.start();
        ToastUtil.showToast(ForgetPwdActivity.this, "发送成功");
    }

    @Override
    public void showToast(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

}
