/*
 * Shows one state of the user's rows as a paged list that loads only while its page is visible.
 * When the pager marks the page visible, a load from page 1 starts, either here in
 * setUserVisibleHint or in onCreateView if the view did not exist yet; when the page is hidden,
 * its rows and paging are dropped. Subclasses give the adapter through init and send requests in
 * load, and the replies come back through showPage, showPageFailed or onError. Those three share
 * pageIndex, total and isCanPullDown to decide whether a reply starts the list, extends it or ends
 * it. A pull restarts at page 1, reaching the end asks for the next page, and a tap on the empty
 * layout starts over.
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
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;
import com.zenvero.easyworld.view.RecycleViewDivider;

import java.util.List;

/**
 * A page of a tab pager listing one state (type) of the user's rows, loaded lazily like
 * BirdLeftFragment: when the page becomes visible, and cleared when it is hidden. Pull-down
 * refreshes, scrolling to the end loads the next page, and a tap on the empty layout retries.
 * BirdRightFragment and NewLeftFragment give it their presenter and rows.
 */
public abstract class PagedTabFragment<T> extends BaseFragment implements OnLoadListener, OnRefreshListener,
        View.OnClickListener {
    /**
     * Set by ButterKnife.bind in onCreateView, so nothing that touches these views may run before
     * it.
     */
    @BindView(R.id.erv_content)
    PtrDefRecyclerView ervContent;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyView;

    /**
     * The state this page lists, read from the "type" argument in onCreate and left protected for
     * the subclasses.
     */
    protected int type;
    /**
     * Rows asked for in each request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * 1-based number of the next page to ask for. showPage raises it after each page, and every
     * reset puts it back to 1, which showPage reads as "this reply starts the list".
     */
    private int pageIndex = 1;
    /**
     * Stays true until the running row count reaches page.pageCount; while it is false, scrolling
     * to the end requests nothing.
     */
    private boolean isCanPullDown = true;
    /**
     * Rows received since the last reset, compared with page.pageCount to find the end.
     */
    private int total = 0;
    /**
     * True only between onCreateView and onDestroyView, so a visibility change never reloads into
     * a view that is gone.
     */
    private boolean isInit;

    private CommonAdapter<T, ?> mAdapter;
    protected User user;

    /**
     * Stores type under the "type" key that onCreate reads back. Each subclass instance has to be
     * made through this, because onCreate calls getArguments() without a null check. The generic
     * return hands back the caller's own subclass type.
     */
    protected static <F extends PagedTabFragment<?>> F withType(F fragment, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /** Makes the presenter and returns the adapter of the rows. */
    protected abstract CommonAdapter<T, ?> init();

    /** Asks the presenter for a page of this state. */
    protected abstract void load(int pageIndex, int pageSize);

    /**
     * Called from onDestroyView each time this page's view is destroyed.
     */
    protected abstract void unsubscribe();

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
        // Re-read from preferences every time the view is made.
        user = AppUtil.getUserPreferences(getContext());
        ervContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        ervContent.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 20, getResources().getColor(R.color.bg_color)));
        ervContent.setOnLoadListener(this);
        ervContent.setOnRefreshListener(this);
        // The adapter must exist before setAdapter and before getData, which clears it.
        mAdapter = init();
        emptyView.setOnLayoutClickListener(this);
        ervContent.setAdapter(mAdapter);
        // The pager may have marked this page visible before the view existed, when
        // setUserVisibleHint found mAdapter null and skipped the load; this picks that case up.
        if (getUserVisibleHint()) {
            getData();
        }
        return view;
    }

    /**
     * Starts over: empties the rows, puts paging back to page 1 and shows the loading state before
     * asking the subclass for page 1.
     */
    private void getData() {
        mAdapter.clear();
        pageIndex = 1;
        total = 0;
        isCanPullDown = true;
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        load(pageIndex, PAGE_SIZE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mAdapter is null until the first onCreateView, because the pager can call this
            // before the view is made.
            if (mAdapter != null && isInit) {
                getData();
            }
        } else {
            // Leaves the page empty and at page 1, so it reloads fully the next time it is shown.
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
            load(pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void onRefreshListener() {
        // Resets paging without clearing the rows; the old rows stay until the first page arrives
        // and showPage replaces them.
        ervContent.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        load(pageIndex, PAGE_SIZE);
    }

    /** A page of rows came: the first replaces the list, later ones are appended. */
    protected void showPage(List<T> rows, Page page) {
        if (rows != null && page != null) {
            // pageIndex 1 means the reply answers a first-page request from getData, a pull or a
            // retry, so it replaces the list, and an empty first page shows NODATA.
            if (pageIndex == 1) {
                mAdapter.clear();
                ervContent.refreshComplete();
                emptyView.setErrorType(rows.size() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
            } else {
                ervContent.loadComplete();
            }
            pageIndex++;
            total += rows.size();
            // Example with page.pageCount 25: pages of 10, 10 and 5 rows bring total to 10, 20 and
            // 25. After the third page, noMore is shown, isCanPullDown turns false and pageIndex
            // stands at 4.
            if (total == page.pageCount) {
                ervContent.noMore();
                isCanPullDown = false;
            }
            mAdapter.addAll(rows);
        } else {
            // A null row list or a null page counts as no data, whichever page was asked for.
            emptyView.setErrorType(EmptyLayout.NODATA);
            ervContent.refreshComplete();
        }
    }

    /**
     * Ends the list's refresh and load-more states, switches the empty layout to
     * NODATA_ENABLE_CLICK and shows the message as a toast.
     */
    protected void showPageFailed(String message) {
        emptyView.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        ervContent.refreshComplete();
        ervContent.loadFail();
        ToastUtil.showToast(getContext(), message);
    }

    /**
     * Unlike showPageFailed, leaves the load-more state as it was and shows no toast.
     */
    public void onError() {
        emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        ervContent.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        unsubscribe();
    }

    @Override
    public void onClick(View v) {
        // 重试
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        // A retry restarts from page 1 through getData rather than repeating only the failed page.
        getData();
    }
}
