/*
 * Shows the current user's bills as a paged vertical list with pull-to-refresh and load-more. The
 * refresh listener and the error layout's click reset pageIndex, total and isCanPullDown and ask
 * the presenter for page 1. Load-more asks for the current page while isCanPullDown holds.
 * BillDetailsSuccess clears the adapter on page 1, appends each page, advances pageIndex and stops
 * loading once the running total reaches page.pageCount. Refused requests, HTTP errors and network
 * errors end in error states of the same layout, with both indicators closed.
 */
package com.zenvero.easyworld.activity.mine;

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
import com.zenvero.easyworld.adapter.BillDetailAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.model.Bill;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.BillDetailsContract;
import com.zenvero.easyworld.presenter.BillDetailsPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;

import java.util.List;

/**
 * 账单详情
 */
public class BillDetailsActivity extends BaseActivity implements BillDetailsContract.View, OnRefreshListener, OnLoadListener, View.OnClickListener {

    @BindView(R.id.recycler_view)
    PtrDefRecyclerView recyclerView;

    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;

    /**
     * Built in initPresenter; every page request goes through it.
     */
    private BillDetailsPresenter presenter;
    private String userId;
    /**
     * Cleared when the last page arrives so load-more stops requesting; set again on each reload
     * from page 1.
     */
    private boolean isCanPullDown = true;
    private final int PAGE_SIZE = 10;
    private int pageIndex = 1;
    private int total = 0;
    private int mPosition = -1;
    /**
     * Replaced by the launching intent's operationType extra; getStringExtra yields null when the
     * extra is absent, as when started through startActvity.
     */
    private String operationType="0";
    BillDetailAdapter billDetailAdapter;

    @Override
    protected void initPresenter() {
        presenter = new BillDetailsPresenter(this);
    }
    public static void startActvity(Context context){
        Intent intent = new Intent(context,BillDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            operationType = intent.getStringExtra("operationType");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        billDetailAdapter = new BillDetailAdapter(this);
        recyclerView.setAdapter(billDetailAdapter);
        // userId stays null when no user is stored.
        User user = AppUtil.getUserPreferences(getApplicationContext());
        if (user != null) {
            userId = user.getId();
        }
        recyclerView.setLastUpdateTimeRelateObject(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
        // autoRefresh is the only start of loading in this method; no direct first request is
        // made.
        recyclerView.autoRefresh();
        errorLayout.setOnLayoutClickListener(this);
    }

    @Override
    public void onRefreshListener() {
        // The resets come before the request so the page-1 success clears the adapter. The
        // presenter takes the page size before the page index.
        recyclerView.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        presenter.BillDetailClassList(userId, PAGE_SIZE, pageIndex);
    }

    @Override
    public void onLoadListener() {
        // pageIndex was already advanced by the last success.
        if (isCanPullDown) {
            presenter.BillDetailClassList(userId, PAGE_SIZE, pageIndex);
        }
    }

    @Override
    public void BillDetailsSuccess(List<Bill> detailsBeans, Page page) {
        if (detailsBeans != null && page != null) {
            if (pageIndex == 1) {
                if (billDetailAdapter != null) {
                    billDetailAdapter.clear();
                }
                recyclerView.refreshComplete();
                if (detailsBeans.size() == 0) {
                    errorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                recyclerView.loadComplete();
            }
            pageIndex += 1;
            total += detailsBeans.size();
            // Example with PAGE_SIZE 10 and pageCount 25: pages of 10, 10 and 5 give totals of 10,
            // 20 and 25. The third equals pageCount, so loading stops with pageIndex at 4.
            if (total == page.pageCount) {
                recyclerView.noMore();
                isCanPullDown = false;
            }
            billDetailAdapter.addAll(detailsBeans);
            billDetailAdapter.notifyDataSetChanged();
        } else {
            // Both indicators are closed, since either a refresh or a load-more may have been
            // running.
            errorLayout.setErrorType(EmptyLayout.NODATA);
            recyclerView.refreshComplete();
            recyclerView.loadComplete();
        }
    }

    @Override
    public void BillDetailsFailed(String msg) {
        // pageIndex is not changed on failure, so the next load-more repeats the failed page, and
        // the error layout becomes clickable for a full reload.
        errorLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        recyclerView.refreshComplete();
        recyclerView.loadFail();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onError() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        recyclerView.refreshComplete();
        recyclerView.loadFail();
    }

    /**
     * HTTP and network errors run the base handling first, then the shared onError.
     */
    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        super.onHttpError(httpErrorInfo);
        onError();
    }

    @Override
    public void onNetError(Throwable throwable) {
        super.onNetError(throwable);
        onError();
    }


    @Override
    public void onClick(View view) {
        // Unlike a refresh, the click empties the adapter at once and calls the presenter directly
        // rather than going through the list view.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        billDetailAdapter.clear();
        pageIndex = 1;
        total = 0;
        isCanPullDown = true;
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        presenter.BillDetailClassList(userId, PAGE_SIZE, pageIndex);
    }

}
