package com.zenvero.easyworld.activity.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.mine.MyWalletActivity;
import com.zenvero.easyworld.base.BaseActivity;

/**
 * The payment's result is not known yet (Alipay answered "processing" or the outcome is unclear):
 * says so, and asks the user to check the wallet later instead of paying again. Has no presenter.
 * Leaving it (back icon, back key, btn_wallet) returns to the wallet, whose balance reloads on
 * resume.
 */
public class PayUnknownActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_wallet)
    Button btnWallet;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PayUnknownActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_unknown);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_wallet})
    public void onViewClicked(View view) {
        backToWallet();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like PaySuccessActivity, back leads to the wallet rather than into the payment flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToWallet();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * CLEAR_TOP brings back the wallet that started the charge (closing the charge screen above
     * it) instead of stacking a second wallet.
     */
    private void backToWallet() {
        Intent intent = new Intent(this, MyWalletActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
