/*
 * Screen for changing the signed-in user's password, with three password fields, a commit button
 * and a background layer. onCreate loads the stored user, inflates the layout, binds the views and
 * wires up the fields. Tapping a field moves focus to it, and commit runs save, which validates
 * locally and then hands the old and new passwords to the presenter while a wait dialog is shown.
 * The presenter answers through modifySuccess or showToast, and both of these close the dialog
 * that save opened.
 */
package com.zenvero.easyworld.activity.start;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.ModifyContract;
import com.zenvero.easyworld.presenter.ModifyPresenter;
import com.zenvero.easyworld.util.ActivityManager;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.TextUtil;
import com.zenvero.easyworld.util.ToastUtil;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends AccountBaseActivity<ModifyPresenter> implements View.OnFocusChangeListener, ModifyContract.View {


    @BindView(R.id.et_pwd)
    EditText pwdEt;
    @BindView(R.id.et_pwd_new)
    EditText pwdNewEt;
    @BindView(R.id.et_pwd_confirmed)
    EditText pwdConfirmEt;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_layer)
    LinearLayout ll_layer;
    /**
     * Stored user read in onCreate. save uses only its id when submitting.
     */
    private User user;

    /**
     * Starts this screen from any Context with no extras or flags, because everything it needs
     * comes from stored preferences.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, so the user is in place before any click can reach save.
        user = AppUtil.getUserPreferences(this);
        setContentView(R.layout.activity_modify_pwd);
        // Binding must follow setContentView, since ButterKnife looks up the annotated views and
        // click targets in the inflated layout, and initWidget then uses those fields.
        ButterKnife.bind(this);
        initReceiver();
        initWidget();
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as its ModifyContract.View, so its results come
        // back through modifySuccess and showToast.
        mPresenter = new ModifyPresenter(this);
    }

    private void initWidget() {

        // The Drawables need explicit bounds, otherwise they render at 0x0 and never show up.
        final Drawable lockUnfocused = getResources().getDrawable(R.drawable.icon_lock_unfocused);
        lockUnfocused.setBounds(0, 0, lockUnfocused.getMinimumWidth(), lockUnfocused.getMinimumHeight());

        final Drawable lockfocused = getResources().getDrawable(R.drawable.icon_lock_focused);
        lockfocused.setBounds(0, 0, lockfocused.getMinimumWidth(), lockfocused.getMinimumHeight());

        // Focus changes for all three fields go to onFocusChange, which sets the activated state
        // on the focused field.
        pwdEt.setOnFocusChangeListener(this);
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The icon follows content, not focus. Typing one character shows the focused lock,
            // and deleting back to empty restores the unfocused lock.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > 0) {
                    pwdEt.setCompoundDrawables(lockfocused, null, null, null);
                } else {
                    pwdEt.setCompoundDrawables(lockUnfocused, null, null, null);
                }
            }
        });


        pwdNewEt.setOnFocusChangeListener(this);
        pwdNewEt.addTextChangedListener(new TextWatcher() {
            // Same content-driven icon rule as the old password field.
            public void afterTextChanged(Editable s) {
                int length = s.length();

                if (length > 0) {
                    pwdNewEt.setCompoundDrawables(lockfocused, null, null, null);
                } else {
                    pwdNewEt.setCompoundDrawables(lockUnfocused, null, null, null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        pwdConfirmEt.setOnFocusChangeListener(this);
        pwdConfirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > 0) {
                    pwdConfirmEt.setCompoundDrawables(lockfocused, null, null, null);
                } else {
                    pwdConfirmEt.setCompoundDrawables(lockUnfocused, null, null, null);
                }
            }
        });
    }

    /**
     * A single handler covers taps on the three fields, the commit button and the background
     * layer, dispatched by view id.
     */
    @OnClick({R.id.et_pwd, R.id.et_pwd_new, R.id.et_pwd_confirmed, R.id.btn_commit, R.id.ll_layer})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.et_pwd:
                // Clearing the other two fields and making this one focusable in touch mode lets a
                // single tap move focus here, which in turn fires onFocusChange.
                pwdNewEt.clearFocus();
                pwdConfirmEt.clearFocus();
                pwdEt.setFocusableInTouchMode(true);
                pwdEt.requestFocus();
                break;
            case R.id.et_pwd_new:
                pwdEt.clearFocus();
                pwdConfirmEt.clearFocus();
                pwdNewEt.setFocusableInTouchMode(true);
                pwdNewEt.requestFocus();
                break;
            case R.id.et_pwd_confirmed:
                pwdEt.clearFocus();
                pwdNewEt.clearFocus();
                pwdConfirmEt.setFocusableInTouchMode(true);
                pwdConfirmEt.requestFocus();
                break;
            case R.id.btn_commit:
                save();
                break;
            case R.id.ll_layer:
                // A tap on the background layer outside the fields dismisses the soft keyboard.
                hideSoftKeyBoard();
                break;
        }

    }

    /**
     * Checks run in order and stop at the first failure with a toast: old password present, new
     * password present, the StrUtils.isPwd check on the new field, confirmation present, and new
     * equals confirmation. For example, "abc123" against "abc124" stops at the last check. Values
     * are trimmed, so an entry of only spaces counts as empty.
     */
    private void save() {
        String oldPwd = pwdEt.getText().toString().trim();
        String newPwd = pwdNewEt.getText().toString().trim();
        String newPwdC = pwdConfirmEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast(this, "原密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast(this, "新密码不能为空");
            return;
        }
        if (StrUtils.isPwd(TextUtil.getTextValue(pwdNewEt))) {
            ToastUtil.showToast(this, "密码由6-12位数字和字母组成");
            return;
        }
        if (TextUtils.isEmpty(newPwdC)) {
            ToastUtil.showToast(this, "确认密码不能为空");
            return;
        }
        if (!newPwd.equals(newPwdC)) {
            ToastUtil.showToast(this, "两次输入的密码不一致");
            return;
        }
        // The dialog stays up until the presenter calls modifySuccess or showToast, both of which
        // hide it.
        showWaitDialog("提交中...");
        // The confirmation is sent alongside the new password even though the two are already
        // known to be equal here.
        mPresenter.modifyPwd(user.getId(), oldPwd, newPwd, newPwdC);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_pwd:
                if (hasFocus) {
                    pwdEt.setActivated(true);
                    pwdNewEt.setActivated(false);
                    pwdConfirmEt.setActivated(false);
                }
                break;
            case R.id.et_pwd_new:
                if (hasFocus) {
                    pwdNewEt.setActivated(true);
                    pwdEt.setActivated(false);
                    pwdConfirmEt.setActivated(false);
                }
                break;
            default:
                pwdConfirmEt.setActivated(true);
                pwdNewEt.setActivated(false);
                pwdEt.setActivated(false);
                break;
        }


    }

    @Override
    public void modifySuccess() {
        hideWaitDialog();
        // Opens the login screen first, then asks ActivityManager to finish all the activities it
        // tracks.
        LoginActivity.jumpTo(this);
        ActivityManager.getInstance().finishAll();

    }

    @Override
    public void showToast(String msg) {
        // The presenter reports failures through this method too, so it closes the wait dialog
        // opened by save before showing the message.
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }
}
