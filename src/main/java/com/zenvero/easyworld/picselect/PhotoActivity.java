package com.zenvero.easyworld.picselect;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;

/**
 * Shows one picked picture, the one at the int extra "ID" of Bimp.bmp, full screen. "删除"
 * removes it from Bimp (and its copy) and closes with RESULT_OK; "返回" just closes. An index
 * outside Bimp.bmp closes at once.
 */
public class PhotoActivity extends BaseActivity {

    public static final String EXTRA_ID = "ID";

    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getIntent().getIntExtra(EXTRA_ID, -1);
        if (index < 0 || index >= Bimp.bmp.size()) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_pic_photo);
        ImageView image = findViewById(R.id.vi_photo_image);
        TextView indexText = findViewById(R.id.vi_photo_index);
        image.setImageBitmap(Bimp.bmp.get(index));
        indexText.setText(getString(R.string.vi_pic_index, index + 1, Bimp.bmp.size()));
        findViewById(R.id.vi_photo_back).setOnClickListener(v -> finish());
        findViewById(R.id.vi_photo_delete).setOnClickListener(v -> {
            if (index < Bimp.bmp.size()) {
                Bimp.remove(index);
                setResult(RESULT_OK);
            }
            finish();
        });
    }
}
