/*
 * Collects a real name, an ID number and one picked photo, then hands them to RealNamePresenter as
 * multipart request bodies. Tapping the ID card image starts the image selector for result;
 * onActivityResult stores the returned paths in photoPaths and shows the first one, and submit
 * later reads photoPaths to add the compressed files. The commit tap runs submit, which opens a
 * wait dialog; the presenter's callbacks setRealNameSuceess and showMsg close it, and success
 * returns RESULT_OK to the caller.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.presenter.RealNameContract;
import com.zenvero.easyworld.presenter.RealNamePresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.PictureUtil;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 实名认证: the real name, the ID number and the ID card photo, sent to certificationCenter/save.
 * IntoBirdActivity starts it for result and reloads the certification state on RESULT_OK.
 */
public class RealNameActivity extends BaseActivity<RealNamePresenter> implements RealNameContract.View {

    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.iv_id_card)
    ImageView ivIdCard;
    /**
     * Request code that ties the selector's answer to this screen in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 100;
    /**
     * Starts empty, so a commit before any pick sends no files part; each new pick replaces the
     * whole list.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RealNamePresenter(this);
    }

    @OnClick({R.id.iv_id_card, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card:
                // count(1) and single() limit the pick to one image; showCamera adds a camera
                // entry to the picker.
                MultiImageSelector.create(this)
                        .showCamera(true)
                        .count(1)
                        .single()
                        .start(this, REQUEST_IMAGE);
                break;
            case R.id.btn_commit:
                // Only taps that isFastDoubleClick lets through reach submit and its request.
                if (!isFastDoubleClick()) {
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves photoPaths and the shown image as they were.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            photoPaths = data.getStringArrayListExtra("select_result");
            Glide.with(this).load(new File(photoPaths.get(0))).centerCrop().into(ivIdCard);
        }
    }

    /**
     * Sends the parts the server reads: userId, realName, idCard and the compressed photo as
     * "files". Whether a photo is needed is the server's to say.
     */
    private void submit() {
        hideSoftKeyBoard();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userId", setRequestBody(AppUtil.getUserPreferences(this).getId()));
        map.put("realName", setRequestBody(etRealName.getText().toString().trim()));
        map.put("idCard", setRequestBody(etIdCard.getText().toString().trim()));
        for (String path : photoPaths) {
            // Each file is named from the current time to the millisecond under easyworld/images
            // on external storage; compressImage returns the written path, which becomes the
            // uploaded file.
            String targetPath = Environment.getExternalStorageDirectory() + "/easyworld/" + "images" + "/" + TimeUtil.getCurrentCompactTimeToMillisecond() + ".jpg";
            File compressedPic = new File(PictureUtil.compressImage(path, targetPath, 30));
            // The key closes the part name after files and appends a filename, so a writer that
            // wraps keys as name="key" sends a part named files carrying that file name.
            map.put("files\";filename= \"" + compressedPic.getName(), RequestBody.create(MediaType.parse("image/png"), compressedPic));
        }
        // Hidden by setRealNameSuceess, showMsg or the BaseView error handlers.
        showWaitDialog("提交中...");
        mPresenter.setRealNameList(map);
    }

    /**
     * Wraps a text value as a request body typed multipart/form-data, as used for userId, realName
     * and idCard.
     */
    private RequestBody setRequestBody(String str) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), str);
    }

    @Override
    public void setRealNameSuceess() {
        hideWaitDialog();
        ToastUtil.showToast(this, "提交成功");
        // The result is set before finish so the starting screen receives RESULT_OK when this one
        // closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMsg(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }
}
