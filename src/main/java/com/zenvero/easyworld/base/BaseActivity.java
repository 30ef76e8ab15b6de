/*
 * Base activity, typed by its presenter. onCreate registers the activity with ActivityManager,
 * optionally starts ImmersionBar, then calls initPresenter; onDestroy undoes each step and
 * dismisses both dialogs. The reusable WaitDialog and the non-cancelable ProgressDialog are each
 * created on first show and kept. The BaseView error callbacks close both dialogs before any
 * toast, so a failed request never leaves a spinner up.
 */
package com.zenvero.easyworld.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.interf.DialogControl;
import com.zenvero.easyworld.util.ActivityManager;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.util.WaitDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Base of the app's screens: the presenter, the status bar, the wait dialog and the BaseView
 * error handling, as BaseFragment does it.
 */
public class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView, DialogControl {

    /**
     * Milliseconds, compared with SystemClock.elapsedRealtime differences in isFastDoubleClick.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 800;

    protected P mPresenter;
    protected ImmersionBar mImmersionBar;
    private WaitDialog waitDialog;
    private ProgressDialog progressDialog;
    /**
     * elapsedRealtime of the previous isFastDoubleClick call, starting at 0; it is updated on
     * every call, fast or not.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.init();
        }
        // Runs after super.onCreate and the status-bar setup, so the presenter exists before any
        // code a subclass places after its own super.onCreate call.
        initPresenter();
    }

    /**
     * Screens with a presenter create it here.
     */
    protected void initPresenter() {
    }

    /**
     * Subclasses return true to have ImmersionBar initialised in onCreate and destroyed in
     * onDestroy.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // Dismissing here keeps a dialog from outliving the window it is attached to.
        hideWaitDialog();
        dismissNormalProgressDialog();
    }

    protected void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * @return true when this click follows the last one too closely to count
     */
    protected boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: calls at 10000 and 10500 ms give 500 < 800, so true; since the time is stored
        // even for fast clicks, taps every 500 ms keep returning true until a gap of 800 ms or
        // more.
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    protected void addFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss does not throw after state has been saved, but a change made
        // then can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // Returns null while finishing, so callers must not assume a dialog; otherwise the one
        // WaitDialog is created once and takes the new message on each call.
        if (isFinishing()) {
            return null;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this, message);
        }
        waitDialog.setMessage(message);
        waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showNormalProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // A null or empty message falls back to the loading string; being non-cancelable, the
        // dialog closes only through dismissNormalProgressDialog or onDestroy.
        progressDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.loading) : message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissNormalProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        hideWaitDialog();
        dismissNormalProgressDialog();
        // A null info gives a generic system-error toast; an info with an empty message shows
        // nothing.
        if (httpErrorInfo == null) {
            ToastUtil.showToast(this, "系统异常");
        } else if (!TextUtils.isEmpty(httpErrorInfo.getMessage())) {
            ToastUtil.showToast(this, httpErrorInfo.getMessage());
        }
    }

    @Override
    public void onNetError(Throwable throwable) {
        hideWaitDialog();
        dismissNormalProgressDialog();
        // Only timeouts and failed connections reach the user; any other throwable is just logged.
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            ToastUtil.showToast(this, "网络连接失败,请检查网络状态是否可用并重试");
        } else {
            Log.e("onNetError", throwable.getCause() + throwable.getMessage());
        }
    }
}
