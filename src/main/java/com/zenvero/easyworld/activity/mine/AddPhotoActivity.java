/*
 * Shows the photos of one album, given by the psId extra, as a three-column grid with
 * pull-to-refresh and load-more, and lets the user preview, delete and add photos. The refresh and
 * load-more listeners set pageIndex and total before asking the presenter for a page. The success
 * and failure callbacks read the same fields to choose between replacing and appending and to
 * close the right indicator. Chosen images come back through onActivityResult, are compressed, and
 * go to insertPhotos in the shared map together with the album and user ids. A successful delete
 * or insert sets RESULT_OK for the caller and refreshes the list.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.adapter.PersonPhotoAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.Photo;
import com.zenvero.easyworld.presenter.UploadContract;
import com.zenvero.easyworld.presenter.UploadPresent;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.PictureUtil;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加相册内照片
 */
public class AddPhotoActivity extends BaseActivity<UploadPresent> implements UploadContract.View, View.OnClickListener, PersonPhotoAdapter.InteractiveListener {
    /**
     * Request code that onActivityResult checks to recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE = 100;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PersonPhotoAdapter mAdapter;
    /**
     * userId comes from stored user preferences and psId from the launching intent; both are sent
     * with every page request, and getMap adds them to uploads.
     */
    private String userId, psId;
    private final int PAGE_SIZE = 10;
    /**
     * pageIndex is the page being requested. total is the running count of photos received,
     * compared with page.pageCount to detect the last page.
     */
    private int pageIndex = 1, total = 0;
    /**
     * Multipart parts for insertPhotos, shared by onActivityResult, which adds one entry per
     * compressed file, and getMap, which adds the text fields. It is cleared at each selection
     * result so files from an earlier upload are not sent again.
     */
    private Map<String, RequestBody> map = new HashMap<>();
    /**
     * Image paths handed to the preview screen, rebuilt on every item click.
     */
    ArrayList<String> photoStrList = new ArrayList<>();
    /**
     * Paths chosen in the selector; cleared before it opens and replaced by its result.
     */
    ArrayList<String> photoPaths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AppUtil.getUserPreferences(this).getId();
        psId = getIntent().getStringExtra("psId");
        setContentView(R.layout.activity_add_photo);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UploadPresent(this);
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new PersonPhotoAdapter();
        mAdapter.setInteractiveListener(this);
        recyclerView.setAdapter(mAdapter);
        emptyView.setOnLayoutClickListener(this);
        // Refresh restarts from page 1 with total at 0 and clears the no-more-data flag, so
        // load-more works again after an earlier last page.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshlayout.resetNoMoreData();
            pageIndex = 1;
            total = 0;
            mPresenter.findUploadList(userId, psId, "0", pageIndex, PAGE_SIZE);
        });
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The page number is advanced before the request; a failed load-more takes it back,
            // so the next load-more asks for the same page again.
            pageIndex += 1;
            mPresenter.findUploadList(userId, psId, "0", pageIndex, PAGE_SIZE);
        });
        // autoRefresh(200) starts the first load through the refresh listener above after a 200 ms
        // delay, with the loading state already shown.
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void onAddClick() {
        // origin passes the earlier selection to the selector; clearing photoPaths first opens it
        // with nothing preselected, and up to 9 images can be picked.
        photoPaths.clear();
        photoStrList.clear();
        MultiImageSelector.create(this)
                .showCamera(true)
                .count(9)
                .multi()
                .origin(photoPaths)
                .start(this, REQUEST_IMAGE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position) {
        List<Photo> photos = adapter.getData();
        // Only photos with a non-empty image path are previewed, so the blank Photo appended after
        // the last page is left out.
        photoStrList.clear();
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (!TextUtils.isEmpty(photos.get(i).getImagePath())) {
                    photoStrList.add(photos.get(i).getImagePath());
                }
            }
        }
        PreviewPictureActivity.jumpTo(this, photoStrList, position);
    }

    @Override
    public void onDelete(Photo photo) {
        showDeleteDialog(photo.getId());
    }

    /**
     * deletePhoto runs only on the positive button; its outcome comes back through
     * deletePhotoSuccess or deletePhotoFailed.
     */
    private void showDeleteDialog(String id) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("您确定要删除该照片么？")
                .setCancelable(true)
                .setPositiveButton("确定", (dialog, which) -> {
                    mPresenter.deletePhoto(id);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.cancel();
                })
                .show();
    }

    @Override
    public void findUploadListSuccess(List<Photo> photoList, Page page) {
        // A null list or page only shows the no-data state and leaves the adapter as it is.
        if (photoList != null && page != null) {
            total += photoList.size();
            // Page 1 replaces the adapter's data and sets the empty view from this page's size;
            // later pages are appended.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
                if (photoList.size() == 0) {
                    emptyView.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
                if (mAdapter != null)
                    mAdapter.replaceData(photoList);
            } else {
                mAdapter.addData(photoList);
            }
            // Example with PAGE_SIZE 10 and page.pageCount 23: pages of 10, 10 and 3 bring total
            // to 10, 20 and 23. Only the third equals pageCount, so only then is a blank Photo
            // appended and load-more switched off.
            if (total == page.pageCount) {
                mAdapter.addData(new Photo());
                refreshLayout.finishLoadmoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadmore();
            }
        } else {
            emptyView.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void findUploadListFailed(String msg) {
        // Either way the empty view ends in its clickable no-data state, and its click goes to
        // onClick, which refreshes from page 1.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadmore(false);
            pageIndex -= 1;
        }
        emptyView.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
    }

    @Override
    public void onError() {
        // A network or HTTP failure closes the indicator and takes the page back as a refused
        // load does, so the retry's refresh can start.
        findUploadListFailed(null);
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void deletePhotoSuccess() {
        // RESULT_OK tells the caller the album changed, and the refresh reloads from page 1.
        setResult(RESULT_OK);
        refreshLayout.autoRefresh();
    }

    @Override
    public void deletePhotoFailed(String msg) {
        ToastUtil.showToast(this, "删除失败");
    }

    @Override
    public void insertPhotoSuccess() {
        // Same result and reload as after a delete.
        setResult(RESULT_OK);
        refreshLayout.autoRefresh();
    }

    @Override
    public void insertPhotoFailed(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            // The selector returns the chosen paths under select_result, and they replace
            // photoPaths.
            photoPaths = intent.getStringArrayListExtra("select_result");
            List<File> files = new ArrayList<>();
            // The map is emptied before new files go in, so only this selection is uploaded.
            map.clear();
            for (String path : photoPaths) {
                // Each compressed copy goes under easyworld/images on external storage, named by
                // the current time to the millisecond.
                String targetPath = Environment.getExternalStorageDirectory() + "/easyworld/" + "images" + "/" + TimeUtil.getCurrentCompactTimeToMillisecond() + ".jpg";
                String compressImage = PictureUtil.compressImage(path, targetPath, 30);
                File compressedPic = new File(compressImage);
                files.add(compressedPic);
                // The key carries the compressed file's name after a quoted filename field, so
                // each file has its own entry, sent as image/jpeg.
                map.put("files\";filename= \"" + compressedPic.getName(), RequestBody.create(MediaType.parse("image/jpeg"), compressedPic));
            }

            // getMap adds the album and user ids and empty pcDesc and name fields to the same map
            // before the upload.
            mPresenter.insertPhotos(getMap());

        }
    }

    /**
     * Adds the text fields to the map that already holds the files and returns that same map.
     */
    private Map<String, RequestBody> getMap() {
        map.put("psId", setRequestBody(psId));
        map.put("userId", setRequestBody(userId));
        map.put("pcDesc", setRequestBody(""));
        map.put("name", setRequestBody(""));
        return map;
    }

    /**
     * Wraps a text value as a multipart/form-data body.
     */
    private RequestBody setRequestBody(String str) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), str);
    }

    @Override
    public void onClick(View v) {
        // A click on the empty layout starts a refresh, which goes through the refresh listener
        // from page 1.
        refreshLayout.autoRefresh(200);
    }


}
