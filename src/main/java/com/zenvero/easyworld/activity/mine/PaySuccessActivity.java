/*
 * Confirmation screen after a payment, with no presenter. Its back arrow and the hardware back key
 * both open MyWalletActivity and finish this screen, so going back leads to the wallet rather than
 * to the screens behind it.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity  {

    @BindView(R.id.iv_succes_back)
    ImageView ivSuccesBack;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

    }

    @Override
    protected void initPresenter() {

    }

    @OnClick(R.id.iv_succes_back)
    public void onViewClicked() {
        Intent intent = new Intent(this,MyWalletActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,MyWalletActivity.class);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
