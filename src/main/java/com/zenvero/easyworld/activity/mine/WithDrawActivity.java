/*
 * Runs the withdrawal screen: the user picks a channel with two radio buttons, types an account
 * and an amount, and taps withdraw. For the Alipay channel the account must be non-blank and pass
 * the email or mobile-phone check. The amount must then parse to at least 1.00, and a confirm
 * dialog hands amount, account and user id to ExtractMoneyPresenter. The withdraw button is
 * disabled while a request is pending; cancel, success, failure, HTTP error and network error each
 * enable it again. The WeChat channel only shows a not-yet-open toast, and the amount field is
 * trimmed as it changes to at most two decimals.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.ExtractMoneyContract;
import com.zenvero.easyworld.presenter.ExtractMoneyPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.DialogHelper;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.ToastUtil;

/**
 * 提现 Activity  支持 支付宝  微信
 */

public class WithDrawActivity extends BaseActivity implements ExtractMoneyContract.View {

    private static final String TAG = WithDrawActivity.class.getSimpleName();

    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.ed_timoney)
    EditText edTimoney;
    @BindView(R.id.zhanghao)
    EditText zhanghao;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_zfb)
    RadioButton rbZfb;
    @BindView(R.id.tv_text)
    TextView tvText;
    private String monery;
    /**
     * Amount parsed by WithdrawalsZFB; text that fails to parse is stored as 0, so it fails the
     * minimum check.
     */
    private double vMoney;
    private ExtractMoneyPresenter presenter;
    /**
     * Id of the stored user, read just before each Alipay withdrawal; it keeps its earlier value,
     * or null, when no user is stored.
     */
    private String userId;

    //支付宝支付或者微信支付渠道

    public int isSelect = 1;

    public static final String ALIPAY_SHOP = "HTTPS://QR.ALIPAY.COM/PLACEHOLDER_PAYMENT_CODE";

    /**
     * Starts the screen without extras, so the "Monery" extra read in onCreate is null when it is
     * opened this way.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        // The presenter is given this activity as its view; results come back through the
        // ExtractMoneyContract callbacks below.
        presenter = new ExtractMoneyPresenter(this);

        Intent intent = getIntent();
        if (intent != null) {
            monery = intent.getStringExtra("Monery");
        }
        // The amount filter is attached once, after ButterKnife has bound edTimoney.
        setPricePoint();
    }

    @OnClick({R.id.rb_wx, R.id.rb_zfb, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                // On the Alipay path the account must be non-blank and look like an email or a
                // mobile number before the amount is checked; a failed check shows a toast and
                // leaves via break.
                if (isSelect == 1) {
                    if (TextUtils.isEmpty(zhanghao.getText().toString().trim())) {
                        ToastUtil.showToast(WithDrawActivity.this, "账户不能为空");
                        break;
                    }
                    if (!StrUtils.isEmails(zhanghao.getText().toString()) && !StrUtils.isMobilePhone(zhanghao.getText().toString())) {
                        ToastUtil.showToast(WithDrawActivity.this, "账户不合法");
                        break;
                    }
                    WithdrawalsZFB();
                } else if (isSelect == 2) {
                    WithdrawalsWX();
                }
                break;
            // Radio clicks only record the channel; nothing is sent until withdraw is tapped.
            case R.id.rb_wx:
                isSelect = 2;
                break;
            case R.id.rb_zfb:
                isSelect = 1;
                break;
            default:
                break;
        }
    }


    /**
     * 微信提现
     */
    private void WithdrawalsWX() {
        Toast.makeText(WithDrawActivity.this, "该渠道暂无开通...", Toast.LENGTH_SHORT).show();
    }

    /**
     * 支付宝提现
     */
    private void WithdrawalsZFB() {
        User user = AppUtil.getUserPreferences(getApplicationContext());
        if (user != null) {
            userId = user.getId();
        }
        // An empty amount is rejected here; non-numeric text such as "abc" parses to 0 below and
        // gets the under-1 message.
        if (TextUtils.isEmpty(edTimoney.getText().toString())) {
            Toast.makeText(WithDrawActivity.this, "提现金额不能为空!!", Toast.LENGTH_SHORT).show();
        } else {
            String Timoney = edTimoney.getText().toString();
            try {
                vMoney = Double.parseDouble(Timoney);
            } catch (Exception e) {
                vMoney = 0;
                e.printStackTrace();
            }
            if (vMoney >= 1.00) {
                // The button is disabled before the dialog is shown, so repeated taps cannot start
                // a second request; cancel or any result callback enables it again.
                btnWithdraw.setEnabled(false);
                DialogHelper.getConfirmDialog(this, "确定提现到该账户么？",
                        (dialog, which) -> {
                            // Sends the raw field text, not vMoney, so "1.5" reaches the presenter
                            // exactly as typed.
                            presenter.getZFPayInfo(edTimoney.getText().toString(), zhanghao.getText().toString(), userId);
                        }, (dialog, which) -> btnWithdraw.setEnabled(true))
                        .show();
            } else {
                Toast.makeText(WithDrawActivity.this, "输入金额不能小于1 !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void getZFInfoSuccess(String alipay) {
        // On success the activity shows a toast, enables the button and finishes.
        Toast.makeText(WithDrawActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
        btnWithdraw.setEnabled(true);
        finish();
    }

    @Override
    public void getPayInfoFailed(String msg) {
        Toast.makeText(WithDrawActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
        btnWithdraw.setEnabled(true);
    }

    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        super.onHttpError(httpErrorInfo);
        // After the base handling the button is enabled again so the user can retry.
        btnWithdraw.setEnabled(true);
    }

    @Override
    public void onNetError(Throwable throwable) {
        super.onNetError(throwable);
        // After the base handling the button is enabled again so the user can retry.
        btnWithdraw.setEnabled(true);
    }

    /**
     * 金额输入的小数点处理：最多两位小数
     */
    private void setPricePoint() {
        edTimoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot: for "12.345" the dot is at 2, so 6 - 1 - 2
                    // = 3 > 2, and the text is cut to substring(0, 5) = "12.34" with the cursor at
                    // the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().substring(0, s.toString().indexOf(".") + 3);
                        edTimoney.setText(s);
                        edTimoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edTimoney.setText(s);
                    edTimoney.setSelection(2);
                }

                // A leading zero must be followed by a dot: "05" is cut back to "0", while "0.5"
                // is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edTimoney.setText(s.subSequence(0, 1));
                        edTimoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

}
