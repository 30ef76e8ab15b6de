/*
 * Login screen that checks name and password are non-empty, then calls LoginPresenter.login with
 * the device token and tokneFlag. On success it hands the user to MobSDK and saves it in
 * preferences. It then sets the auto-login flag, opens MainActivity and broadcasts the finish-all
 * action, so this and other registered account screens close. Errors come through showToast, which
 * also hides the wait dialog.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mob.MobSDK;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.LoginContract;
import com.zenvero.easyworld.presenter.LoginPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.ClearEditText;

public class LoginActivity extends AccountBaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_name)
    ClearEditText cetName;
    @BindView(R.id.et_pwd)
    ClearEditText cetPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_layer)
    LinearLayout layerContainer;


    /**
     * Sent unchanged with every login request.
     */
    private String tokneFlag = "1";
    public static void jumpTo(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initReceiver();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @OnClick({R.id.ll_layer, R.id.tv_forget_pwd, R.id.btn_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_layer:
                hideSoftKeyBoard();
                break;

            case R.id.tv_forget_pwd:
                ForgetPwdActivity.jumpTo(this);
                break;

            case R.id.btn_login:
                String usernameStr = cetName.getText().toString();
                String pwdStr = cetPwd.getText().toString();
                // Stays empty when both fields are filled. Otherwise it holds the first error, and
                // an empty name takes precedence over an empty password.
                String msg = "";
                if (TextUtils.isEmpty(usernameStr)) {
                    msg = "用户名不能为空!";
                } else if (TextUtils.isEmpty(pwdStr)) {
                    msg = "密码不能为空!";
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(this, msg);
                } else {
                    showWaitDialog();
                    // The device token from AppUtil is sent along with the credentials.
                    String deviceToken = AppUtil.getDeviceToken( this);
                    mPresenter.login(cetName.getText().toString(), cetPwd.getText().toString(),tokneFlag,deviceToken);
                    break;
                }
        }
    }

    @Override
    public void loginSuccess(User user, String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        // Passes id, nickname and image path to MobSDK, with null for the last argument.
        MobSDK.setUser(user.getId(), user.getNickName(), user.getImagePath(),null);
        AppUtil.setUserPreferences(this,user);
        // Stored as the string "true" through SpUtil, not as a boolean.
        setAutoLogin();
        MainActivity.jumpTo(this);
        // Runs after MainActivity.jumpTo, so the main screen is already started when this activity
        // and the other account screens finish.
        sendLocalReceiver();
        hideWaitDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
        hideWaitDialog();
    }

    /**
     * 设置自动登陆标志
     */
    private void setAutoLogin() {
        SpUtil.setData(Constants.AUTO_LOGIN, "true");
    }

    @Override
    protected void onDestroy() {
        // Only calls super, where AccountBaseActivity unregisters the finish-all receiver.
        super.onDestroy();
    }
}
