/*
 * Requests go straight to the presenter's search with the keyword, a fixed type, the sort and
 * filter strings held in fields, pageIndex and PAGE_SIZE. Results land in searchSuccess, which
 * clears the list on page 1, advances pageIndex, adds to total and stops load-more when total
 * equals page.pageCount; searchFailed and onError switch the empty view to an error state. The
 * sort and filter popups reset paging, clear the adapter and re-query behind a progress dialog,
 * which searchSuccess, searchFailed and onComplete dismiss. Pull-to-refresh and a tap on the empty
 * view instead drop every sort and filter value before reloading.
 */
package com.zenvero.easyworld.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.SearchDetailAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.SearchDetailContract;
import com.zenvero.easyworld.presenter.SearchDetailPresenter;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.OkiaSelectPopupWindow;
import com.zenvero.easyworld.view.OkiaSortPopupWindow;

import java.util.List;

/**
 * Search results for the keyword in the "keywords" extra, queried with type 1. It supports sort
 * and gender and certified filters, pull-to-refresh, and load-more in pages of PAGE_SIZE.
 */
public class SearchDetailActivity extends BaseActivity<SearchDetailPresenter> implements SearchDetailContract.View, OnLoadListener, OnRefreshListener, View.OnClickListener, OkiaSortPopupWindow.SelectListener, OkiaSelectPopupWindow.RefreshListener {


    @BindView(R.id.erv_content)
    PtrDefRecyclerView ervContent;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;
    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;

    private SearchDetailAdapter mAdapter;
    private String keywords;
    /**
     * gender, ifValid, rewardMoney and sortedField are sent as they are on every search, and null
     * means no filter or the default sort. They start null, so the first request is unfiltered.
     */
    private String gender;
    private String ifValid;
    private String rewardMoney;
    private String sortedField;

    /**
     * pageIndex is the next page to ask for; isCanPullDown gates load-more, and total counts the
     * items received since the last reset.
     */
    private final int PAGE_SIZE = 10;
    private int pageIndex = 1;
    private boolean isCanPullDown = true;
    private int total = 0;
    /**
     * The search type sent with every request; nothing in this class changes it from 1.
     */
    private int type = 1;
    /**
     * Popup positions passed back into the popups so the current choice is preselected.
     */
    private int selectItem = 0;
    private int mGenderPosition = 0;
    private int mIdentifyPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keywords = getIntent().getStringExtra("keywords");
        setContentView(R.layout.activity_search_detail);
        ButterKnife.bind(this);
        initWidget();



    }

    private void initWidget() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        ervContent.setLayoutManager(layoutManager);
        ervContent.setOnLoadListener(this);
        ervContent.setOnRefreshListener(this);
        mAdapter = new SearchDetailAdapter(this);
        emptyView.setOnLayoutClickListener(this);
        ervContent.setAdapter(mAdapter);
        getData();
    }


    /**
     * Initial load: clears the list and the paging state, then asks for page 1 with the unfiltered
     * defaults.
     */
    private void getData() {
        mAdapter.clear();
        pageIndex = 1;
        total = 0;
        isCanPullDown = true;
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);

    }



    @Override
    protected void initPresenter() {
        mPresenter = new SearchDetailPresenter(this);
    }

    /**
     * The progress dialog is dismissed first because both popups show it before their request.
     */
    @Override
    public void searchSuccess(List<Okia> list, Page page) {
        dismissNormalProgressDialog();
        if (list != null && page != null) {
            if (pageIndex == 1) {
                // 清空原来的数据
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                // 刷新完成
                ervContent.refreshComplete();
                // A first page, after a new sort or filter too, may page on again.
                isCanPullDown = true;
                ervContent.loading();
                if (list.size() == 0) {
                    // 显示占位图
                    emptyView.setErrorType(EmptyLayout.NODATA);
                } else {
                    // 隐藏占位图
                    emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                // 停止加载
                ervContent.loadComplete();
            }
            // Example with pageCount 23 and PAGE_SIZE 10: the totals run 10, 20 and 23. At 23,
            // noMore is shown and isCanPullDown turns false, so onLoadListener sends no further
            // requests.
            pageIndex++;
            total += list.size();
            if (total == page.pageCount) {
                // 不更新
                ervContent.noMore();
                isCanPullDown = false;
            }
            mAdapter.addAll(list);
        } else {
            // 显示占位图
            emptyView.setErrorType(EmptyLayout.NODATA);
            // 刷新完成
            ervContent.refreshComplete();
        }
    }

    /**
     * pageIndex and total are left as they are, so a later load-more asks for the same page again.
     */
    @Override
    public void searchFailed(String msg) {
        dismissNormalProgressDialog();
        emptyView.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        ervContent.refreshComplete();
        ervContent.loadFail();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onComplete() {
        dismissNormalProgressDialog();
    }

    /**
     * Only changes the empty view; the list and the paging state are kept.
     */
    @Override
    public void onError() {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * pageIndex was already advanced by the last success, so this requests the following page.
     */
    @Override
    public void onLoadListener() {
        if(isCanPullDown) {
            mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
        }
    }

    /**
     * Clears every sort and filter value and the list, then reloads page 1 unfiltered.
     */
    @Override
    public void onRefreshListener() {
        ervContent.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        sortedField = null;
        gender = null;
        ifValid = null;
        rewardMoney = null;
        mAdapter.clear();
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
    }

    /**
     * Runs only for clicks on the empty view, the one view registered with this listener in
     * initWidget. It repeats the pull-to-refresh reset, so a tap on the no-data or error state
     * reloads page 1 unfiltered.
     */
    @Override
    public void onClick(View v) {
        ervContent.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        sortedField = null;
        gender = null;
        ifValid = null;
        rewardMoney = null;
        mAdapter.clear();
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
    }

    @OnClick({R.id.select_text, R.id.sort_text})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.select_text:
                OkiaSelectPopupWindow selectPopupWindow = new OkiaSelectPopupWindow(this, selectLayout, mGenderPosition, mIdentifyPosition);
                selectPopupWindow.setRefreshListener(this);
                break;
            case R.id.sort_text:
                OkiaSortPopupWindow sortPopupWindow = new OkiaSortPopupWindow(this, selectLayout, String.valueOf(selectItem));
                sortPopupWindow.setSelectListener(this);
                break;
        }
    }

    /**
     * Sort positions map to sortedField: 2 gives "praise", 3 gives "level", 4 gives "comment", and
     * anything else gives null. The current filters are kept, and paging restarts at page 1.
     */
    @Override
    public void onItemSelected(int index, String itemName) {
        mAdapter.clear();
        total = 0;
        selectItem = index;

        sortText.setText(itemName);
        pageIndex = 1;
        if(1 == selectItem) {
            sortedField = null;
        } else if(2 == selectItem) {
            sortedField = "praise";
        } else if(3 == selectItem) {
            sortedField = "level";
        } else if(4 == selectItem) {
            sortedField = "comment";
        } else {
            sortedField = null;
        }
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
        showNormalProgressDialog("Loading...");
    }

    /**
     * Example: genderPosition 2 with identifyPosition 1 sends gender "1" and ifValid "1". Position
     * 0 for either sends null. The sort field and rewardMoney are left unchanged.
     */
    @Override
    public void onRefresh(int genderPosition, int identifyPosition) {

        mGenderPosition = genderPosition;
        mIdentifyPosition = identifyPosition;
        mAdapter.clear();

        // 重置页号
        pageIndex = 1;

        total = 0;
        // Position 1 sends "0" and position 2 sends "1". Anything else clears the gender filter.
        ifValid = identifyPosition == 1 ? "1" : null;
        if(genderPosition == 1) {
           gender = "0";
        } else if(genderPosition == 2){
            gender = "1";
        } else {
            gender = null;
        }
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
        showNormalProgressDialog("Loading...");



    }
}
