package com.zenvero.easyworld.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.mob.MobSDK;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.start.RegisterLoginActivity;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Update;
import com.zenvero.easyworld.presenter.UpdateContract;
import com.zenvero.easyworld.presenter.UpdatePresenter;
import com.zenvero.easyworld.service.DownloadService;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.SpUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Splash screen. It asks for storage permission, checks for an update, then routes to the guide,
 * login or main screen.
 */
public class LoadingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, UpdateContract.View {
    private static final int REQUEST_EXTERNAL_STORAGE_CODE = 100;
    private UpdatePresenter updatePresenter;
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Dialog dialog;
    private boolean isFirstOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so these window calls come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        updatePresenter = new UpdatePresenter(this);
        isFirstOpen = AppUtil.isFirstOpen(getApplicationContext());
        applyPermissions();
    }

    /**
     * EasyPermissions calls this method again once all permissions are granted, which is why
     * onPermissionsGranted is empty.
     */
    @AfterPermissionGranted(REQUEST_EXTERNAL_STORAGE_CODE)
    private void applyPermissions() {
        // Below API 23, permissions are granted at install time, so the update check starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                //已有权限
                getUpdateInfo();
            } else {
                //权限申请
                EasyPermissions.requestPermissions(this, "EasyWorld需要访问SD卡", REQUEST_EXTERNAL_STORAGE_CODE, permissions);
            }
        } else {
            getUpdateInfo();
        }
    }


    private void gotoRegisterLogin() {
        Intent intent = new Intent(LoadingActivity.this, RegisterLoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoMain() {
        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted/denied callbacks and the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial does not block startup. The app is entered without checking for an update.
        enterApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps late presenter callbacks from reaching a destroyed activity.
        // Dismissing the dialog avoids a leaked window.
        if (updatePresenter != null) updatePresenter.unsubscribe();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void getUpdateInfo() {
        if (updatePresenter != null) {
            updatePresenter.getUpdateInfo(AppUtil.getAppVersionCode(this));
        } else {
            enterApp();
        }
    }


    @Override
    public void getUpdateInfoSuccess(final Update update) {
        // An update dialog appears only when isUpdate is 1. With no Update, or any other value,
        // the app is entered directly.
        if (update != null && 1 == update.getIsUpdate()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("升级提示")
                    .setMessage(update.getDescribed())
                    .setCancelable(false)
                    .setPositiveButton("立即升级", (dialog, which) -> {
                        // This dialog parameter shadows the field of the same name.
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(LoadingActivity.this, DownloadService.class);
                        intent.putExtra(Constants.DOWNLOAD_URI, update.getVersionPath());
                        intent.putExtra(Constants.DOWNLOAD_NAME, update.getName());
                        startService(intent);
                        // With status 1 the download starts and the activity finishes without
                        // entering the app. Any other status enters the app after the download
                        // starts.
                        if (1 == update.getStatus()) {
                            finish();
                        } else {
                            enterApp();
                        }
                    });
            if (2 == update.getStatus()) {//不强制升级 取消和以后再说
                builder.setNegativeButton("以后再说", (dialog, which) -> {
                    if (!isFinishing()) {
                        dialog.dismiss();
                        enterApp();
                    }
                }).setCancelable(false);
            }
            // Kept in the field so onDestroy can dismiss it.
            dialog = builder.show();
        } else {
            enterApp();
        }

    }

    @Override
    public void getUpdateInfoFailed() {
        enterApp();
    }

    private void enterApp() {
        // A first open always goes to the guide, whatever the login state.
        if (isFirstOpen) {
            startActivity(new Intent(LoadingActivity.this, GuideActivity.class));
            finish();
        } else {
            // The main screen opens only when autoLogin is the string "true" and a stored user has
            // a non-empty id. Every other case goes to register/login.
            if (SpUtil.getData(Constants.AUTO_LOGIN).equals("true")) {
                if (AppUtil.getUserPreferences(LoadingActivity.this) == null || "".equals(AppUtil.getUserPreferences(LoadingActivity.this).getId())) {
                    gotoRegisterLogin();
                } else {
                    // Passes the stored id, nickname and image path to MobSDK before opening the
                    // main screen.
                    MobSDK.setUser(AppUtil.getUserPreferences(LoadingActivity.this).getId(), AppUtil.getUserPreferences(LoadingActivity.this).getNickName(), AppUtil.getUserPreferences(LoadingActivity.this).getImagePath(), null);
                    gotoMain();
                }

            } else {
                gotoRegisterLogin();
            }
        }
    }
}
