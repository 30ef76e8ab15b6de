/*
 * Changes the user's phone number after verifying it with an SMS code. Send checks the number,
 * starts a one-minute countdown on the button and asks the presenter to send a code. Commit checks
 * the number, the code and the agreement box, then submits the id, number and code together. The
 * presenter reports back through the success callbacks and showMeg.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Verify;
import com.zenvero.easyworld.presenter.PhoneVerificationContract;
import com.zenvero.easyworld.presenter.PhoneVerificationPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.CountDownTimerUtils;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.ToastUtil;

public class PhoneVerificationActivity extends BaseActivity<PhoneVerificationPresenter> implements PhoneVerificationContract.View {
  //手机验证

  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_verification)
  EditText etVerification;
  @BindView(R.id.btn_send_out)
  Button btnSendOut;
  @BindView(R.id.btn_commit)
  Button btnCommit;
  @BindView(R.id.ch_box)
  CheckBox chBox;
  /**
   * 0 means the agreement box is ticked and 1 that it is not. It starts at 0 and changes only when
   * the box is clicked.
   */
  public int selectInt = 0;

  public static void jumpTo(Context context) {
    Intent intent = new Intent(context, PhoneVerificationActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initPresenter() {
    mPresenter = new PhoneVerificationPresenter(this);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_verification);
    ButterKnife.bind(this);
  }

  @OnClick({R.id.btn_send_out, R.id.ch_box,R.id.btn_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_send_out:
        if (chenckPhoneNum()) {
          // Counts down 60000 ms in 1000 ms steps. The countdown starts before the request and
          // runs whether or not the request succeeds.
          CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils((Button) view, 60000, 1000);
          countDownTimerUtils.start();
          mPresenter.InputSettingPhoneVerify(AppUtil.getUserPreferences(this).getId(), etPhone.getText().toString().trim());

        }
        break;
      case R.id.btn_commit:
        //提交验证码判断

        if(chenckPhoneNum()){
          if(TextUtils.isEmpty(etVerification.getText().toString().trim())){
            ToastUtil.showToast(this,"验证码不能为空");
            // break leaves the switch, so nothing is sent while the code field is empty.
            break;
          }
          //未勾选协议时提示
          if(selectInt==1){
            ToastUtil.showToast(this,"请勾选协议");
            break;
          }
          // The keys id, contact and verificationCode carry the user, the new number and the code
          // to the presenter.
          Map<String, Object> options = new HashMap<>();
          options.put("id", AppUtil.getUserPreferences(this).getId());
          options.put("contact", etPhone.getText().toString().trim());
          options.put("verificationCode", etVerification.getText().toString().trim());
          mPresenter.InputSttingPhoneInfo(options);


        }

        break;
      case R.id.ch_box:
        if(chBox.isChecked()){
          selectInt=0;
        }else{
          selectInt=1;
        }
        break;
    }

  }

  /**
   * Reads the trimmed phone field; if a check fails, it shows a toast and returns false. Both the
   * send and commit paths stop on false.
   */
  private boolean chenckPhoneNum(){
    String phone = etPhone.getText().toString().trim();
    if(TextUtils.isEmpty(phone)){
      ToastUtil.showToast(this,"手机号码不能为空");
      return false;
    }
    if(StrUtils.isMobileNO(phone)){
      ToastUtil.showToast(this,"请输入正确的手机号");
      return false;
    }

    return true;
  }

  @Override
  public void InputSettingPhoneSuccess() {
    ToastUtil.showToast(this, "手机号修改成功");
    // Closes the screen once the number has been changed.
    finish();
  }

  @Override
  public void InputSettingPhoneVerifySuccess(Verify verify) {
    ToastUtil.showToast(this, "验证码已发送");
  }

  @Override
  public void showMeg(String msg) {
    ToastUtil.showToast(this, msg);
  }
}
