/*
 * Base for account screens, letting any of them close all the others through one local broadcast.
 * Subclasses call initReceiver(), as the shown ones do in onCreate, to register a receiver that
 * finishes the activity on ACTION_ACCOUNT_FINISH_ALL. sendLocalReceiver() broadcasts that action
 * through the same LocalBroadcastManager, and onDestroy unregisters the receiver. The manager is
 * only created during registration, so an activity that never called initReceiver cannot send.
 */
package com.zenvero.easyworld.activity.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.base.BasePresenter;

/**
 *  <p>
 *      description：登录注册基类，监听Finish所有Activity广播
 *  <p>
 */

public class AccountBaseActivity<P extends BasePresenter> extends BaseActivity<P> {
    public static final String ACTION_ACCOUNT_FINISH_ALL = "app.zenvero.action.finish.all";

    private BroadcastReceiver mReceiver;
    protected LocalBroadcastManager mManager;

    public void initReceiver(){
        registerLocalReceiver();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are set only by registerLocalReceiver, so this skips activities that never
        // registered.
        if (mManager != null && mReceiver != null)
            mManager.unregisterReceiver(mReceiver);
    }

    /**
     * 发送 Finish All Activity的广播
     * @return true : 发送成功，false : 发送失败
     */
    protected boolean sendLocalReceiver(){
        // Stays false when initReceiver was never called. Otherwise sendBroadcast returns whether
        // any receiver matched, and the sender's own receiver matches too, so the sender also
        // finishes.
        boolean isSendSuccess = false;
        if (mManager != null){
            Intent intent = new Intent();
            intent.setAction(ACTION_ACCOUNT_FINISH_ALL);
            isSendSuccess = mManager.sendBroadcast(intent);
        }
        return isSendSuccess;
    }

    /**
     * 注册本地广播，注册 Finish All Activity的广播
     */
    private void registerLocalReceiver(){
        if(mManager == null) {
            mManager = LocalBroadcastManager.getInstance(
                    this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ACCOUNT_FINISH_ALL);

        // The receiver is created once and reused, so calling initReceiver twice registers the
        // same object again.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (ACTION_ACCOUNT_FINISH_ALL.equals(action)) {
                        AccountBaseActivity.this.finish();
                    }
                }
            };
        }
        mManager.registerReceiver(mReceiver,filter);
    }

}
