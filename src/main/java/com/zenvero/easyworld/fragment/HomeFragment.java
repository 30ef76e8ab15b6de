/*
 * Shows a home feed: a banner carousel as a list header above a paged list of demands, filled by
 * HomePresenter through HomeContract.View callbacks. Pull-to-refresh, the sort and filter popups,
 * the empty-layout retry and a publish result each reset pageIndex to 1 and totalCount to 0, then
 * rebuild the request in sortOrSelect; load-more only increments pageIndex.
 * selectDemandListSuccess replaces the list on page 1 and appends on later pages. It stops
 * load-more once the running totalCount equals page.pageCount. The map is created in getData,
 * which the first auto-refresh runs, so sortOrSelect depends on that refresh happening first.
 */
package com.zenvero.easyworld.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.DemandDetailsActivity;
import com.zenvero.easyworld.activity.InfoDetailsActivity;
import com.zenvero.easyworld.activity.SearchActivity;
import com.zenvero.easyworld.adapter.Demand1Adapter;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.HomeContract;
import com.zenvero.easyworld.presenter.HomePresenter;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.GlideImageLoader;
import com.zenvero.easyworld.view.SelectPopupWindow;
import com.zenvero.easyworld.view.SortPopupWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements SortPopupWindow.SelectListener, SelectPopupWindow.RefreshListener, HomeContract.View, View.OnClickListener {

    /**
     * Request code sent when opening the detail screen; onActivityResult matches on it.
     */
    private static int DEMAND_DETAIL_REQUEST_CODE = 100;
    /**
     * Matched in onActivityResult to reload page 1 after a publish result.
     */
    private static int DEMAND_PUBLISH_REQUEST_CODE = 101;
    Unbinder unbinder;
    @BindView(R.id.sort_text)
    TextView sortText;
    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout emptyView;
    @BindView(R.id.search_view)
    TextView searchView;
    @BindView(R.id.area_text)
    TextView areaText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    Banner banner;
    private HomePresenter presenter;
    /**
     * Sort choice reported by SortPopupWindow; 0 and 1 both send an empty sort field, and 2 sends
     * money.
     */
    private int selectItem = 0;
    /**
     * Filter positions reported by SelectPopupWindow; sortOrSelect maps them to request values.
     */
    private int mGenderPosition = 0;
    private int mRewardPosition = 0;
    private Demand1Adapter demandAdapter;
    /**
     * 1-based page of the latest request; load-more increments it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Items received since the last reset; compared with page.pageCount to detect the end of the
     * list.
     */
    private int totalCount = 0;
    /**
     * Request parameters shared across calls; getData allocates the map, and each request clears
     * and refills it.
     */
    private Map<String, Object> map;
    /**
     * Data index of the last tapped item, used to update that row when the detail screen returns.
     */
    private int currPos;
    /**
     * Banners from the last load, looked up by position when a banner is clicked.
     */
    List<com.zenvero.easyworld.model.Banner> bannerList = new ArrayList<>();

    public static HomeFragment instance() {
        return new HomeFragment();
    }


    /**
     * The banner is created in initView during onCreateView, which runs before onStart, so it
     * already exists here.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home1, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new HomePresenter(this);
        initView();
        return view;
    }

    private void initView() {

        emptyView.setOnLayoutClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        demandAdapter = new Demand1Adapter();

        // Refresh clears the no-more-data state, so load-more works again after the list had
        // reached its end.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mRefreshLayout.resetNoMoreData();
            getData();
        });
        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The page number is advanced before the request is built.
            pageIndex++;
            sortOrSelect(pageIndex);
        });

        //广告轮播
        View header = LayoutInflater.from(this.getContext()).
                inflate(R.layout.header, null, false);
        banner = header.findViewById(R.id.convenientBanner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //样式1，圆形指示器
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        // A click opens the banner's fileUrl in InfoDetailsActivity; a banner without a fileUrl
        // ignores the click.
        banner.setOnBannerListener(position -> {
            if (bannerList != null && bannerList.size() > 0) {
                if (bannerList.get(position).getFileUrl() != null) {
                    Intent intent = new Intent(getActivity(), InfoDetailsActivity.class);
                    intent.putExtra("url", bannerList.get(position).getFileUrl());
                    startActivity(intent);
                }
            }
        });
        // Because the banner is a header, each adapter row sits one position above its data index;
        // onActivityResult relies on this offset.
        demandAdapter.addHeaderView(header);

        // The position is used as an index into the adapter's data list and kept in currPos for
        // the result handler.
        demandAdapter.setOnItemClickListener((adapter, view, position) -> {
            currPos = position;
            Intent intent = new Intent(getActivity(), DemandDetailsActivity.class);
            intent.putExtra("demandId", demandAdapter.getData().get(position).getId());
            intent.putExtra("position", 1);
            startActivityForResult(intent, DEMAND_DETAIL_REQUEST_CODE);
        });

        recyclerView.setAdapter(demandAdapter);
        recyclerView.setNestedScrollingEnabled(false);// 禁用嵌套滑动
        // This first refresh runs getData, which creates map before any sort, filter or load-more
        // request.
        mRefreshLayout.autoRefresh(2);//第一次进入触发自动刷新
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Reloads the banners and page 1, creating a new parameter map that sortOrSelect then fills.
     */
    private void getData() {
        presenter.getBannerList(0);
        pageIndex = 1;
        totalCount = 0;
        map = new HashMap<>();
        sortOrSelect(pageIndex);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter and returns paging and sort and filter choices to their defaults, so
        // a recreated view starts unsorted and unfiltered.
        presenter.unsubscribe();
        pageIndex = 1;
        totalCount = 0;
        selectItem = 0;
        mGenderPosition = 0;
        mRewardPosition = 0;
    }


    @OnClick({R.id.sort_text, R.id.select_text, R.id.search_view, R.id.area_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The popup gets the current sort choice as a string; the user's choice comes back
            // through onItemSelected.
            case R.id.sort_text:
                // 排序
                SortPopupWindow sortPopupWindow = new SortPopupWindow(getActivity(),
                        selectLayout,
                        String.valueOf(selectItem));
                sortPopupWindow.setSelectListener(this);
                break;
            // The current filter positions go in, and the new ones come back through onRefresh.
            case R.id.select_text:
                // 筛选
                SelectPopupWindow selectPopupWindow = new SelectPopupWindow(getActivity(),
                        selectLayout,
                        mGenderPosition,
                        mRewardPosition);
                selectPopupWindow.setRefreshListener(this);
                break;

            case R.id.search_view:
                SearchActivity.jumpTo(getActivity(), "0");
                break;

            case R.id.area_text:
                ToastUtil.showToast(getActivity(), "目前只开放西安");
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemSelected(int position, String itemName) {
        // Any new sort restarts from page 1 with the end-of-list state cleared.
        mRefreshLayout.resetNoMoreData();
        selectItem = position;
        sortText.setText(itemName);
        pageIndex = 1;
        totalCount = 0;
        sortOrSelect(pageIndex);
    }

    /**
     * 排序，筛选
     */
    private void sortOrSelect(int pageIndex) {
        // Clearing before refilling keeps parameters from an earlier request out of this one.
        map.clear();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("keywords", "");
        map.put("category", 0);
        String mSortStr = "";
        // Example: selectItem 2 sends sortField money, while 0, 1 or any other value sends an
        // empty string.
        if (1 == selectItem || selectItem == 0) {
            mSortStr = "";
        } else if (2 == selectItem) {
            mSortStr = "money";
        }

        String mGenderStr = "";
        String mIdentifyStr = "";
        String mRewardStr = "";

        // Position 0 sends no gender filter; positions 1 and 2 send "0" and "1", and any other
        // value also sends an empty string.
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
            default:
                break;
        }

        // Position 0 sends no reward range; positions 1 to 4 send range text such as "50-100",
        // with 4 sending the open-ended "200-*".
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
            default:
                break;
        }

        map.put("gender", mGenderStr);
        map.put("ifValid", mIdentifyStr);
        map.put("rewardMoney", mRewardStr);
        map.put("sortField", mSortStr);
        presenter.selectDemandList(map);
    }

    /**
     * 筛选数据刷新
     */
    @Override
    public void onRefresh(int genderPosition, int rewardPosition) {
        mRefreshLayout.resetNoMoreData();
        mGenderPosition = genderPosition;
        mRewardPosition = rewardPosition;
        pageIndex = 1;
        totalCount = 0;
        sortOrSelect(pageIndex);
    }

    @Override
    public void selectDemandListSuccess(List<Demand> list, Page page) {
        // A null list or page shows the no-data view and leaves the adapter and counters
        // unchanged.
        if (list == null || page == null) {
            emptyView.setErrorType(EmptyLayout.NODATA);
            return;
        }
        // The empty view appears only when the first page is empty; an empty later page keeps the
        // current list visible.
        if (pageIndex == 1 && list.size() == 0) {
            emptyView.setErrorType(EmptyLayout.NODATA);
        } else {
            emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        if (pageIndex == 1) {
            demandAdapter.replaceData(list);
        } else {
            demandAdapter.addData(list);
        }
        // Example: with page.pageCount 23 and ten items per page, totalCount goes 10, 20, 23, and
        // only the third load matches and ends load-more.
        totalCount += list.size();
        if (page.pageCount == totalCount) {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onError() {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onComplete() {
        // Ends whichever indicator is running: the refresh header while refreshing, otherwise the
        // load-more footer.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void selectDemandFailed(String msg) {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void getBannerListSuccess(List<com.zenvero.easyworld.model.Banner> bannerList) {
        // A null list still replaces the stored banners, so later clicks find nothing; images are
        // set only for a non-null list.
        this.bannerList = bannerList;
        if (bannerList != null) {
            this.bannerList = bannerList;
            List<String> imgs = new ArrayList<>();
            for (com.zenvero.easyworld.model.Banner b : bannerList) {
                // Each banner's file supplies one image, kept in list order so a click position
                // matches bannerList.
                imgs.add(b.getFile());
            }
            banner.setImages(imgs).start();
        }
    }

    @Override
    public void getBannerListFailed(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onClick(View v) {
        // Retry from the empty layout: reloads banners and page 1 with the current sort and
        // filters, reusing the existing map.
        pageIndex = 1;
        totalCount = 0;
        presenter.getBannerList(0);
        sortOrSelect(pageIndex);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are handled.
            if (requestCode == DEMAND_DETAIL_REQUEST_CODE) {
                //需求订单详情
                Demand demand = demandAdapter.getItem(currPos);
                demand.setViewCount(demand.getViewCount() + 1);//更新浏览量
                // The view count is raised locally rather than reloaded; currPos is a data index,
                // and the header shifts its row by one, hence currPos + 1.
                demandAdapter.notifyItemChanged((currPos + 1));
            } else if (requestCode == DEMAND_PUBLISH_REQUEST_CODE) {
                //发布需求成功
                pageIndex = 1;
                // After a publish, the list restarts from page 1 with the current sort and
                // filters.
                totalCount = 0;
                sortOrSelect(pageIndex);
            }
        }
    }
}
