/*
 * Entry screen offering registration, phone login, and QQ or WeChat sign-in through the UMeng
 * share SDK. A platform tap calls getPlatformInfo. onComplete then normalizes the returned profile
 * into the map field and asks PhoneBindPresenter for the matching account via getThreeUserInfo.
 * getThreeUserInfoSuccess either stores the user and opens the main screen, or passes the saved
 * map to PhoneBindActivity when the returned user has no id. onActivityResult forwards results to
 * UMShareAPI so the SDK can finish authorization, and onDestroy releases it.
 */
package com.zenvero.easyworld.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mob.MobSDK;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.PhoneBindContract;
import com.zenvero.easyworld.presenter.PhoneBindPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterLoginActivity extends AccountBaseActivity<PhoneBindPresenter> implements PhoneBindContract.View{
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_WX)
    ImageView WX;
    @BindView(R.id.iv_QQ)
    ImageView QQ;
    @BindView(R.id.iv_WB)
    ImageView WB;
    @BindView(R.id.btn_regist)
    Button btnRegist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must come before super.onCreate and setContentView, because window
        // features cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除系统顶部状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        ButterKnife.bind(this);
        // initWidget reads the bound views, so it runs after ButterKnife.bind.
        initWidget();
        initReceiver();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PhoneBindPresenter(this);
    }

    /**
     * Lets initWidget make part of a TextView clickable with any listener while controlling how
     * that part is painted.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类方法,替换文字颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set; because super is not called, the default link underline is
            // not applied.
            ds.setColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Tapping the link text opens LoginActivity.
     */
    private View.OnClickListener clickListener = v -> LoginActivity.jumpTo(RegisterLoginActivity.this);
    private void initWidget(){
        // A transparent highlight hides the background flash LinkMovementMethod draws while the
        // span is pressed.
        tvLogin.setHighlightColor(
                getResources().getColor(android.R.color.transparent));
        String str = "已有账号，立即登录";
        SpannableString spanableInfo = new SpannableString(str);
        // In "已有账号，立即登录" the comma sits at index 4, so start 5 and exclusive end 9 cover exactly
        // the last four characters, "立即登录".
        spanableInfo.setSpan(new Clickable(clickListener), 5, 9,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogin.setText(spanableInfo);
        // Without LinkMovementMethod, the TextView would not route touches to the ClickableSpan.
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        // A single UMShareAPI instance, with authorization required for user info, serves both the
        // QQ and WeChat buttons.
        UMShareAPI shareAPI = UMShareAPI.get(this);
        shareAPI.setShareConfig(config);
        QQ.setOnClickListener((v)->{
            shareAPI.getPlatformInfo(RegisterLoginActivity.this, SHARE_MEDIA.QQ, authListener);
        });

        WX.setOnClickListener((v)->{
            shareAPI.getPlatformInfo(RegisterLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        });
        WB.setOnClickListener((v)->{
            ToastUtil.showToast(this,"暂未开通");
        });
    }

    /**
     * Filled by onComplete and kept after it returns, so getThreeUserInfoSuccess can hand the same
     * profile to PhoneBindActivity.
     */
    Map<String,String> map = new HashMap<>();

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Cleared first so a repeated sign-in carries no values from the previous attempt.
            map.clear();
            String nickname = data.get("name");
            // Nicknames are cut to their first 6 characters, matching the register form's limit;
            // for example, an 8-character name keeps characters 0 to 5.
            if(data.get("name").length()>6){
                nickname = nickname.substring(0,6);
            }
            String headUrl = data.get("profile_image_url");
            // Gender is coded "0" for 男, "1" for 女, and "2" for anything else, including a missing
            // value.
            String sex = "2";
            if("男".equals(data.get("gender"))){
                sex = "0";
            }else if("女".equals(data.get("gender"))){
                sex = "1";
            }
            String openid = data.get("openid");
            String flag = "";
            // flag is "0" for QQ and "1" for WeChat; it is sent with the openid to look up the
            // account.
            if(platform == SHARE_MEDIA.QQ){
                flag = "0";
            }else if(platform == SHARE_MEDIA.WEIXIN){
                flag = "1";
            }
            map.put("nickName",nickname);
            map.put("headUrl",headUrl);
            map.put("sex",sex);
            map.put("flag",flag);
            map.put("openid",openid);
            mPresenter.getThreeUserInfo(flag,openid);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showToast(RegisterLoginActivity.this,throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    @OnClick(R.id.btn_regist)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_regist:
                RegisterActivity.jumpTo(this);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform authorization returns through an activity result, which must be forwarded so
        // UMShareAPI can complete it and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees UMShareAPI's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void getThreeUserInfoSuccess(User userBean) {
        // A non-empty id is treated as an existing account: the user is stored, auto-login is
        // switched on, the main screen opens, and then the local broadcast goes out. Otherwise the
        // profile in map goes to PhoneBindActivity.
        if(!TextUtils.isEmpty(userBean.getId())) {
            MobSDK.setUser(userBean.getId(),userBean.getNickName(),userBean.getImagePath(),null);
            AppUtil.setUserPreferences(this, userBean);
            setAutoLogin();
            MainActivity.jumpTo(this);
            sendLocalReceiver();
        }else {
            PhoneBindActivity.jumpTo(this,map);
        }
    }

    private void setAutoLogin(){
        // Stores the flag as the string "true", not as a boolean.
        SpUtil.setData(Constants.AUTO_LOGIN,"true");
    }

    @Override
    public void showToast(String msg) {
        // Unlike RegisterActivity, no wait dialog is involved here, so only the toast is shown.
        ToastUtil.showToast(this,msg);
    }
}
