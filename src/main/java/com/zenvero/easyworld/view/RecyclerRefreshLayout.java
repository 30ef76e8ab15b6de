package com.zenvero.easyworld.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * SwipeRefreshLayout around a RecyclerView that also loads more: pulling down calls onRefreshing(),
 * and dragging the list up past its last item calls onLoadMore(). Either stays in progress, and no
 * other is started, until onComplete(). setCanLoadMore(false) turns loading more off until it is
 * set back to true. The RecyclerView is the first one found among the descendants.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SuperRefreshLayoutListener mListener;
    private final int mTouchSlop;
    private boolean mIsOnLoading = false;
    private boolean mCanLoadMore = true;
    private int mYDown;
    private int mLastY;

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(this);
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        mListener = listener;
    }

    /**
     * A pull-down while more items are loading is dropped, and the spinner hidden again.
     */
    @Override
    public void onRefresh() {
        if (mListener != null && !mIsOnLoading) {
            // While the spinner shows (isRefreshing()), canLoad() starts no load.
            mListener.onRefreshing();
        } else {
            setRefreshing(false);
        }
    }

    /**
     * Ends a refresh or a load: hides the spinner and lets the next one start.
     */
    public void onComplete() {
        mIsOnLoading = false;
        mYDown = 0;
        mLastY = 0;
        setRefreshing(false);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mRecyclerView == null) {
            mRecyclerView = findRecyclerView(this);
            if (mRecyclerView != null) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (canLoad()) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                // A list too short to scroll never reports onScrolled, so a drag up is checked here.
                if (canLoad()) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        return mCanLoadMore && mListener != null && !mIsOnLoading && !isRefreshing() && isPullUp() && isScrollBottom();
    }

    private boolean isPullUp() {
        return mYDown - mLastY >= mTouchSlop;
    }

    private void loadMore() {
        mIsOnLoading = true;
        mListener.onLoadMore();
    }

    private boolean isScrollBottom() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return false;
        }
        int count = mRecyclerView.getAdapter().getItemCount();
        return count > 0 && getLastVisibleItem() == count - 1;
    }

    private int getLastVisibleItem() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }
}
