/*
 * Shows one paged list of BirdLeft records for the stored user, filtered by the type argument, in
 * a pull-to-refresh RecyclerView. An EmptyLayout covers the loading, empty and error states. Loads
 * go through BirdLeftPresent, which answers through getBirdLeftSuccess or getBirdLeftFailed;
 * pageIndex, total and isCanPullDown carry the paging state between those calls. A first load
 * happens once the view exists and the fragment is visible, and hiding the fragment wipes the list
 * and the paging state. Confirm actions from adapter rows go to the presenter behind a wait
 * dialog, and a successful confirm triggers a refresh.
 */
package com.zenvero.easyworld.activity.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.BirdLeftAdapter;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.model.BirdLeft;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.BirdLeftContract;
import com.zenvero.easyworld.presenter.BirdLeftPresent;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.RecycleViewDivider;

import java.util.List;

public class BirdLeftFragment extends BaseFragment implements OnLoadListener, OnRefreshListener,
        BirdLeftContract.View, BirdLeftAdapter.InteractiveListener, View.OnClickListener {
    @BindView(R.id.erv_content)
    PtrDefRecyclerView ervContent;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;
    /**
     * Filter sent with every list request; it is read from the arguments in onCreate, so the
     * fragment must be built with newInstance.
     */
    private int type;
    //后台请求数据每页数量
    private final int PAGE_SIZE = 10;
    /**
     * Next page to request, starting at 1; only getBirdLeftSuccess advances it.
     */
    private int pageIndex = 1;
    /**
     * Cleared once all items are loaded, which stops onLoadListener from asking for more.
     */
    private boolean isCanPullDown = true;

    private BirdLeftAdapter mAdapter;
    private BirdLeftPresent birdLeftPresent;
    private User user;
    /**
     * Number of items loaded so far, compared with page.pageCount to detect the end of the list.
     */
    private int total = 0;
    /**
     * True between onCreateView and onDestroyView, so a visibility change only loads while the
     * views exist.
     */
    private boolean isInit;

    public static BirdLeftFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BirdLeftFragment fragment = new BirdLeftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInit = true;
        View view = inflater.inflate(R.layout.fragment_apply, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        user = AppUtil.getUserPreferences(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ervContent.setLayoutManager(layoutManager);
        ervContent.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 40, getResources().getColor(R.color.bg_color)));
        ervContent.setOnLoadListener(this);
        ervContent.setOnRefreshListener(this);
        birdLeftPresent = new BirdLeftPresent(this);
        mAdapter = new BirdLeftAdapter(getContext());
        mAdapter.setInteractiveListener(this);
        emptyView.setOnLayoutClickListener(this);
        ervContent.setAdapter(mAdapter);
        // Loads now only if the fragment is already visible; otherwise setUserVisibleHint loads it
        // when the page is shown.
        if (getUserVisibleHint()) {
            getData();
        }
    }

    private void getData() {
        // Full reset: empty list, page 1, paging enabled again and the loading indicator shown.
        mAdapter.clear();
        pageIndex = 1;
        total = 0;
        isCanPullDown = true;
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        birdLeftPresent.getBirdLeft(user.getId(), type, pageIndex, PAGE_SIZE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // birdLeftPresent stays null until init has run, so visibility calls made before the
            // view exists start no load.
            if (birdLeftPresent != null && isInit) {
                getData();
            }
        } else {
            if (mAdapter != null) {
                mAdapter.clear();
                pageIndex = 1;
                total = 0;
                isCanPullDown = true;
            }
        }
    }

    @Override
    public void onLoadListener() {
        if (isCanPullDown) {
            // pageIndex already points at the next page after the last success.
            birdLeftPresent.getBirdLeft(user.getId(), type, pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void onRefreshListener() {
        // Resets paging but keeps the current rows; they are cleared when the page-1 result
        // arrives.
        ervContent.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        birdLeftPresent.getBirdLeft(user.getId(), type, pageIndex, PAGE_SIZE);
    }

    @Override
    public void getBirdLeftSuccess(List<BirdLeft> birdLeftList, Page page) {
        if (birdLeftList != null && page != null) {
            // Page 1 replaces the list and sets the empty view; later pages only end the load-more
            // spinner.
            if (pageIndex == 1) {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                ervContent.refreshComplete();
                if (birdLeftList.size() == 0) {
                    emptyView.setErrorType(EmptyLayout.NODATA);
                }else{
                    emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                ervContent.loadComplete();
            }
            pageIndex++;
            total += birdLeftList.size();
            // Example: with pageCount 25 and pages of 10, 10 and 5, total reaches 25 after the
            // third page, so load-more is switched off.
            if (total == page.pageCount) {
                ervContent.noMore();
                isCanPullDown = false;
            }
            mAdapter.addAll(birdLeftList);
        } else {
            // A null list or page shows the empty state and leaves pageIndex unchanged.
            emptyView.setErrorType(EmptyLayout.NODATA);
            ervContent.refreshComplete();
        }
    }

    @Override
    public void getBirdLeftFailed(String msg) {
        // The clickable empty state lets a tap retry through onClick.
        emptyView.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        ervContent.refreshComplete();
        ervContent.loadFail();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void confirmSuccess() {
        hideWaitDialog();
        // Reloads the list after a successful confirmation.
        ervContent.autoRefresh();
    }

    @Override
    public void confirmFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void onError() {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
    }

    @Override
    public void onConfirm(String creatById, String orderInfoId, String confirmStatus, String rewards, String recipientId) {
        // The wait dialog is hidden again by confirmSuccess or confirmFailed.
        showWaitDialog("处理中...");
        birdLeftPresent.confirmOrder(creatById, orderInfoId, confirmStatus, rewards ,recipientId);
    }

    @Override
    public void onClick(View v) {
        // Click from the empty layout; getData does a full reset and reload.
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }
}
