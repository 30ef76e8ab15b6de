/*
 * Shows a paged, filterable list of Okia entries under a banner header and exchanges data with
 * OkiaPresenter through the OkiaContract.View callbacks. Every search sends the same filter fields
 * (keywords, type, sortedField, gender, ifValid, rewardMoney) with pageIndex and PAGE_SIZE.
 * Pull-to-refresh, the error retry and both popups rewrite those fields, reset pageIndex to 1 and
 * start a new search. Results return through searchSuccess or searchFailed; the isRefreshing flag
 * picks replace or append, and pageIndex advances for the next load-more. onDestroyView clears the
 * filters, so a recreated view starts unfiltered.
 */
package com.zenvero.easyworld.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.SearchActivity;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.adapter.BaseRecyclerAdapter;
import com.zenvero.easyworld.adapter.OkiaAdapter;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.OkiaContract;
import com.zenvero.easyworld.presenter.OkiaPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.HeadView;
import com.zenvero.easyworld.view.OkiaSelectPopupWindow;
import com.zenvero.easyworld.view.OkiaSortPopupWindow;
import com.zenvero.easyworld.view.RecyclerRefreshLayout;

import java.util.List;

/**
 * Serves as listener for both popups, the refresh layout, adapter item clicks and presenter
 * results, so all of them act on this one instance's shared filter and paging state.
 */
public class OkiaFragment extends BaseFragment implements OkiaSelectPopupWindow.RefreshListener, OkiaSortPopupWindow.SelectListener, RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener, OkiaContract.View {

    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.error_layout)
    EmptyLayout emptyView;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.search_ll)
    LinearLayout llSearch;
    @BindView(R.id.area_text)
    TextView areaText;
    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.sort_text)
    TextView sortText;

    OkiaAdapter mAdapter;
    HeadView mHeadView;

    /**
     * True while a pull-to-refresh or error-retry search is pending; searchSuccess then replaces
     * the list instead of appending, and onComplete or onError clear it.
     */
    private boolean isRefreshing;
    /**
     * Set when the view is inflated and cleared in onDestroyView, so setUserVisibleHint reloads
     * only while bound views exist.
     */
    private boolean isInit;

    private OkiaPresenter mPresenter;
    private String keywords;
    private int type = 1;
    private String sortedField;
    private String gender;
    private String ifValid;
    private String rewardMoney;//筛选字段

    /**
     * Last sort position chosen; it is handed to OkiaSortPopupWindow as a string each time that
     * popup opens.
     */
    private int selectItem = 0;

    /**
     * Last filter popup positions; the popup reopens with them, and onRefresh maps them to gender
     * and ifValid.
     */
    private int mGenderPosition = 0;
    private int mIdentifyPosition = 0;

    private final int PAGE_SIZE = 10;
    /**
     * Page to request next, starting at 1; every restart of the list resets it, and each
     * successful search increments it for onLoadMore.
     */
    private int pageIndex = 1;

    private User user;

    public static OkiaFragment instance() {
        return new OkiaFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppUtil.getUserPreferences(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marked before binding so a visibility change arriving after this point may reload data.
        isInit = true;
        View view = inflater.inflate(R.layout.fragment_take_u, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this fragment is flagged visible, so instances that are not shown send
        // no requests on resume.
        if (getUserVisibleHint()) {
            getData();
        }
    }

    private void initView() {
        //通过LayoutManager控制RecyclerView的展示
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new OkiaAdapter(getContext());
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        mAdapter.setOnItemClickListener(this);
        mHeadView = new HeadView(getContext());
        // The header receives the banner pages delivered to getBannerListSuccess.
        mAdapter.setHeaderView(mHeadView);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        /*******************************************初始化SwipeRefreshLayout下拉控件**************************/
        Resources resources = getResources();
        //设置下拉刷新动画的颜色
        int[] colors = new int[]{
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_blue_light),
                resources.getColor(android.R.color.holo_green_light),
                resources.getColor(android.R.color.holo_red_light)
        };
        //下拉刷新提示颜色
        mRefreshLayout.setColorSchemeColors(colors);
        // getData, onResume and setUserVisibleHint all use the presenter, so it is created before
        // any of them can request data.
        mPresenter = new OkiaPresenter(this);
        recyclerView.setNestedScrollingEnabled(false);

        // Tapping the empty or error layout retries from scratch: filters cleared, page 1, banners
        // and first page requested, with isRefreshing set so the result replaces the list.
        emptyView.setOnLayoutClickListener(v -> {
            isRefreshing = true;
            //界面初始化
            pageIndex = 1;
            sortedField = null;
            gender = null;
            ifValid = null;
            rewardMoney = null;
            mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
            mPresenter.getBannerList(1);
            mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A full reload needs both the presenter and isInit; without a presenter only an existing
        // adapter is emptied and the page reset.
        if (isVisibleToUser) {
            if (mPresenter != null) {
                if (isInit) {
                    pageIndex = 1;
                    sortedField = null;
                    gender = null;
                    ifValid = null;
                    rewardMoney = null;
                    getData();
                }
            } else {
                if (mAdapter != null) {
                    mAdapter.clear();
                    pageIndex = 1;
                }
            }
        }
    }

    /**
     * Empties the list and requests banners plus page 1 with the current filters; isRefreshing
     * stays unchanged, so with it false the results are appended to the emptied adapter.
     */
    private void getData() {
        mAdapter.clear();
        mPresenter.getBannerList(1);
        pageIndex = 1;
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onComplete() {
        mRefreshLayout.onComplete();
        isRefreshing = false;
    }

    @Override
    public void getBannerListSuccess(List<Banner> bannerList) {
        // A null banner list leaves the header as it was.
        if (bannerList != null) {
            mHeadView.setPages(bannerList);
        }
    }

    @Override
    public void getBannerListFailed(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void onError() {
        mRefreshLayout.onComplete();
        // Switches the empty layout to its network-error state; tapping it then triggers the retry
        // set up in initView.
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        isRefreshing = false;
    }

    @Override
    public void onRefreshing() {
        // Keeps the current filters but drops loaded items and restarts at page 1.
        mAdapter.clear();
        isRefreshing = true;
        pageIndex = 1;
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        // Posting runs the request and footer change on a later pass of the UI thread, not inside
        // the refresh layout's callback.
        recyclerView.post(() -> {
            mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        });
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // The adapter position indexes the loaded items; the chosen entry's user id selects the
        // detail screen.
        MasterDetailActivity.jumpTo(getActivity(), mAdapter.getItem(position).getUserId());
    }


    @Override
    public void searchSuccess(List<Okia> list, Page page) {
        // Refresh results replace the list and re-enable load-more; other results append to what
        // is shown.
        if (isRefreshing) {
            mAdapter.clear();
            mAdapter.resetItem(list);
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mAdapter.addAll(list);
        }
        // A short page marks the end: with PAGE_SIZE 10, a page of 7 shows the no-more footer,
        // while a page of 10 leaves it and pageIndex goes from 1 to 2. A null list also counts as
        // the last page.
        if (list == null || list.size() < PAGE_SIZE) {
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        }
        // Judged on all loaded items, not just this page, so an empty later page keeps earlier
        // items visible.
        if (mAdapter.getItems().size() > 0) {
            emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setErrorType(EmptyLayout.NODATA);
        }
        // Advances even after a short or empty page.
        pageIndex++;
    }

    @Override
    public void searchFailed(String msg) {
        onComplete();
        // The error page appears only when nothing is loaded; otherwise existing items stay and
        // just the toast shows.
        if (mAdapter.getItems().size() == 0) {
            emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR, true);
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @OnClick({R.id.search_ll, R.id.area_text, R.id.select_text, R.id.sort_text})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                SearchActivity.jumpTo(getActivity(), "1");
                break;
            case R.id.area_text:
                // Shows a fixed message; no area filter is applied.
                ToastUtil.showToast(getActivity(), "目前只开放西安");
                break;
            case R.id.select_text:
                // Reopened with the last chosen positions; the choice comes back through
                // onRefresh.
                OkiaSelectPopupWindow selectPopupWindow = new OkiaSelectPopupWindow(getActivity(), selectLayout, mGenderPosition, mIdentifyPosition);
                selectPopupWindow.setRefreshListener(this);
                break;
            case R.id.sort_text:
                // The chosen sort comes back through onItemSelected.
                new OkiaSortPopupWindow(getActivity(), selectLayout, String.valueOf(selectItem)).setSelectListener(this);
                break;
        }
    }

    @Override
    public void onRefresh(int genderPosition, int identifyPosition) {
        mGenderPosition = genderPosition;
        mAdapter.clear();
        pageIndex = 1;

        // Position 1 sends gender "0", position 2 sends "1", any other position sends null so no
        // gender filter is applied; picking position 2 gives gender "1".
        if (genderPosition == 1) {
            gender = "0";
        } else if (genderPosition == 2) {
            gender = "1";
        } else {
            gender = null;
        }
        mIdentifyPosition = identifyPosition;
        // Only position 1 filters on ifValid, with "1"; any other position drops that filter.
        ifValid = identifyPosition == 1 ? "1" : null;
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onItemSelected(int position, String itemName) {
        mAdapter.clear();
        selectItem = position;
        sortText.setText(itemName);
        pageIndex = 1;
        // Positions 2, 3 and 4 sort by praise, level and comment; position 1 and any other value
        // send null, so no sort field is applied.
        if (1 == selectItem) {
            sortedField = null;
        } else if (2 == selectItem) {
            //赞
            sortedField = "praise";
        } else if (3 == selectItem) {
            sortedField = "level";
        } else if (4 == selectItem) {
            sortedField = "comment";
        } else {
            sortedField = null;
        }
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the resets below make the next onCreateView start at page 1
        // with no filters.
        unbinder.unbind();
        isRefreshing = false;
        isInit = false;
        pageIndex = 1;
        sortedField = null;
        gender = null;
        ifValid = null;
        rewardMoney = null;
    }
}
