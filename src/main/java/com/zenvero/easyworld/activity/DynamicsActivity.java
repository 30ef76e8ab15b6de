package com.zenvero.easyworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.DynamicsAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.model.Dynamic;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.DynamicsContract;
import com.zenvero.easyworld.presenter.DynamicsPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;

import java.util.List;

/**
 * Lists dynamics ten at a time, with pull-to-refresh and load-more. Tapping an item opens its
 * detail screen, and the view count that screen returns is written back into the same row.
 */
public class DynamicsActivity extends BaseActivity<DynamicsPresenter> implements DynamicsContract.View, BaseQuickAdapter.OnItemClickListener,
        View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DynamicsAdapter mAdapter;
    private static final int REQUEST_FOR_VIEW_COUNT = 1000;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private User user;
    /**
     * Pages are 1-based. When pageIndex is 1, the response replaces the list. Any higher page is
     * appended.
     */
    private int pageIndex = 1;
    /**
     * Counts items received since the last reset. It is compared with page.pageCount to decide
     * when load-more stops.
     */
    private int totalCount = 0;
    private int currPos;//当前操作动态的位置
    private String flag;
    private String detailUserId;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppUtil.getUserPreferences(this);
        flag = getIntent().getStringExtra("flag");
        detailUserId = getIntent().getStringExtra("detailUserId");
        setContentView(R.layout.activity_dynamics);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        emptyView.setOnLayoutClickListener(this);
        mAdapter = new DynamicsAdapter();
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Resetting no-more-data and both counters before asking for page 1 makes the response
        // replace the list and lets load-more run again.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mRefreshLayout.resetNoMoreData();
            pageIndex = 1;
            totalCount = 0;
            mPresenter.getDynamics(user.getId(), flag, detailUserId, 10, pageIndex);
        });
        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // pageIndex is advanced before the request because getDynamicSuccess reads it to
            // choose between appending and replacing.
            pageIndex++;
            mPresenter.getDynamics(user.getId(), flag, detailUserId, 10, pageIndex);
        });
        // The first load goes through the refresh listener above after a 200 ms delay, so it
        // shares the reset logic.
        mRefreshLayout.autoRefresh(200);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DynamicsPresenter(this);
    }

    @Override
    public void getDynamicSuccess(List<Dynamic> dynamicList, Page page) {
        // A null list or page leaves the adapter and counters as they were.
        if (dynamicList == null || page == null) {
            emptyView.setErrorType(EmptyLayout.NODATA);
            return;
        }

        // Only an empty first page counts as empty. An empty later page still sets type 4.
        if (pageIndex == 1 && dynamicList.size() == 0) {
            emptyView.setErrorType(EmptyLayout.NODATA);
        } else {
            emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        if (pageIndex == 1) {
            mAdapter.replaceData(dynamicList);
        } else {
            mAdapter.addData(dynamicList);
        }
        totalCount += dynamicList.size();
        // pageCount is matched against the running item total. For example, pages of 10, 10 and 5
        // give 25, which matches a pageCount of 25 and stops load-more.
        if (page.pageCount == totalCount) {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        pageBack();
    }

    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        super.onHttpError(httpErrorInfo);
        // No onComplete follows an error, so the indicator is ended here.
        pageBack();
        onComplete();
    }

    @Override
    public void onNetError(Throwable throwable) {
        super.onNetError(throwable);
        pageBack();
        onComplete();
    }

    /**
     * A failed load-more page is asked for again by the next load-more.
     */
    private void pageBack() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onComplete() {
        // Ends whichever indicator is active: refresh while refreshing, otherwise load-more.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        currPos = position;
        Dynamic dynamic = (Dynamic) adapter.getData().get(position);
        Intent intent = new Intent(this, DynamicDetailActivity.class);
        intent.putExtra("dyId", "" + dynamic.getDyId());
        intent.putExtra("id", "" + dynamic.getUserId());
        startActivityForResult(intent, REQUEST_FOR_VIEW_COUNT);
    }

    @Override
    public void onClick(View v) {
        // The retry from the empty layout loads page 1 directly, without the refresh animation.
        pageIndex = 1;
        totalCount = 0;
        mPresenter.getDynamics(user.getId(), flag, detailUserId, 10, pageIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_FOR_VIEW_COUNT && data != null) {
            Dynamic item = mAdapter.getItem(currPos);
            // If the result has no viewCount, the row keeps its old count. Either way, only the
            // row at currPos is redrawn.
            int viewCount = data.getIntExtra("viewCount", item.getViewCount());
            item.setViewCount(viewCount);
            mAdapter.notifyItemChanged(currPos);
        }
    }
}
