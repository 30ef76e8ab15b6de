/*
 * Shows the user's wallet (income, charge balance and their sum) and opens the charge, withdraw
 * and bill screens. The wallet is requested from WalletPresenter in every onResume, so the figures
 * refresh after returning from those screens. getMyWalletSuccess fills the text views and keeps
 * the sum for the withdraw screen. The user is read from preferences in onCreate, before onResume
 * needs its id.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.model.Wallet;
import com.zenvero.easyworld.presenter.WalletContract;
import com.zenvero.easyworld.presenter.WalletPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {
    private User user;
    /**
     * Sum of the two wallet amounts from the last successful fetch; it stays 0 until a fetch
     * succeeds.
     */
    private float totalMonery = 0;
    private String recharge;

    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.ll_charge)
    LinearLayout charge;
    @BindView(R.id.ll_withDraw)
    LinearLayout withDraw;
    @BindView(R.id.ll_bill)
    LinearLayout bill;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置view到窗口的适配方式，是否全面屏
        mImmersionBar.fitsSystemWindows(false)
                .transparentBar()// 透明状态栏
                .init();
        user = AppUtil.getUserPreferences(this);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WalletPresenter(this);
    }


    @OnClick({R.id.ll_charge, R.id.ll_withDraw, R.id.ll_bill, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_charge:
                ChargeActivity.jumpTo(this);
                break;
            case R.id.ll_withDraw:

                Intent intent = new Intent(MyWalletActivity.this, WithDrawActivity.class);
                // Passes the current total as a float extra under "Monery"; it is 0 if the first
                // fetch has not returned yet.
                intent.putExtra("Monery", totalMonery);
                startActivity(intent);
                break;
            case R.id.ll_bill:
                BillDetailsActivity.startActvity(this);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void getMyWalletSuccess(Wallet wallet) {
        // Both amounts arrive as strings and are shown exactly as received.
        tvIncome.setText(wallet.getMonery());
        tvCharge.setText(wallet.getCurreay());

        // Float.parseFloat throws NumberFormatException on text that is not a number.
        float currear = Float.parseFloat(wallet.getCurreay());
        float monery = Float.parseFloat(wallet.getMonery());
        recharge =  String.valueOf(monery);
        // Example: charge "12.5" and income "3" give 15.5, which the "##0.00" pattern shows as
        // 15.50.
        totalMonery = currear + monery;
        DecimalFormat fnum = new DecimalFormat("##0.00");
        tvTotal.setText(fnum.format(totalMonery));

    }

    @Override
    public void getMyWalletFailed(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on first display, since onResume follows onCreate.
        mPresenter.getMyWallet(user.getId());
    }
}
