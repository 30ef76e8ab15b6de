/*
 * Shows a user's uploaded photos for the psId passed in the intent, in a three-column grid with
 * pull-to-refresh and load-more in pages of 10. Refresh resets pageIndex to 1 and total to 0
 * before requesting; load-more increments pageIndex. findUploadListSuccess replaces the data for
 * page 1 and appends it for later pages. showToast and onError close the open indicator. Tapping a
 * photo opens a preview of every photo that has an image path; tapping the empty layout starts a
 * refresh.
 */
package com.zenvero.easyworld.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.adapter.MasterPhotoAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.Photo;
import com.zenvero.easyworld.presenter.PhotoContract;
import com.zenvero.easyworld.presenter.PhotoPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity<PhotoPresenter> implements PhotoContract.View, View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;

    private MasterPhotoAdapter mAdapter;
    private final int PAGE_SIZE = 10;
    /**
     * The 1-based page requested last; the callbacks read it to tell a refresh from a load-more.
     */
    private int pageIndex = 1;
    /**
     * Running count of photos received since the last refresh.
     */
    private int total = 0;
    ArrayList<String> photoStrList = new ArrayList<>();
    private String userId;
    private String psId;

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
        mPresenter = new PhotoPresenter(this);
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        mAdapter = new MasterPhotoAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<Photo> photos = adapter.getData();
            photoStrList.clear();
            if (photos != null && photos.size() > 0) {
                for (int i = 0; i < photos.size(); i++) {
                    // Photos without an image path are left out of the preview list.
                    if (!TextUtils.isEmpty(photos.get(i).getImagePath())) {
                        photoStrList.add(photos.get(i).getImagePath());
                    }
                }
            }
            // The tapped position is passed on unchanged.
            PreviewPictureActivity.jumpTo(this, photoStrList, position);
        });
        recyclerView.setAdapter(mAdapter);
        emptyView.setOnLayoutClickListener(this);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Clears the no-more-data state left by an earlier load-more, so load-more works again
            // after the refresh.
            refreshlayout.resetNoMoreData();
            pageIndex = 1;
            total = 0;
            mPresenter.findUploadList(userId, psId, "0", pageIndex, PAGE_SIZE);
        });
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // A failed load-more takes the page back, so the next one asks for it again.
            pageIndex++;
            mPresenter.findUploadList(userId, psId, "0", pageIndex, PAGE_SIZE);
        });
        // Shows the loading state until the first result; autoRefresh(200) starts a refresh after
        // 200 ms through the listener above.
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        refreshLayout.autoRefresh(200);
    }


    @Override
    public void findUploadListSuccess(List<Photo> photoList, Page page) {
        // A null list or page shows the no-data state without closing the refresh or load-more
        // indicator.
        if (photoList != null && page != null) {
            total += photoList.size();
            // Page 1 replaces the adapter's data. An empty page 1 shows no data and leaves the old
            // items in the adapter.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
                if (photoList.size() == 0) {
                    emptyView.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    if (mAdapter != null) {
                        mAdapter.replaceData(photoList);
                    }
                }
            } else {
                refreshLayout.finishLoadmore();
                // When total equals page.pageCount, a blank Photo is appended and load-more stays
                // off until the next refresh.
                if (total == page.pageCount) {
                    photoList.add(new Photo());
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadmore();
                }
                mAdapter.addData(photoList);
            }
        } else {
            emptyView.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void showToast(String msg) {
        // msg is not read; pageIndex alone decides whether the refresh or the load-more is closed
        // as failed.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadmore(false);
            pageIndex--;
        }
        // The clickable no-data state lets a tap retry through onClick.
        emptyView.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
    }

    @Override
    public void onError() {
        // A network or HTTP failure closes the indicator and takes the page back as a refused
        // load does, so the retry's refresh can start.
        showToast(null);
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onClick(View v) {
        // Retry from the empty layout; the refresh listener resets the paging.
        refreshLayout.autoRefresh(200);
    }
}
