/*
 * Completes a third-party login by attaching a phone number to it. The caller passes in the
 * third-party data map, and the user requests an SMS code. On bind, the map is extended with the
 * phone, code, invite code and push token and handed to the presenter's thirdPartLogin.
 * sendCodeSuccess stores the code the presenter returns and starts a countdown on the send-code
 * view, and checkForm later compares the typed code against that stored value. On loginSuccess the
 * user is saved to preferences, auto-login is switched on and the main screen opens.
 */
package com.zenvero.easyworld.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.MobSDK;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.activity.mine.TermServiceActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.ThirdPartContract;
import com.zenvero.easyworld.presenter.ThirdPartPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.ClearEditText;
import com.zenvero.easyworld.view.CountTimerView;

import java.io.Serializable;
import java.util.Map;

/**
 * 绑定手机
 */

public class PhoneBindActivity extends AccountBaseActivity<ThirdPartPresenter> implements ThirdPartContract.View {
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.et_veryfy_code)
    ClearEditText etVeryfyCode;
    @BindView(R.id.et_invite_code)
    ClearEditText etInviteCode;
    @BindView(R.id.cb_pws)
    CheckBox cbPws;
    @BindView(R.id.tv_send_code)
    TextView mVirifycodeTv;
    /**
     * Third-party login data from the starting intent. The bind click adds its own keys to this
     * same map before submitting it.
     */
    Map<String, String> map;
    /**
     * Code reported by sendCodeSuccess. It starts empty, so until a send succeeds any non-empty
     * typed code fails checkForm's comparison.
     */
    private String code = "";

    /**
     * The map is cast to Serializable for the extra, so a Map implementation that is not
     * Serializable makes this cast throw ClassCastException.
     */
    public static void jumpTo(Context context, Map<String, String> map) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("data", (Serializable) map);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the map that jumpTo stored under "data". It is null if the activity was
        // started without that extra.
        map = (Map<String, String>) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_phone_bind);
        ButterKnife.bind(this);

        btnBind.setOnClickListener(v -> {
            if (checkForm()) {
                String deviceToken = AppUtil.getDeviceToken(this);
                map.put("phoneNumber", etPhone.getText().toString().trim());
                map.put("associatedRandCode", etVeryfyCode.getText().toString().trim());
                // A blank invite code is still sent, as an empty string under parentUUid.
                map.put("parentUUid", TextUtils.isEmpty(etInviteCode.getText().toString().trim()) ? "" : etInviteCode.getText().toString().trim());
                map.put("tokneFlag", "1");
                map.put("pushToken", deviceToken);
                showWaitDialog("Loading...");
                // The result arrives in loginSuccess or showToast, each of which hides the wait
                // dialog.
                mPresenter.thirdPartLogin(map);
            }
        });
        mVirifycodeTv.setOnClickListener(v -> {
            if (checkPhoneNum()) {
                // The phone text is sent untrimmed here, while the bind step trims it.
                mPresenter.sendPhoneCode(etPhone.getText().toString());
                showWaitDialog("Loading...");
            }

        });
        tvClause.setOnClickListener(v -> TermServiceActivity.jumpTo(this, "http://static.example/images/zc.html"));
        initReceiver();
        // The agreement text is HTML so that the title can be coloured, and Html.fromHtml turns
        // the font tag into styled spans.
        String clauseHtml = "同意遵守<font color=\"#4eb6d9\">《玩转空间使用协议和隐私政策》</font>";
        tvClause.setText(Html.fromHtml(clauseHtml));
    }

    /**
     * Returns true only when the phone field is non-empty and passes the StrUtils.isMobileNO
     * branch. Each other case shows a toast and returns false.
     */
    private boolean checkPhoneNum() {
        boolean flag = false;
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (StrUtils.isMobileNO(etPhone.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else {
            flag = true;
        }
        return flag;
    }
    @Override
    protected void initPresenter() {
        mPresenter = new ThirdPartPresenter(this);
    }

    @Override
    public void loginSuccess(User user, String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        // Registers the user's id, nickname and image path with MobSDK, leaving the fourth
        // argument null.
        MobSDK.setUser(user.getId(), user.getNickName(), user.getImagePath(), null);
        AppUtil.setUserPreferences(this, user);
        // AUTO_LOGIN is stored through SpUtil as the string "true".
        setAutoLogin();
        MainActivity.jumpTo(this);
        sendLocalReceiver();
        hideWaitDialog();
    }
    private void setAutoLogin() {
        SpUtil.setData(Constants.AUTO_LOGIN, "true");
    }
    /**
     * 发送验证码成功
     */
    @Override
    public void sendCodeSuccess(String code) {
        this.code = code;
        hideWaitDialog();
        // A new CountTimerView wraps the send-code view on each successful send.
        CountTimerView countTimerView = new CountTimerView(mVirifycodeTv);
        countTimerView.start();
        ToastUtil.showToast(this, "发送成功");
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
        hideWaitDialog();
    }


    /**
     * Checks run in order and stop at the first failure: phone empty, the isMobileNO branch, code
     * empty, code differs from the stored one, and terms unchecked. A typed "1234" against a
     * stored "1235" shows the mismatch toast. The typed code is not trimmed, so a trailing space
     * also fails the comparison.
     */
    private boolean checkForm() {
        boolean flag = false;
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.showToast(this, "手机号不能为空");
        } else if (StrUtils.isMobileNO(etPhone.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(etVeryfyCode.getText().toString())) {
            ToastUtil.showToast(this, "验证码不能为空");
        } else if (!code.equals(etVeryfyCode.getText().toString())) {
            ToastUtil.showToast(this, "验证码输入不正确");
        } else if (!cbPws.isChecked()) {
            ToastUtil.showToast(this, "请先同意服务条款");
        } else {
            flag = true;
        }
        return flag;
    }
}
