/*
 * Shows one kind of Apply records, chosen by the integer "type" argument, as a paged list in a
 * pull-to-refresh RecyclerView, and passes item actions on to ApplyPresent. Data loads only while
 * the fragment is visible. init() loads if the visible hint is already set, setUserVisibleHint
 * reloads each time the fragment becomes visible after its view exists, and it clears the list
 * when the fragment is hidden. Requests go out through ApplyPresent and come back through the
 * ApplyContract.View callbacks. Those callbacks advance pageIndex and total and switch the
 * EmptyLayout state. When a status update or a delete succeeds, the parent NewApplayFragment's
 * pager moves to its item at index 2.
 */
package com.zenvero.easyworld.activity.mine.fragment;

import android.content.Intent;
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
import com.zenvero.easyworld.activity.mine.EvaluateBActivity;
import com.zenvero.easyworld.adapter.ApplyAdapter;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.model.Apply;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.ApplyContract;
import com.zenvero.easyworld.presenter.ApplyPresent;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;

import java.util.List;

public class NewRightFragment extends BaseFragment implements OnLoadListener,
        OnRefreshListener, ApplyContract.View, ApplyAdapter.InteractiveListener, View.OnClickListener{

    @BindView(R.id.erv_content)
    PtrDefRecyclerView ervContent;
    @BindView(R.id.empty_layout)EmptyLayout emptyView;

    private ApplyAdapter applyAdapter;
    private ApplyPresent applyPresent;
    private User user;
    /**
     * Read from the arguments in onCreate and passed unchanged to every getApplyList request.
     */
    private int type;//代表哪个界面

    private final int PAGE_SIZE = 10;// 每页数量
    /**
     * One-based index of the next page to request, raised by one after each successful page.
     */
    private int pageIndex = 1;// 第几页
    /**
     * Gates onLoadListener, and is cleared once total reaches page.pageCount, so load-more stops
     * asking for pages.
     */
    private boolean isCanPullDown = true;
    /**
     * Running count of items received since the last reset, compared with page.pageCount.
     */
    private int total = 0;
    private String loginId;

    /**
     * True from onCreateView until onDestroyView, so setUserVisibleHint only reloads while the
     * views are bound.
     */
    private boolean isInit;

    private static final int REQUEST_FOR_EVALUATE = 0x111;

    /**
     * Keeps type in the arguments bundle, which Android restores when it recreates the fragment.
     */
    public static NewRightFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        NewRightFragment rightFragment = new NewRightFragment();
        rightFragment.setArguments(bundle);
        return rightFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance or given
        // arguments some other way.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInit = true;
        loginId = AppUtil.getUserPreferences(getContext()).getId();
        View view = inflater.inflate(R.layout.fragment_apply, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        user = AppUtil.getUserPreferences(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        ervContent.setLayoutManager(manager);
        ervContent.setOnLoadListener(this);
        ervContent.setOnRefreshListener(this);
        applyPresent = new ApplyPresent(this);

        applyAdapter = new ApplyAdapter(getContext());
        applyAdapter.setInteractiveListener(this);
        emptyView.setOnLayoutClickListener(this);
        ervContent.setAdapter(applyAdapter);

        // The hint may have been set before the view existed, while applyPresent was still null
        // and nothing loaded, so that case is caught here.
        if (getUserVisibleHint()) {
            getData();
        }

    }

    /**
     * Resets paging to page 1 and shows the loading layout before the first request, so the
     * success callback takes its first-page branch.
     */
    private void getData() {
        applyAdapter.clear();
        pageIndex = 1;
        total = 0;
        isCanPullDown = true;
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        applyPresent.getApplyList(user.getId(), type, pageIndex, PAGE_SIZE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // applyPresent is null before the first onCreateView, so a hint that arrives early is
            // ignored here and handled by init().
            if (applyPresent != null && isInit) {
                getData();
            }
        } else {
            // Hidden: drops loaded items and resets paging, so the next visit starts again from
            // page 1.
            if(applyAdapter != null){
                applyAdapter.clear();
                pageIndex = 1;
                total = 0;
                isCanPullDown = true;
            }
        }
    }



    @Override
    public void getApplyListSuccess(List<Apply> applyList, Page page) {
        if (applyList != null && page != null) {
            // Example: with pageCount 23 and a page size of 10, successive pages add 10, 10 and 3.
            // After the third page total is 23, noMore() is called and isCanPullDown goes false,
            // leaving pageIndex at 4.
            if (pageIndex == 1) {
                if (applyAdapter != null) applyAdapter.clear();
                ervContent.refreshComplete();
                if (applyList.size() == 0) {
                    emptyView.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                ervContent.loadComplete();
            }
            pageIndex++;
            total += applyList.size();
            // Exact equality, so the stop only triggers when the running total lands on pageCount.
            if (total == page.pageCount) {
                ervContent.noMore();
                isCanPullDown = false;
            }
            applyAdapter.addAll(applyList);
        } else {
            // A null list or page is treated as an empty result.
            emptyView.setErrorType(EmptyLayout.NODATA);
            ervContent.refreshComplete();
        }
    }

    @Override
    public void getApplyListFailed(String msg) {
        // The empty layout's click listener is this fragment, so tapping this state retries
        // through onClick.
        emptyView.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        ervContent.refreshComplete();
        // Both are called because a failure can answer either a refresh or a load-more request.
        ervContent.loadFail();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void updataSuccess() {
        // Closes the dialog opened by onConfirm, then switches the parent's pager. This list is
        // not reloaded here.
        hideWaitDialog();
        if (getParentFragment() != null && getParentFragment() instanceof NewApplayFragment){
            NewApplayFragment applayFragment = (NewApplayFragment) getParentFragment();
            applayFragment.recordViewpager.setCurrentItem(2);
        }


    }

    @Override
    public void updataFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(getContext(),msg);
    }

    @Override
    public void onError() {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void deleteSuccess() {
        hideWaitDialog();
        if (getParentFragment() != null && getParentFragment() instanceof NewApplayFragment){
            NewApplayFragment applayFragment = (NewApplayFragment) getParentFragment();
            applayFragment.recordViewpager.setCurrentItem(2);
        }
    }

    @Override
    public void showMessage(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(getContext(),msg);
    }

    @Override
    public void onLoadListener() {
        // Requests the page held in pageIndex, and does nothing once the last page has arrived.
        if (isCanPullDown)
            applyPresent.getApplyList(user.getId(), type, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onRefreshListener() {
        // Resets the counters but keeps the adapter's items. They are cleared in
        // getApplyListSuccess because pageIndex is back to 1.
        ervContent.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        applyPresent.getApplyList(user.getId(), type, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops setUserVisibleHint from loading until onCreateView runs again.
        isInit = false;
    }

    @Override
    public void onConfirm(String orderStatus, String id, String userId,String bounty) {
        // The dialog is closed by updataSuccess, updataFailed or showMessage.
        showWaitDialog("处理中...");
        applyPresent.upStatus(orderStatus, id, userId,bounty);
    }

    @Override
    public void click(Apply apply) {
        // putExtra only accepts an Apply as a Serializable or Parcelable, so Apply must be one of
        // them.
        Intent intent = new Intent(getActivity(),EvaluateBActivity.class);
        intent.putExtra("apply",apply);
        startActivity(intent);
    }

    @Override
    public void onCancelPublishment(String infoId) {
        showWaitDialog("处理中...");
        // Uses loginId, which is read once in onCreateView.
        applyPresent.deleteDemand(loginId,infoId);
    }


    @Override
    public void onClick(View v) {
        // 重试
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Retry restarts from page 1 through the same reset path as the first load.
        getData();
    }
}
