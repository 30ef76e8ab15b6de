/*
 * Runs a top-up. The user enters an amount, picks the first method (isSelect 1, the default) or
 * WeChat (isSelect 2) and presses the charge button. A positive amount makes PayInfoPresenter
 * fetch either an order string, which getPayInfoSuccess hands to PayUtil, or a WXBean, which
 * getWXpayInfoSuccess hands to WXPayUtil. PayUtil reports back through the OnResultCallback
 * methods, which open a result screen or show a toast. A text watcher limits the amount to two
 * decimals.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvero.easyworld.App;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.mine.fragment.PayUnknownActivity;
import com.zenvero.easyworld.alipay.PayUtil;
import com.zenvero.easyworld.alipay.WXPayUtil;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.model.WXBean;
import com.zenvero.easyworld.presenter.PayInfoContract;
import com.zenvero.easyworld.presenter.PayInfoPresenter;
import com.zenvero.easyworld.util.AppUtil;

public class ChargeActivity extends BaseActivity implements PayInfoContract.View, PayUtil.OnResultCallback {


    @BindView(R.id.rb_zfb)
    RadioButton rbZfb;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_charge)
    Button btnCharge;
    private PayInfoPresenter mPresenter;
    private PayUtil payUtil;
    private String userId = "";
    private String alipay = "";
    private WXPayUtil wxPayUtil;
    /**
     * The amount of the latest attempt; text that does not parse counts as 0.
     */
    private double vMoney;
    /**
     * Static, so it is shared across instances. It is set in onCreate and read only by
     * checkWeixinApp.
     */
    private static IWXAPI wxapi;
    /**
     * It changes only when a radio button is clicked, so 1 holds until the user picks one.
     */
    private int isSelect = 1;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        //失去焦点收回键盘布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A transparent highlight stops the tapped link text from getting a coloured background.
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString spanableInfo = new SpannableString("4.充值钱款可用于平台一切消费，不可提现，点击“确认充值”即表示已同意《充值条款协议》。");
        // Characters 35 to 42, the bracketed title 《充值条款协议》, become a link that opens the terms
        // page through clickListener.
        spanableInfo.setSpan(new Clickable(clickListener), 35, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spanableInfo);
        // LinkMovementMethod is needed for the span to receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());


        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        payUtil = new PayUtil(this);
        wxPayUtil = new WXPayUtil(this);
        payUtil.setOnResultCallback(this);
        mPresenter = new PayInfoPresenter(this);
        User user = AppUtil.getUserPreferences(getApplicationContext());
        if (user != null) {
            userId = user.getId();
        }
        setPricePoint();

    }

    /**
     * 限制输入框，只能输入小数点后两位
     */
    private void setPricePoint() {
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts anything past two decimals. For 12.345 the dot is at index 2 and 6 - 1 - 2
                // = 3 digits follow, so the text becomes 12.34. setText runs this watcher again on
                // the new text, which passes the check and stops there.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().substring(0, s.toString().indexOf(".") + 3);
                        edMoney.setText(s);
                        edMoney.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edMoney.setText(s);
                    edMoney.setSelection(2);
                }

                // A leading zero may only be followed by a dot: typing 05 leaves just 0, while 0.5
                // is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edMoney.setText(s.subSequence(0, 1));
                        edMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void getPayInfoFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = "http://static.example/images/items.html";
            TermServiceActivity.jumpTo(ChargeActivity.this, url);
        }
    };

    @OnClick({R.id.rb_zfb, R.id.rb_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_zfb:
                isSelect = 1;
                break;
            case R.id.rb_wx:
                isSelect = 2;

                break;
        }
    }


    @OnClick(R.id.btn_charge)
    public void onViewClicked() {
        if (isSelect == 1) {
            ZfbPay();
        } else if (isSelect == 2) {
            WXPay();
        }
    }

    private void ZfbPay() {
        edMoney.getText().toString();
        if (!TextUtils.isEmpty(edMoney.getText().toString())) {

            try {
                String str = edMoney.getText().toString();
                vMoney = Double.parseDouble(str);
            } catch (Exception e) {
                vMoney = 0;
                e.printStackTrace();
            }
            if (vMoney > 0) {
                // The raw text is sent rather than vMoney, so 12.50 goes out exactly as typed.
                mPresenter.getPayInfo(userId, edMoney.getText().toString());
            } else {
                Toast.makeText(this, "输入的金额不能小于0！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "充值金额不能为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getPayInfoSuccess(String StringPay) {
        alipay = StringPay;
        // An empty order string starts no payment and shows no message.
        if (!TextUtils.isEmpty(alipay)) {
            payUtil.pay(alipay);
        }
        /**
         * 服务端请求支付宝订单
         */
    }

    @Override
    public void onResult(String resultInfo) {
        // Final success opens PaySuccessActivity, while onDealing and onCancel both open
        // PayUnknownActivity.
        PaySuccessActivity.startActivity(this);
    }

    @Override
    public void onDealing(String resultInfo) {
        PayUnknownActivity.startActivity(this);
    }

    @Override
    public void onCancel(String cancel) {
        PayUnknownActivity.startActivity(this);
    }

    @Override
    public void onError(int error_code) {
        // Only codes 274 to 277 produce a toast; any other code shows nothing.
        switch (error_code) {
            case 274:
                Toast.makeText(this, "网络连接出错", Toast.LENGTH_SHORT).show();
                break;
            case 275:
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                break;
            case 276:
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                break;
            case 277:
                Toast.makeText(this, " 订单支付失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onOther(String other) {
        Toast.makeText(this, " 订单支付失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Link span for the agreement text; it forwards the tap to the given listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span keeps only the accent colour and gets no underline.
            ds.setColor(getResources().getColor(R.color.colorAccent));
        }
    }

    private void WXPay() {
        if (!TextUtils.isEmpty(edMoney.getText().toString())) {

            try {
                String str = edMoney.getText().toString();
                vMoney = Double.parseDouble(str);
            } catch (Exception e) {
                vMoney = 0;
                e.printStackTrace();
            }
            if (vMoney > 0) {
                mPresenter.getWXPayInfo(userId, edMoney.getText().toString());
                // The button stays disabled until a WeChat callback or the HTTP or network error
                // handler re-enables it, so no second order starts while one is pending. The other
                // payment path never disables it.
                btnCharge.setEnabled(false);
            } else {
                Toast.makeText(this, "输入的金额不能小于0！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "充值金额不能为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getWXpayInfoSuccess(WXBean wxBean) {
        // The bean is paid only when the WXPayUtil check returns false; the button is re-enabled
        // either way.
        if (!wxPayUtil.checkWeixinApp()) {
            wxPayUtil.pay(wxBean);
        }
        btnCharge.setEnabled(true);
    }

    @Override
    public void getWXPayInfoFailed(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        btnCharge.setEnabled(true);
    }

    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        super.onHttpError(httpErrorInfo);
        // Both error hooks re-enable the button that WXPay disabled.
        btnCharge.setEnabled(true);
    }

    @Override
    public void onNetError(Throwable throwable) {
        super.onNetError(throwable);
        btnCharge.setEnabled(true);
    }

    /**
     * Returns true when WeChat is not installed, after showing a toast; true here means missing.
     */
    public boolean checkWeixinApp() {
        boolean bDetected = false;
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(App.getAppContext(), "没有按照微信客户端", Toast.LENGTH_SHORT).show();
            bDetected = true;
        }
        return bDetected;
    }
}
