/*
 * Shows the verification options screen. The back icon closes it and the phone row opens
 * PhoneVerificationActivity; the other three rows take no action.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;

/**
 * 认证
 */
public class CertificationActivity extends BaseActivity {

    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_QQ)
    LinearLayout llQQ;
    @BindView(R.id.ll_wb)
    LinearLayout llWb;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    /**
     * Starts this screen from any context, passing no extras.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, CertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all five clickable views, told apart by view id. The back icon has no
     * field of its own but is still bound here.
     */
    @OnClick({R.id.ll_wx, R.id.ll_QQ, R.id.ll_wb, R.id.ll_phone, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wx:
                break;
            case R.id.ll_QQ:
                break;
            case R.id.ll_wb:
                break;
            case R.id.ll_phone:
                PhoneVerificationActivity.jumpTo(this);
                break;
        }
    }
}
