/*
 * Shows a paged, pull-to-refresh list of evaluations for the id passed in through jumpTo. The
 * activity asks its presenter for one page at a time, and the presenter answers through
 * getEvaluateSuccess or getEvaluateFailed. pageIndex, total and isCanPullDown carry the paging
 * state between those calls. A refresh resets them to the first page, each successful response
 * advances them, and load-more requests stop once the running total equals the response's
 * pageCount.
 */
package com.zenvero.easyworld.activity.takeU;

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
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.MasterEvaluateAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.MEvaluate;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.MasterEvaluateContract;
import com.zenvero.easyworld.presenter.MasterEvaluatePresenter;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.List;

public class MasterEvaluateActivity extends BaseActivity<MasterEvaluatePresenter> implements
        MasterEvaluateContract.View, OnRefreshListener, OnLoadListener {
    @BindView(R.id.erv_content)
    PtrDefRecyclerView ervContent;// 下拉刷新列表
    @BindView(R.id.empty_layout)
    View emptyView; // 空视图
    private final int PAGE_SIZE = 10; // 页大小
    private String id;
    /**
     * Counts from 1. It advances only after a successful non-null response, so after a failure the
     * next request asks for the same page again.
     */
    private int pageIndex = 1; // 页码
    private MasterEvaluateAdapter mAdapter;
    /**
     * Gates onLoadListener. It is cleared when total reaches p.pageCount and set again by a
     * refresh.
     */
    private boolean isCanPullDown = true;
    /**
     * Running sum of the items received since the last refresh.
     */
    private int total = 0; // 数据总数

    /**
     * The id travels under the "id" extra, which onCreate reads back; if the intent is null, id
     * stays null.
     */
    public static void jumpTo(Context context, String id) {
        Intent intent = new Intent(context, MasterEvaluateActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_evaluate);
        // Binding has to come before initView, which uses ervContent. initView also calls
        // mPresenter, so initPresenter must already have set it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        initView();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MasterEvaluatePresenter(this);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ervContent.setLayoutManager(layoutManager);
        mAdapter = new MasterEvaluateAdapter(this);
        ervContent.setAdapter(mAdapter);
        ervContent.setLastUpdateTimeRelateObject(this);
        ervContent.setOnRefreshListener(this);
        ervContent.setOnLoadListener(this);
        ervContent.hideEmptyView();
        mPresenter.getEvaluateList(id, pageIndex, PAGE_SIZE);
    }

    /**
     * 获取评论成功
     */
    @Override
    public void getEvaluateSuccess(List<MEvaluate> list, Page p) {
        ervContent.hideEmptyView();
        if (list != null && p != null) {
            // Page 1 means a first load or a refresh, so the old rows are cleared before the new
            // ones are appended.
            if (pageIndex == 1) {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                ervContent.refreshComplete();
                // 根据返回的数据来判断是否显示空视图
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else { // load more
                ervContent.loadComplete();
            }
            pageIndex++;
            total += list.size();
            // Example with a pageCount of 23 and PAGE_SIZE 10: pages of 10, 10 and 3 bring total
            // to 23 on the third success, which ends loading. The test is exact equality, so only
            // a matching sum stops paging.
            if (total == p.pageCount) {
                ervContent.noMore();
                isCanPullDown = false;
            }
            mAdapter.addAll(list);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            ervContent.refreshComplete();
        }
    }

    /**
     * 获取评论失败
     */
    @Override
    public void getEvaluateFailed(String msg) {
        // Both the refresh and the load state are ended, because the message does not say which
        // request failed.
        ervContent.refreshComplete();
        ervContent.loadFail();
        ToastUtil.showToast(this, msg);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshListener() {
        // Resetting these lets the next success take the page-1 branch, which clears the adapter
        // and re-enables loading.
        ervContent.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        mPresenter.getEvaluateList(id, pageIndex, PAGE_SIZE);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadListener() {
        if (isCanPullDown) {
            mPresenter.getEvaluateList(id, pageIndex, PAGE_SIZE);
        }
    }
}
