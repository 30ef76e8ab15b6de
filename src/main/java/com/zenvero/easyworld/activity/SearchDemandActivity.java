/*
 * Shows the paged results of a demand search for the keyword passed in the "keywords" extra, with
 * sort and filter popups. Every request goes through sortOrSelect, which rebuilds the request map
 * from the current page index, the sort choice and the gender and reward filter positions, then
 * asks the presenter for the list. The presenter answers in selectDemandListSuccess or
 * selectDemandFailed. Success advances pageIndex, adds the page's item count to total, and stops
 * load-more once total reaches page.pageCount. A new sort, a new filter or a pull-to-refresh
 * resets pageIndex to 1 and total to 0, so the next success clears the list first.
 */
package com.zenvero.easyworld.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenvero.easyworld.adapter.SearchDemandAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.SearchDemandContract;
import com.zenvero.easyworld.presenter.SearchDemandPresenter;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.SelectPopupWindow;
import com.zenvero.easyworld.view.SortPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDemandActivity extends BaseActivity implements SearchDemandContract.View, OnLoadListener, OnRefreshListener, SearchDemandAdapter.ItemClickListener, SortPopupWindow.SelectListener, SelectPopupWindow.RefreshListener {

    @BindView(R.id.recycler_view)
    PtrDefRecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;

    /**
     * Request parameters, cleared and refilled by sortOrSelect on each call.
     */
    private Map<String, Object> map;
    private SearchDemandPresenter mPresenter;
    private SearchDemandAdapter mAdapter;
    private String keywords;

    /**
     * pageIndex is the next page to request: it starts at 1 and moves on only after a successful
     * response. total counts the items received since the last reset.
     */
    private int pageIndex = 1;
    private int total = 0;
    private boolean isCanLoadMore = true;
    /**
     * selectItem, mGenderPosition and mRewardPosition are popup positions. They are passed back
     * into the popups so the current choice is preselected, and sortOrSelect maps them to request
     * values.
     */
    private int selectItem = 0;
    private int mGenderPosition = 0;
    private int mRewardPosition = 0;

    public static void jumpTo(Context context, String keyword) {
        Intent intent = new Intent(context, SearchDemandActivity.class);
        intent.putExtra("keywords", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_demand);
        ButterKnife.bind(this);
        mPresenter = new SearchDemandPresenter(this);
        Intent intent = getIntent();
        if(intent != null) {
            keywords = intent.getStringExtra("keywords");
        }
        initView();
        pageIndex = 1;
        sortOrSelect(pageIndex);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SearchDemandAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnLoadListener(this);
        recyclerView.setOnRefreshListener(this);
        mAdapter.setItemClickListener(this);
        map = new HashMap<>();
    }

    /**
     * Each click builds a new popup anchored on selectLayout; the chosen values come back through
     * onItemSelected or onRefresh.
     */
    @OnClick({R.id.select_text, R.id.sort_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_text:
                final SelectPopupWindow selectPopupWindow = new SelectPopupWindow(this, selectLayout, mGenderPosition, mRewardPosition);
                selectPopupWindow.setRefreshListener(this);
                break;
            case R.id.sort_text:
                final SortPopupWindow sortPopupWindow = new SortPopupWindow(this, selectLayout, String.valueOf(selectItem));
                sortPopupWindow.setSelectListener(this);
                break;
        }
    }

    /**
     * Sort 2 sends "money", and any other sort position sends an empty sort field. Gender 1 sends
     * "0", 2 sends "1", and anything else sends empty. Reward 1 to 4 send "0-50", "50-100",
     * "100-150" and "200-*", and anything else sends empty. For example, sort 2, gender 2 and
     * reward 3 give sortField "money", gender "1" and rewardMoney "100-150". Page size is fixed at
     * 10, category at 0, and ifValid is sent as an empty string.
     */
    private void sortOrSelect(int pageIndex) {
        map.clear();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("keywords", keywords);
        map.put("category", 0);
        String mSortStr = "";
        if(1 == selectItem) {
            mSortStr = "";
        } else if(2 == selectItem) {
            mSortStr = "money";
        }
        String mGenderStr = "";
        switch (mGenderPosition) {
            case 0:
                mGenderStr = "";
                break;
            case 1:
                mGenderStr = "0";
                break;
            case 2:
                mGenderStr = "1";
                break;
        }
        String mIdentifyStr = "";
        String mRewardStr = "";
        switch (mRewardPosition) {
            case 0:
                mRewardStr = "";
                break;
            case 1:
                mRewardStr = "0-50";
                break;
            case 2:
                mRewardStr = "50-100";
                break;
            case 3:
                mRewardStr = "100-150";
                break;
            case 4:
                mRewardStr = "200-*";
                break;
        }


        map.put("gender", mGenderStr);
        map.put("ifValid", mIdentifyStr);
        map.put("rewardMoney", mRewardStr);
        map.put("sortField", mSortStr);
        mPresenter.selectDemandList(map);
    }


    /**
     * Uses pageIndex as already advanced by the last success, so it asks for the following page;
     * once isCanLoadMore is false, nothing is sent.
     */
    @Override
    public void onLoadListener() {
        if (isCanLoadMore) {
            sortOrSelect(pageIndex);
        }
    }

    @Override
    public void onRefreshListener() {
        this.pageIndex = 1;
        total = 0;
        sortOrSelect(pageIndex);
    }

    /**
     * Page 1 clears the adapter, ends the refresh spinner, re-enables load-more and shows the
     * empty view when no items came back; later pages only end the load spinner.
     */
    @Override
    public void selectDemandListSuccess(List<Demand> demands, Page page) {
        if (demands != null && page != null) {
            if (pageIndex == 1) {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                recyclerView.refreshComplete();
                // A first page, after a new sort or filter too, may page on again.
                isCanLoadMore = true;
                recyclerView.loading();
                if (demands.size() == 0) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                recyclerView.loadComplete();
            }
            // Example with page.pageCount 25 and pages of 10: the totals run 10, 20 and 25, and at
            // 25 noMore is shown and load-more stops.
            pageIndex++;
            total += demands.size();
            if (total == page.pageCount) {
                // 不更新
                recyclerView.noMore();
                isCanLoadMore = false;
            }
            // Items are appended after the bookkeeping, so on page 1 they go into the list cleared
            // above.
            mAdapter.addAll(demands);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.refreshComplete();
        }
    }

    /**
     * Shows the clickable no-data state and ends both spinners. pageIndex and total are left
     * unchanged, so a later load-more asks for the same page again.
     */
    @Override
    public void selectDemandFailed(String msg) {
        emptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        recyclerView.refreshComplete();
        recyclerView.loadFail();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onItemClick(Demand demand, int position) {
        // The "position" extra is always 0, not the clicked row's position.
        Intent intent = new Intent(this, DemandDetailsActivity.class);
        intent.putExtra("demandId", demand.getId());
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * A new sort resets paging and reloads from page 1; the existing rows are cleared when that
     * page arrives.
     */
    @Override
    public void onItemSelected(int position, String itemName) {

        selectItem = position;
        sortText.setText(itemName);
        pageIndex = 1;
        total = 0;
        sortOrSelect(pageIndex);
    }

    /**
     * The same reset as a new sort, with the filter positions stored first so sortOrSelect reads
     * them.
     */
    @Override
    public void onRefresh(int genderPosition, int rewardPosition) {
        this.mGenderPosition = genderPosition;
        this.mRewardPosition = rewardPosition;
        pageIndex = 1;
        total = 0;
        sortOrSelect(pageIndex);
    }
}
