package com.zenvero.easyworld.picselect;

import android.content.Intent;
import android.os.Bundle;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Picks pictures through MultiImageSelector (no camera, at most the room left in Bimp) and appends
 * the chosen paths to Bimp.pickedPaths, up to Bimp.MAX_NUM in all; it then finishes with RESULT_OK, or
 * RESULT_CANCELED when nothing was chosen. The caller's GridAdapter.update() loads the new paths.
 */
public class SelectPicActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the selector is open: its answer comes to this instance.
            return;
        }
        if (Bimp.remaining() == 0) {
            ToastUtil.showToast(this, getString(R.string.vi_pic_max, Bimp.MAX_NUM));
            finish();
            return;
        }
        MultiImageSelector.create(this).showCamera(false).count(Bimp.remaining()).multi().start(this, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = resultCode == RESULT_OK && data != null
                ? data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT) : null;
        if (paths != null) {
            for (String path : paths) {
                if (Bimp.remaining() > 0 && !Bimp.pickedPaths.contains(path)) {
                    Bimp.pickedPaths.add(path);
                }
            }
        }
        setResult(paths == null || paths.isEmpty() ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
