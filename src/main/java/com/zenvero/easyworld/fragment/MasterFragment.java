package com.zenvero.easyworld.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.DynamicsActivity;
import com.zenvero.easyworld.activity.InfoDetailsActivity;
import com.zenvero.easyworld.activity.SearchActivity;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.adapter.MasterAdapter;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.presenter.OkiaContract;
import com.zenvero.easyworld.presenter.OkiaPresenter;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.GlideImageLoader;
import com.zenvero.easyworld.view.OkiaSelectPopupWindow;
import com.zenvero.easyworld.view.OkiaSortPopupWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class MasterFragment extends BaseFragment implements OkiaSelectPopupWindow.RefreshListener, OkiaSortPopupWindow.SelectListener, OkiaContract.View, BaseQuickAdapter.OnItemClickListener {
    private final static int REQUEST_CODE_REFRESH = 0x111;
    @BindView(R.id.area_text)
    TextView areaText;

    @BindView(R.id.select_layout)
    LinearLayout selectLayout;

    @BindView(R.id.select_text)
    TextView selectText;

    @BindView(R.id.sort_text)
    TextView sortText;

    @BindView(R.id.search_ll)
    TextView llSearch;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout emptyView;


    //热门选项
    private int type = 1;

    //选择
    private int selectItem = 0;

    //性别
    private String gender;

    //是否认证
    private String ifValid;

    //弹框返回来的性别
    private int mGenderPosition = 0;
    //弹框返回来的是否认证
    private int mIdentifyPosition = 0;

    //动态
    ImageView subNav;
    Unbinder unbinder;
    //rewardMoney : 查询范围
    private String rewardMoney;
    //搜索内容
    private String keywords;
    //当前页
    private int pageIndex = 1;
    private int total = 0;
    //banner
    List<com.zenvero.easyworld.model.Banner> bannerList = new ArrayList<>();
    Banner banner;

    private OkiaPresenter mPresenter;
    //标签
    private String sortedField;

    MasterAdapter mAdapter;
    LinearLayoutManager layoutManager;
    //每页显示的个数
    private int pageSize = 10;
    private int currentPosition;
    private int offset;
    private int size;

    public static MasterFragment instance() {
        return new MasterFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mPresenter = new OkiaPresenter(this);

        mAdapter = new MasterAdapter();
        mAdapter.setOnItemClickListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mRefreshLayout.resetNoMoreData();
            pageIndex = 1;
            currentPosition = 0;
            offset = 0;
            total = 0;
            mPresenter.getBannerList(1);
            mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, pageSize);
        });

        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            pageIndex += 1;
            mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, pageSize);

        });

        //添加banner view
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_master, null, false);
        subNav = header.findViewById(R.id.sub_nav);
        subNav.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), DynamicsActivity.class);
            intent.putExtra("flag", "all");
            startActivity(intent);
        });

        banner = header.findViewById(R.id.convenientBanner);
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播样式
        banner.setBannerStyle(1);

        banner.setBannerAnimation(Transformer.DepthPage);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        banner.setOnBannerListener(position -> {
            if (bannerList != null && bannerList.size() > 0 && bannerList.get(position).getFileUrl() != null) {
                Intent intent = new Intent(getActivity(), InfoDetailsActivity.class);
                intent.putExtra("url", bannerList.get(position).getFileUrl());
                startActivity(intent);
            }
        });

        mAdapter.addHeaderView(header);
        //动画
        mAdapter.openLoadAnimation();

        //错误事件
        emptyView.setOnLayoutClickListener(v -> {
            pageIndex = 1;
            total = 0;
            currentPosition = 0;
            offset = 0;
            sortedField = null;
            gender = null;
            ifValid = null;
            rewardMoney = null;
            mPresenter.getBannerList(1);
            mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, pageSize);
        });

        //自动刷新
        mRefreshLayout.autoRefresh(2);
    }

    @Override
    public void onComplete() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }

    }

    //显示banner
    @Override
    public void getBannerListSuccess(List<com.zenvero.easyworld.model.Banner> bannerList) {
        if (bannerList != null) {
            this.bannerList = bannerList;
            List<String> imgs = new ArrayList<>();
            for (com.zenvero.easyworld.model.Banner b : bannerList) {
                imgs.add(b.getFile());
            }
            //设置要轮播的图片
            banner.setImages(imgs).start();
        }
        //设置链接图标
        subNav.setImageResource(R.drawable.icon_dymics_entry);
    }

    @Override
    public void getBannerListFailed(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void onError() {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void searchSuccess(List<Okia> list, Page page) {
        if (list != null && page != null) {
            if (pageIndex == 1 && list.size() == 0) {
                emptyView.setErrorType(EmptyLayout.NODATA);
            } else {
                emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

            if (pageIndex == 1) {
                mAdapter.replaceData(list);
                layoutManager.scrollToPositionWithOffset(currentPosition, offset);
                pageIndex = (list.size() % 10 == 0) ? list.size() / 10 : list.size() / 10 + 1;

            } else {
                mAdapter.addData(list);
            }
            total += list.size();
            if (page.pageCount == total) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }
        } else {
            emptyView.setErrorType(EmptyLayout.NODATA);
        }

    }

    @Override
    public void searchFailed(String msg) {
        onComplete();
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        ToastUtil.showToast(getContext(), msg);
    }

    @OnClick({R.id.search_ll, R.id.sort_text, R.id.area_text, R.id.select_text})
    public void onViewClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.search_ll:
                SearchActivity.jumpTo(getActivity(), "1");
                break;

            //标签
            case R.id.sort_text:
                OkiaSortPopupWindow sortPopupWindow = new OkiaSortPopupWindow(getActivity(), selectLayout, String.valueOf(selectItem));
                sortPopupWindow.setSelectListener(this);
                break;

            //地区
            case R.id.area_text:
                ToastUtil.showToast(getActivity(), "目前只开放西安");
                break;

            //条件选择
            case R.id.select_text:
                OkiaSelectPopupWindow selectPopupWindow = new OkiaSelectPopupWindow(getActivity(), selectLayout, mGenderPosition, mIdentifyPosition);
                selectPopupWindow.setRefreshListener(this);
                break;

            default:
                break;
        }
    }

    //选择 性别 认证
    @Override
    public void onRefresh(int genderPosition, int identifyPosition) {
        mRefreshLayout.resetNoMoreData();
        mGenderPosition = genderPosition;
        pageIndex = 1;
        currentPosition = 0;
        offset = 0;
        total = 0;

        gender = genderPosition == 1 ? "0" : genderPosition == 2 ? "1" : null;
        mIdentifyPosition = identifyPosition;
        ifValid = identifyPosition == 1 ? "1" : null;
        mPresenter.getBannerList(1);
        mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, pageSize);
    }

    //排序选择
    @Override
    public void onItemSelected(int position, String item) {
        mRefreshLayout.resetNoMoreData();
        selectItem = position;
        sortText.setText(item);
        pageIndex = 1;
        currentPosition = 0;
        offset = 0;
        total = 0;
        sortedField = (1 == selectItem) ? null : (2 == selectItem) ? "praise" : (3 == selectItem) ? "level" : (4 == selectItem) ? "comment" : null;
        mPresenter.search(keywords, type, sortedField,
                gender, ifValid, rewardMoney, pageIndex, pageSize);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageIndex = 1;
        total = 0;
        currentPosition = 0;
        offset = 0;
        sortedField = null;
        gender = null;
        ifValid = null;
        rewardMoney = null;

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), MasterDetailActivity.class);
        intent.putExtra("userId", mAdapter.getItem(position).getUserId());
        startActivityForResult(intent, REQUEST_CODE_REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REFRESH) {
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            }
            // 获取可视的第一个view
            currentPosition = layoutManager.findFirstVisibleItemPosition();
            offset = 0;
            // 获取可视的第一个view
            View topView = layoutManager.findViewByPosition(currentPosition);
            if (topView != null) {
                // 获取与该view的顶部的偏移量
                offset = topView.getTop();
            }

            size = pageIndex * pageSize;
            pageIndex = 1;
            total = 0;
            mPresenter.search(keywords, type, sortedField, gender, ifValid, rewardMoney, pageIndex, size);
        }
    }
}
