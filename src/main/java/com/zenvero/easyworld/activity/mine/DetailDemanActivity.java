/*
 * Shows one published demand and lets the viewer chat with or call its publisher. onCreate reads
 * the from, userId, infoId and createById extras and the logged-in user's id. initView then asks
 * DetailDemandPresenter for the record behind a wait dialog. On success the record is stored, the
 * chat and dial rows are enabled and the text views are filled. showToast, the failure path,
 * disables both rows. Dialing goes through EasyPermissions for CALL_PHONE, and finish opens a
 * further screen depending on from.
 */
package com.zenvero.easyworld.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.imsdk.model.IMUser;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.model.DetailDemand;
import com.zenvero.easyworld.presenter.DetailDemandContract;
import com.zenvero.easyworld.presenter.DetailDemandPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DetailDemanActivity extends BaseActivity<DetailDemandPresenter> implements DetailDemandContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_label_intro)
    TextView tvLabelIntro;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.tv_e)
    TextView tvE;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.chat_layout)
    RelativeLayout rlChatLayout;
    @BindView(R.id.dial)
    RelativeLayout rlDial;
    @BindView(R.id.bounty)
    TextView tvBounty;
    private String userId;
    private String infoId;
    private String loginId;
    private DetailDemand detailDemand;
    /**
     * Caller tag: Bird and New choose the screen opened in finish; any other value or null opens
     * nothing.
     */
    private String from;
    private String createById;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginId = AppUtil.getUserPreferences(this).getId();
        if (null != getIntent()) {
            from = getIntent().getStringExtra("from");
            userId = getIntent().getStringExtra("userId");
            infoId = getIntent().getStringExtra("infoId");
            createById = getIntent().getStringExtra("createById");
        }
        setContentView(R.layout.activity_detail_demand);
        ButterKnife.bind(this);
        initListner();
        initView();
    }

    private void initListner() {
        rlChatLayout.setOnClickListener(v -> {
            IMUser user = new IMUser();
            // The chat partner's id comes from getLtId, not the userId extra. This needs
            // detailDemand already set by getInformationSuccess.
            user.setId(String.valueOf(detailDemand.getLtId()));
            user.setNickname(detailDemand.getNickName());
            user.setAvatar(detailDemand.getImagePath());
            ChatActivity.gotoUserChatPage(this, user);
        });
        rlDial.setOnClickListener(v -> {
            callPhoneTask();
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DetailDemandPresenter(this);
    }

    private void initView() {
        showWaitDialog();
        // Any extra missing from the intent is passed on as null.
        mPresenter.getInformation(userId, infoId, loginId, createById);
    }


    @Override
    public void getInformationSuccess(DetailDemand detailDemand) {
        hideWaitDialog();
        rlChatLayout.setEnabled(true);
        rlDial.setEnabled(true);
        // Kept for the chat and dial listeners, which read it on click.
        this.detailDemand = detailDemand;
        refreshUI(detailDemand);
    }

    private void refreshUI(DetailDemand detailDemand) {
        if (detailDemand != null) {
            tvCategory.setText(detailDemand.getReleaseType());
            tvLabelIntro.setText(TextUtils.isEmpty(detailDemand.getReleaseContent()) ? "暂无技能描述" : detailDemand.getReleaseContent());
            tvS.setText(detailDemand.getStartTime());
            tvE.setText(detailDemand.getOverTime());
            // -1 and 0 are special bounty values shown as text; any other value, such as 50, is
            // shown as the number.
            if (detailDemand.getBounty() == -1) {
                tvBounty.setText("无赏金");
            } else if (detailDemand.getBounty() == 0) {
                tvBounty.setText("面议");
            } else {
                tvBounty.setText(String.valueOf(detailDemand.getBounty()));
            }
            tvNote.setText(detailDemand.getNote());
        }
    }

    @Override
    public void showToast(String msg) {
        hideWaitDialog();
        // Disabling the rows on failure keeps clicks away from listeners that need a loaded
        // record.
        rlChatLayout.setEnabled(false);
        rlDial.setEnabled(false);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void finish() {
        // Runs on every finish, the back key included, so leaving from Bird or New always opens
        // the matching screen. CLEAR_TOP brings back an existing instance of that screen and
        // closes those above it.
        super.finish();
        if (from != null) {
            if ("Bird".equals(from)) {
                // 飞个我
                Intent intent = new Intent(this, FlyMeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 21);
                startActivity(intent);
            } else if ("New".equals(from)) {
                // 接个我
                Intent intent = new Intent(this, TakeMeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        }
    }
    /**
     * Shared by the permission request and the settings dialog, so both results can be recognised.
     */
    public static final int REQUEST_PHONE_PERM = 101;

    /**
     * EasyPermissions calls this method again once the permission is granted, so
     * onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(REQUEST_PHONE_PERM)
    public void callPhoneTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            callPhone();
        } else {
            EasyPermissions.requestPermissions(this, "需要请求call权限", REQUEST_PHONE_PERM, Manifest.permission.CALL_PHONE);
        }
    }

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailDemand.getPhoneNumber()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call the callbacks below and rerun the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial offers the settings page. An ordinary denial does nothing, and
        // the next tap on dial asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "当前App需要申请拨打电话权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null /* click listener */)
                    .setRequestCode(REQUEST_PHONE_PERM)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings only shows a toast; the permission is not checked again until
        // dial is tapped.
        if (requestCode == REQUEST_PHONE_PERM) {
            Toast.makeText(this, R.string.returned_from_app_settings_to_activity, Toast.LENGTH_SHORT).show();
        }
    }
}
