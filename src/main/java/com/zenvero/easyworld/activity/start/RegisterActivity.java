/*
 * Collects a nickname, phone number, SMS code, password and optional invitation code, checks them
 * locally, then asks RegisterPresenter to register. Tapping the send-code label asks the presenter
 * for an SMS code. When sendCodeSuccess delivers it, the code is kept in the code field, and
 * checkForm compares the typed code against it before sign is called. A wait dialog opens when
 * sign is requested and is closed by signSuccess, which moves to LoginActivity, or by showToast,
 * which reports a message.
 */
package com.zenvero.easyworld.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.mine.TermServiceActivity;
import com.zenvero.easyworld.presenter.RegisterContract;
import com.zenvero.easyworld.presenter.RegisterPresenter;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.TextUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.ClearEditText;
import com.zenvero.easyworld.view.CountTimerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends AccountBaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.tv_send_code)
    TextView mVirifycodeTv;
    @BindView(R.id.et_veryfy_code)
    ClearEditText etVeryfyCode;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_pwd_confirmed)
    ClearEditText etPwdConfirmed;
    @BindView(R.id.et_invitation_code)
    ClearEditText etInvitationCode;
    @BindView(R.id.cb_pws)
    CheckBox cbPws;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_clause)
    TextView tvClause;

    /**
     * Opens the registration screen without extras, so every field starts empty.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds the code from the latest sendCodeSuccess; checkForm compares the typed code with it,
     * and each new send replaces it.
     */
    private String code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.colorPrimary);
        // Binding must run before the filter and clause text below, since etName and tvClause stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        initReceiver();
        // Rejects a whole insertion if it holds any character outside ASCII letters, digits and
        // the CJK range U+4E00–U+9FA5. Returning "" drops the input, and returning null keeps it
        // unchanged. For example, pasting "ab_1" finds '_' and inserts nothing, while "ab1" is
        // kept as typed.
        InputFilter textFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher matcher = pattern.matcher(charSequence);
                if (matcher.find()){
                    ToastUtil.showToast(RegisterActivity.this,"只能输入汉字，英文和数字");
                    return "";
                }
                return null;
            }
        };
        // Setting this array replaces any filters already on the field, so the nickname carries
        // only the character filter; the 6-character limit is checked later in checkForm.
        etName.setFilters(new InputFilter[]{textFilter});
        String clauseHtml = "同意遵守<font color=\"#4eb6d9\">《玩转空间使用协议和隐私政策》</font>";
        // Html.fromHtml turns the font tag into a colored span so the agreement title stands out;
        // the tap itself is handled in onViewClick.
        tvClause.setText(Html.fromHtml(clauseHtml));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterPresenter(this);
    }

    @OnClick({R.id.btn_regist, R.id.ll_container,R.id.tv_clause,R.id.tv_send_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                if (checkForm()) {
                    String name = etName.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    String verifyCode = etVeryfyCode.getText().toString().trim();
                    String pws = etPwd.getText().toString().trim();
                    String invitationCode = etInvitationCode.getText().toString().trim();
                    invitationCode = TextUtils.isEmpty(invitationCode) ? "" : invitationCode;
                    mPresenter.sign(name, phone, verifyCode, pws, invitationCode);
                    // The wait dialog opens only after the request is handed to the presenter, and
                    // stays up until signSuccess or showToast closes it.
                    showWaitDialog("loading...");
                }
                break;
            case R.id.ll_container:
                hideSoftKeyBoard();
                break;
            case R.id.tv_clause:
                TermServiceActivity.jumpTo(this,"http://static.clause.example/images/zc.html");
                break;
            case R.id.tv_send_code:
                // The SMS request goes out only after checkPhoneNum passes, and it carries the
                // trimmed number.
                if (checkPhoneNum()) {
                    mPresenter.sendPhoneCode(etPhone.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 验证手机号码
     */
    private boolean checkPhoneNum() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.showToast(this, "请输入手机号");
            return false;
        } else if (StrUtils.isMobileNO(etPhone.getText().toString())) {
            ToastUtil.showToast(this,"请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast for it and
     * returning false; it returns true only when every check passes. For example, a
     * seven-character nickname fails at the length step even if every later field is empty.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtil.showToast(this, "昵称不能为空");
        } else if (etName.getText().toString().trim().length() > 6) {
            ToastUtil.showToast(this, "昵称1-6位");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.showToast(this, "手机号不能为空");
        } else if (StrUtils.isMobileNO(etPhone.getText().toString())) {
            ToastUtil.showToast(this,"请输入正确的手机号");
        } else if (TextUtils.isEmpty(etVeryfyCode.getText().toString())) {
            ToastUtil.showToast(this, "验证码不能为空");
        } else if (!code.equals(etVeryfyCode.getText().toString())) {
           ToastUtil.showToast(this,"验证码输入不正确");
        } else if (StrUtils.isPwd(TextUtil.getTextValue(etPwd))) {
            ToastUtil.showToast(this, "密码由6-12位数字和字母组成");
        } else if (!etPwd.getText().toString().equals(etPwdConfirmed.getText().toString())) {
            ToastUtil.showToast(this, "前后密码不一致");
        } else if (!cbPws.isChecked()){
            ToastUtil.showToast(this,"请先同意服务条款");
        }else {
            return true;
        }

        return false;
    }

    @Override
    public void signSuccess() {
        hideWaitDialog();
        LoginActivity.jumpTo(this);
        // finish removes this screen, so pressing back from the login screen does not return to
        // the filled form.
        finish();
    }

    @Override
    public void sendCodeSuccess(String codes) {
        // Stores the code for checkForm, then starts a CountTimerView on the send-code label; each
        // success creates a new timer.
        code = codes;
        CountTimerView countTimerView = new CountTimerView(mVirifycodeTv);
        countTimerView.start();
        ToastUtil.showToast(this, "发送成功");
    }

    @Override
    public void showToast(String msg) {
        // Also closes the wait dialog, so a message arriving while sign is pending clears it.
        hideWaitDialog();
        ToastUtil.showToast(this,msg);
    }
}
