/*
 * Shows the paged list of comments on one demand, with pull-to-refresh and load-more. onCreate and
 * both listeners request a page from DemandEvaluatePresenter. getEvaluateSuccess appends the rows,
 * advances pageIndex and keeps a running row total that decides when loading stops. A refresh
 * resets the paging state to page 1, and the page-1 response clears the old rows.
 */
package com.zenvero.easyworld.activity;

import android.content.Context;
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
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.EvaluateAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Evaluate;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.DemandEvaluateContract;
import com.zenvero.easyworld.presenter.DemandEvaluatePresenter;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.List;

public class DemandEvaluateActivity extends BaseActivity implements DemandEvaluateContract.View, OnLoadListener, OnRefreshListener {

    @BindView(R.id.recycler_view)
    PtrDefRecyclerView recyclerView;
    private DemandEvaluatePresenter presenter;
    private EvaluateAdapter mAdapter;
    /**
     * Next 1-based page to request. It advances only on a successful non-null response, so after a
     * failure the next load asks for the same page again.
     */
    private int pageIndex = 1;
    private int demandId;
    /**
     * Rows received since the last refresh, compared against page.pageCount.
     */
    private int total = 0;
    private boolean isCanLoadMore = true;
    @BindView(R.id.empty_layout)
    View emptyLayout;

    public static void jumpTo(Context context, int id) {
        Intent intent = new Intent(context, DemandEvaluateActivity.class);
        intent.putExtra("demandId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_evaluate);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            demandId = intent.getIntExtra("demandId", 0);
        }

        initView();

        // The request below uses presenter, which only initPresenter assigns, so that method must
        // already have run. The empty view shown here is hidden by both result callbacks.
        recyclerView.showEmptyView();
        presenter.getEvaluateList(demandId, pageIndex, Constants.PAGE_SIZE);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new DemandEvaluatePresenter(this);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new EvaluateAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
    }

    @Override
    public void getEvaluateSuccess(List<Evaluate> evaluates, Page page) {
        recyclerView.hideEmptyView();
        // A null list or page shows the empty layout and ends the refresh without advancing
        // pageIndex or total.
        if (evaluates == null || page == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.refreshComplete();
            return;
        }

        // Page 1 comes from the first load or from a refresh. Old rows are cleared only now, so
        // they stay visible until the new page arrives.
        if (pageIndex == 1) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            recyclerView.refreshComplete();
            if (evaluates.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            recyclerView.loadComplete();
        }
        pageIndex++;
        total = total + evaluates.size();
        // Loading stops once the running row total reaches page.pageCount. For example, with
        // pageCount 23, pages of 10, 10 and 3 reach 23 and stop.
        if (total >= page.pageCount) {
            recyclerView.noMore();
            isCanLoadMore = false;
        }
        mAdapter.addAll(evaluates);
    }

    @Override
    public void getEvaluateFailed(String msg) {
        // Ends both the refresh and the load-more state, since either kind of request may have
        // failed. pageIndex is left unchanged.
        recyclerView.refreshComplete();
        recyclerView.loadFail();
        recyclerView.hideEmptyView();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onLoadListener() {
        // After noMore, load requests are ignored until a refresh sets the flag again.
        if (isCanLoadMore) {
            presenter.getEvaluateList(demandId, pageIndex, Constants.PAGE_SIZE);
        }
    }

    @Override
    public void onRefreshListener() {
        // Resets all paging state before asking for page 1 again.
        isCanLoadMore = true;
        total = 0;
        pageIndex = 1;
        presenter.getEvaluateList(demandId, pageIndex, Constants.PAGE_SIZE);
    }
}
