/*
 * Stand-in for the pull-to-refresh RecyclerView library com.pulltorefresh.tyk.library (not served by a registry):
 * a FrameLayout holding a support RecyclerView and a small empty-view text. Pulling the list down from its top
 * (or autoRefresh) starts a refresh; scrolling to the last item starts a load of the next page. The screen
 * reports back through refreshComplete / loadComplete / noMore / loadFail / loading.
 */
package com.pulltorefresh.tyk.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class PtrDefRecyclerView extends FrameLayout {

    /** Time of the last completed refresh, per key given to setLastUpdateTimeRelateObject. */
    private static final Map<String, Long> LAST_UPDATE_TIMES = new HashMap<>();

    private final RecyclerView mRecyclerView;
    private final TextView mEmptyView;
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadListener mLoadListener;
    private String mLastUpdateKey;

    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMore;
    private boolean mLoadFailed;

    private float mDownY;
    private boolean mDragging;

    public PtrDefRecyclerView(Context context) {
        this(context, null);
    }

    public PtrDefRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isAtLastItem()) {
                    loadMore();
                }
            }
        });

        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无数据");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    /** Keys the remembered last refresh time by the object's class. */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateKey = object == null ? null : object.getClass().getName();
    }

    /** Time (ms) of the last completed refresh for the related object, 0 if none. */
    public long getLastUpdateTime() {
        Long time = mLastUpdateKey == null ? null : LAST_UPDATE_TIMES.get(mLastUpdateKey);
        return time == null ? 0L : time;
    }

    /** Starts a refresh as if the user had pulled the list down. */
    public void autoRefresh() {
        pullToRefresh();
    }

    /**
     * What a pull-down released past the trigger distance does: unless a refresh is running, enters the
     * refreshing state, clears no-more / failed, and calls the refresh listener. Returns whether it fired.
     */
    public boolean pullToRefresh() {
        if (mRefreshing || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mNoMore = false;
        mLoadFailed = false;
        mRefreshListener.onRefreshListener();
        return true;
    }

    /**
     * What scrolling to the last item does: unless refreshing, loading or in the no-more state, enters the
     * loading state and calls the load listener. Returns whether it fired.
     */
    public boolean loadMore() {
        if (mRefreshing || mLoading || mNoMore || mLoadListener == null) {
            return false;
        }
        mLoading = true;
        mLoadFailed = false;
        mLoadListener.onLoadListener();
        return true;
    }

    public void refreshComplete() {
        mRefreshing = false;
        if (mLastUpdateKey != null) {
            LAST_UPDATE_TIMES.put(mLastUpdateKey, System.currentTimeMillis());
        }
    }

    public void loadComplete() {
        mLoading = false;
    }

    /** No further pages: scrolling to the end no longer loads until loading() or a refresh. */
    public void noMore() {
        mLoading = false;
        mNoMore = true;
    }

    /** Back to the ready-to-load state (undoes noMore and loadFail). */
    public void loading() {
        mNoMore = false;
        mLoadFailed = false;
    }

    /** The load failed; the next scroll to the end tries again. */
    public void loadFail() {
        mLoading = false;
        mLoadFailed = true;
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isNoMore() {
        return mNoMore;
    }

    public boolean isLoadFailed() {
        return mLoadFailed;
    }

    private boolean isAtLastItem() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
        }
        return !mRecyclerView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing && event.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = Math.max(0f, (event.getY() - mDownY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mRecyclerView.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRecyclerView.setTranslationY(0);
                mDragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= mTriggerDistance) {
                    pullToRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
