/*
 * Shows the paged list of people attached to one order, named by the orderInfoId extra, and lets
 * the current user act on each entry. initView sends the first request through BirdsPresenter, and
 * pull-to-refresh and load-more send the later ones. getBirdsSuccess and getBirdsFailed update the
 * list. These callbacks share pageIndex, total and isCanPullDown, which decide the next page and
 * when loading stops. Actions from BirdAdapter go to the presenter's deal call, and an accepted
 * result opens TakeMeActivity.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.adapter.BirdAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Bird;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.BirdsContract;
import com.zenvero.easyworld.presenter.BirdsPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.List;

/**
 * 飞人的人
 */
public class BirdsActivity extends BaseActivity<BirdsPresenter> implements BirdsContract.View, OnRefreshListener
        , OnLoadListener, BirdAdapter.InteractiveListener {

    @BindView(R.id.erv_content)
    PtrDefRecyclerView ervContent;
    @BindView(R.id.empty_layout)
    View emptyView;
    private BirdAdapter mAdapter;
    private final int PAGE_SIZE = 10;
    /**
     * Next page to request, starting at 1. It advances only after a page arrives, so a failed
     * request is retried with the same index.
     */
    private int pageIndex = 1;
    private String orderInfoId;
    /**
     * Cleared once every record is loaded; while it is false, onLoadListener sends no request. A
     * refresh sets it back to true.
     */
    private boolean isCanPullDown = true;
    /**
     * Running count of records received since the last refresh, compared with page.pageCount to
     * detect the end.
     */
    private int total = 0;
    /**
     * Sent as the acting user in deal; stays empty when no user is stored.
     */
    private String userId = "";
    private static final String ACCEPT = "1";
    private static final String REFUSE = "2";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfoId = getIntent().getStringExtra("orderInfoId");
        setContentView(R.layout.activity_birds);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ervContent.setLayoutManager(layoutManager);
        mAdapter = new BirdAdapter(this);
        ervContent.setAdapter(mAdapter);
        ervContent.setLastUpdateTimeRelateObject(this);
        ervContent.setOnRefreshListener(this);
        ervContent.setOnLoadListener(this);
        mAdapter.setInteractiveListener(this);
        ervContent.hideEmptyView();
        mPresenter.getBirdsList(orderInfoId, pageIndex, PAGE_SIZE);
        User user = AppUtil.getUserPreferences(getApplicationContext());
        if (user != null) {
            userId = user.getId();
        }

    }

    @Override
    protected void initPresenter() {
        mPresenter = new BirdsPresenter(this);
    }

    @Override
    public void getBirdsSuccess(List<Bird> list, Page page) {
        ervContent.hideEmptyView();
        if (list != null && page != null) {
            // Page 1 means a first load or a refresh, so old entries are cleared and the refresh
            // header is closed. Later pages close the load-more footer instead.
            if (pageIndex == 1) {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                ervContent.refreshComplete();
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                ervContent.loadComplete();
            }
            // Example with pageCount 25: pages bring 10, 10 and 5 records, and total goes 10, 20,
            // 25. After the third page noMore is shown and loading stops. The test is an exact
            // match.
            pageIndex++;
            total = total + list.size();
            if (total == page.pageCount) {
                ervContent.noMore();
                isCanPullDown = false;
            }
            mAdapter.addAll(list);
        } else {
            // A missing list or page is shown as empty, and pageIndex is left unchanged.
            emptyView.setVisibility(View.VISIBLE);
            ervContent.refreshComplete();
        }
    }

    @Override
    public void getBirdsFailed(String msg) {
        // Both the refresh and the load-more state are closed, since the failed request may have
        // come from either.
        ervContent.refreshComplete();
        ervContent.loadFail();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void dealSuccess(String infoStatus) {
        hideWaitDialog();
        if (ACCEPT.equals(infoStatus)) {
            // 去接人页面
            Intent intent = new Intent(BirdsActivity.this, TakeMeActivity.class);
            // If TakeMeActivity is already in the task, the screens above it are closed, this one
            // included.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 5);
            startActivity(intent);
        }
    }

    @Override
    public void dealFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }


    @Override
    public void onRefreshListener() {
        ervContent.loading();
        // Resets paging so the next success is treated as page 1 and totals count from zero.
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        mPresenter.getBirdsList(orderInfoId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onLoadListener() {
        if (isCanPullDown) {
            mPresenter.getBirdsList(orderInfoId, pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void onDealing(Bird bird, String infoStatus) {
        showWaitDialog("处理中...");
        // The wait dialog stays open until dealSuccess or dealFailed closes it.
        mPresenter.deal(bird.getUserId(), bird.getId(), userId, bird.getOrderInfoId(), infoStatus);
    }

    @Override
    public void onItemClick(String userId) {
        // Passes this screen's name as the caller tag.
        MasterDetailActivity.jumpTo(BirdsActivity.this, userId, "BirdsActivity");
    }
}
