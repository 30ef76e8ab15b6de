/*
 * Lists the user's albums as a two-column grid with pull-to-refresh and load-more, and lets the
 * user create, open and delete albums. pageIndex, total and isCanPullDown are shared by the
 * listeners and callbacks: each request asks for pageIndex, and only getAlbumListSuccess advances
 * it and stops loading at the last page. Creating an album asks for a name, then opens the image
 * selector. The selector's result is compressed into the shared map together with the name and
 * user id and passed to createAlbum. Opening an album starts AddPhotoActivity for a result, and a
 * returned RESULT_OK reloads the list from page 1.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.AlbumAdpter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Album;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.AlbumContract;
import com.zenvero.easyworld.presenter.AlbumPresent;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.DialogHelper;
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

public class AlbumActivity extends BaseActivity<AlbumPresent> implements OnRefreshListener, OnLoadListener,
        AlbumContract.View, AlbumAdpter.InteractiveListener, View.OnClickListener {
    @BindView(R.id.recycler_view)
    PtrDefRecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;
    AlbumAdpter mAdapter;
    private String userId;
    private final int PAGE_SIZE = 10;
    private int pageIndex = 1;
    private int total = 0;
    /**
     * Set to false once the last page arrives, after which load-more requests nothing; set back to
     * true whenever loading restarts from page 1.
     */
    private boolean isCanPullDown = true;
    private static final int REQUEST_IMAGE = 100;
    /**
     * Multipart parts for createAlbum: file entries from onActivityResult plus the name and userId
     * fields from getMap.
     */
    private Map<String, RequestBody> map = new HashMap<>();
    ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Name typed in the dialog, held until the selector result arrives and getMap sends it.
     */
    private String albumName;
    /**
     * Differs from REQUEST_IMAGE so onActivityResult can tell the album screen's result from the
     * selector's.
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 0x1000;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AppUtil.getUserPreferences(this).getId();
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AlbumPresent(this);
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
        mAdapter = new AlbumAdpter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setInteractiveListener(this);
        emptyView.setOnLayoutClickListener(this);
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The first page is requested directly, with the loading view already shown.
        mPresenter.getAlbumList(userId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onRefreshListener() {
        // Counters and the load-more flag are reset before the page-1 request, so its success
        // clears the adapter instead of appending.
        recyclerView.loading();
        mPresenter.unsubscribe();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        mPresenter.getAlbumList(userId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onLoadListener() {
        // pageIndex was already advanced by the last success, so no increment is needed here.
        if (isCanPullDown) {
            mPresenter.getAlbumList(userId, pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void getAlbumListSuccess(List<Album> albumList, Page page) {
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // A blank Album (the add cell) follows the last album.
        boolean last = albumList != null && page != null && total + albumList.size() == page.pageCount;
        // last is computed before the blank Album goes in, so the server's page size is what is
        // compared, while total afterwards counts the blank too. Example with PAGE_SIZE 10 and
        // pageCount 12: page 1 gives total 10 and pageIndex 2. Page 2 has 2 albums, and 10 + 2
        // equals 12, so a blank Album is appended, total becomes 13 and load-more stops.
        if (last) {
            albumList.add(new Album());
        }
        if (albumList != null && page != null) {
            // Page 1 clears the adapter first, so a reload replaces the list rather than extending
            // it.
            if (pageIndex == 1) {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                recyclerView.refreshComplete();
                // With no albums and pageCount 0, last is true, so the list holds only the blank
                // Album. Its size is then 1 and the empty view is hidden.
                if (albumList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                recyclerView.loadComplete();
            }
            // pageIndex advances only here, so a failed request is repeated with the same page.
            pageIndex += 1;
            total += albumList.size();
            if (last) {
                recyclerView.noMore();
                isCanPullDown = false;
            }
            recyclerView.loadComplete();
            mAdapter.addAll(albumList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void getAlbumListFailed(String msg) {
        // Both indicators are closed because the failed request may have been a refresh or a
        // load-more; pageIndex is left unchanged.
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        recyclerView.refreshComplete();
        recyclerView.loadFail();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void createAlbumSuccess() {
        // The uploaded files leave the shared map after a successful create, and at the next
        // selection whatever the outcome.
        map.clear();
        recyclerView.autoRefresh();
        hideWaitDialog();
    }

    @Override
    public void createAlbumFailed() {
        hideWaitDialog();
        ToastUtil.showToast(this, "创建失败");
    }

    @Override
    public void deleteAlbumSuccess(String msg) {
        recyclerView.autoRefresh();
        hideWaitDialog();
    }

    @Override
    public void deleteAlbumFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, "删除失败");
    }

    @Override
    public void onItemClick(Album album) {
        Intent intent = new Intent(this, AddPhotoActivity.class);
        // The album id goes as the string extra psId that AddPhotoActivity reads, and the request
        // code routes its result back to onActivityResult.
        intent.putExtra("psId", "" + album.getId());
        startActivityForResult(intent, REQUEST_CODE_ADD_PHOTO);
    }

    @Override
    public void onAddClick() {
        AppCompatEditText editText = new AppCompatEditText(this);
        DialogHelper.getInputDialog(this, "请输入相册名称", editText, true, (dialog, which) -> {
            // A blank name stops here with a toast. Otherwise the name is kept in albumName and
            // the selector opens without a camera for up to 9 images.
            albumName = editText.getText().toString().trim();
            if (TextUtils.isEmpty(albumName)) {
                ToastUtil.showToast(this, "相册名不能为空");
            } else {
                photoPaths.clear();
                MultiImageSelector.create(this)
                        .showCamera(false)
                        .count(9)
                        .multi()
                        .origin(photoPaths)
                        .start(this, REQUEST_IMAGE);
            }

        }, (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }

    @Override
    public void onLongClick(String id) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("您确定要删除吗？")
                .setCancelable(true)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The wait dialog stays up until deleteAlbumSuccess or deleteAlbumFailed hides
                    // it.
                    showWaitDialog("处理中...");
                    mPresenter.deleteAlbum(id);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.cancel();
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The selector result is compressed and put into the map the same way as in
            // AddPhotoActivity, after the map is emptied.
            if (requestCode == REQUEST_IMAGE) {
                photoPaths = data.getStringArrayListExtra("select_result");
                List<File> files = new ArrayList<>();
                map.clear();
                for (String path : photoPaths) {
                    String targetPath = Environment.getExternalStorageDirectory() + "/easyworld/" + "images" + "/" + TimeUtil.getCurrentCompactTimeToMillisecond() + ".jpg";
                    String compressImage = PictureUtil.compressImage(path, targetPath, 30);
                    File compressedPic = new File(compressImage);
                    files.add(compressedPic);
                    map.put("files\";filename= \"" + compressedPic.getName(), RequestBody.create(MediaType.parse("image/jpeg"), compressedPic));
                }

                // The wait dialog is hidden by createAlbumSuccess or createAlbumFailed.
                showWaitDialog("处理中...");
                mPresenter.createAlbum(getMap());
            } else if (requestCode == REQUEST_CODE_ADD_PHOTO) {
                emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
                recyclerView.loading();
                isCanPullDown = true;
                pageIndex = 1;
                total = 0;
                mPresenter.getAlbumList(userId, pageIndex, PAGE_SIZE);
            }

        }

    }

    /**
     * Adds the name and user id to the map that already holds the files and returns that same map.
     */
    private Map<String, RequestBody> getMap() {
        map.put("name", setRequestBody(albumName));
        map.put("userId", setRequestBody(userId));
        return map;
    }

    private RequestBody setRequestBody(String str) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), str);

    }

    @Override
    public void onClick(View v) {
        // Retries with the current pageIndex without resetting anything; after a failed first load
        // that is page 1.
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        mPresenter.getAlbumList(userId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }
}
