/*
 * Keeps the chosen picture paths in photoPaths, which drives the grid adapter. Tapping the add
 * cell opens the multi-image selector, and its results are merged with a cap of MAX_PICTURES and
 * no duplicates; a long press removes a picture after confirmation. Submit checks the content and
 * the login, compresses each picture to external storage, builds the part map and hands it to
 * PubPresenter, whose callbacks pubSuccess or showToast close the wait dialog. finish reports
 * RESULT_OK once a post has gone through.
 */
package com.zenvero.easyworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.PubContract;
import com.zenvero.easyworld.presenter.PubPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.DialogHelper;
import com.zenvero.easyworld.util.PictureUtil;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布动态 (炫耀一下): a text and up to 9 pictures, sent as one multipart POST /dynamic/addDynamic
 * (parts userId, content, and one "files" part per picture, compressed like AlbumActivity does).
 * Opened from MainActivity's publish dialog. On success it says so and closes; the dynamics lists
 * load the new post, newest first, when next shown.
 */
public class PubDynamicActivity extends BaseActivity<PubPresenter> implements PubContract.View {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_pictures)
    MyGridView gvPictures;

    /**
     * Must match the check in onActivityResult, or the chosen pictures are ignored.
     */
    private static final int REQUEST_IMAGE = 100;
    /**
     * Limits the grid's cell count, the selector's count and the merge in onActivityResult
     * together.
     */
    private static final int MAX_PICTURES = 9;

    /**
     * Paths of the chosen pictures, in the order they were added.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private PictureAdapter adapter;
    private User user;
    /**
     * Set only by pubSuccess and read by finish.
     */
    private boolean isSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; submit checks that its id is not empty.
        user = AppUtil.getUserPreferences(this);
        setContentView(R.layout.activity_pub_dynamic);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PubPresenter(this);
    }

    private void initView() {
        adapter = new PictureAdapter();
        gvPictures.setAdapter(adapter);
        // The cell after the last picture is the add cell while fewer than 9 are chosen.
        gvPictures.setOnItemClickListener((parent, view, position, id) -> {
            // With 3 pictures, positions 0 to 2 are pictures and 3 is the add cell; with 9 there
            // is no add cell, so this branch cannot be reached.
            if (position == photoPaths.size()) {
                hideSoftKeyBoard();
                pickPictures();
            } else {
                // A copy is passed, so the preview does not share this list.
                PreviewPictureActivity.jumpTo(this, new ArrayList<>(photoPaths), position);
            }
        });
        gvPictures.setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning false on the add cell leaves the long press unconsumed.
            if (position >= photoPaths.size()) {
                return false;
            }
            DialogHelper.getConfirmDialog(this, "确定不用这张图片吗？", (dialog, which) -> {
                // Removes by the index captured at the long press; the grid is redrawn straight
                // after.
                photoPaths.remove(position);
                adapter.notifyDataSetChanged();
            }, null).show();
            return true;
        });
    }

    /**
     * Asks for as many pictures as there is room for; they are added after those chosen before.
     */
    private void pickPictures() {
        // Asks only for the room left: with 4 chosen, the selector allows 5 more.
        MultiImageSelector.create(this)
                .showCamera(true)
                .count(MAX_PICTURES - photoPaths.size())
                .multi()
                .start(this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the chosen pictures as they were.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // The selector puts its chosen paths under this key.
            ArrayList<String> picked = data.getStringArrayListExtra("select_result");
            if (picked != null) {
                for (String path : picked) {
                    // With 7 chosen and 3 picked, the first two are added, and the third shows the
                    // limit toast and stops the loop.
                    if (photoPaths.size() >= MAX_PICTURES) {
                        ToastUtil.showToast(this, "最多只能选择" + MAX_PICTURES + "张图片");
                        break;
                    }
                    // Empty paths and paths already chosen are skipped without using up room.
                    if (!TextUtils.isEmpty(path) && !photoPaths.contains(path)) {
                        photoPaths.add(path);
                    }
                }
                // The grid is redrawn once after the whole merge.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                hideSoftKeyBoard();
                finish();
                break;
            case R.id.tv_submit:
                // A quick second tap is ignored, so one press publishes once.
                if (!isFastDoubleClick()) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Trimmed, so text made only of whitespace counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "动态内容不能为空");
            return;
        }
        // Checked after the content, so an empty post is reported first.
        if (TextUtils.isEmpty(user.getId())) {
            ToastUtil.showToast(this, "请先登录");
            return;
        }
        hideSoftKeyBoard();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userId", setRequestBody(user.getId()));
        map.put("content", setRequestBody(content));
        // Taken once, so every picture of one post shares the same time prefix.
        String time = TimeUtil.getCurrentCompactTimeToMillisecond();
        for (int i = 0; i < photoPaths.size(); i++) {
            // The index keeps the names of pictures compressed in the same millisecond apart.
            String targetPath = Environment.getExternalStorageDirectory() + "/easyworld/" + "images" + "/"
                    + time + "_" + i + ".jpg";
            // Compresses with quality 30, and the path it returns is the file that gets uploaded.
            String compressImage = PictureUtil.compressImage(photoPaths.get(i), targetPath, 30);
            File compressedPic = new File(compressImage);
            // The key is written so that, placed inside name="…" of a part's Content-Disposition
            // header, it closes the name after files and adds a filename; for picture i = 2 the
            // filename is time_2.jpg.
            map.put("files\";filename= \"" + compressedPic.getName(),
                    RequestBody.create(MediaType.parse("image/png"), compressedPic));
        }
        // Hidden by pubSuccess, showToast or the BaseView error handlers.
        showWaitDialog("发布中...");
        mPresenter.pub(map);
    }

    /**
     * Text fields go as plain string parts of the same multipart body.
     */
    private RequestBody setRequestBody(String str) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), str);
    }

    @Override
    public void pubSuccess() {
        // The dialog is hidden before the activity closes.
        hideWaitDialog();
        isSuccess = true;
        ToastUtil.showToast(this, "发布成功");
        finish();
    }

    @Override
    public void showToast(String msg) {
        // Used for failure messages as well, so it always clears the wait dialog.
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void finish() {
        // A caller that waits for a result learns that a post was published.
        if (isSuccess) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * The chosen pictures, then the add cell while there is room for more.
     */
    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 3 pictures give 4 cells (the last is the add cell); 9 give exactly 9.
            return photoPaths.size() < MAX_PICTURES ? photoPaths.size() + 1 : photoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item and returns null.
            return position < photoPaths.size() ? photoPaths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when there is no reused cell; a reused cell may still be showing a
                // picture.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pub_picture, parent, false);
            }
            ImageView picture = convertView.findViewById(R.id.iv_picture);
            if (position < photoPaths.size()) {
                Glide.with(PubDynamicActivity.this)
                        .load(new File(photoPaths.get(position)))
                        .placeholder(R.drawable.icon_default_item)
                        .error(R.drawable.icon_default_item)
                        .centerCrop()
                        .into(picture);
            } else {
                // Cancels any Glide load still pending on a reused cell, so the add icon is not
                // overwritten by a picture.
                Glide.clear(picture);
                picture.setImageResource(R.drawable.icon_grzx_add);
            }
            return convertView;
        }
    }
}
