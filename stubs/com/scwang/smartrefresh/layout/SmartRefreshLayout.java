/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served in a support-library form):
 * a FrameLayout around one content view. Pulling the content down from its top (or autoRefresh) starts a
 * refresh; scrolling a content RecyclerView to its last item, or pulling the content up from its end, starts
 * a load-more. Neither fires while disabled or busy, and load-more stops after finishLoadmoreWithNoMoreData
 * until resetNoMoreData.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableOverScrollBounce = true;

    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    private RecyclerView mWatchedList;
    private float mDownY;
    private boolean mDragging;

    private final RecyclerView.OnScrollListener mEndWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && isAtLastItem(recyclerView)) {
                loadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** Whether the content follows a drag that cannot refresh or load (the over-scroll bounce). */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        mEnableOverScrollBounce = enable;
        return this;
    }

    /** Starts a refresh now. Returns whether it fired. */
    public boolean autoRefresh() {
        return pullToRefresh();
    }

    /** Starts a refresh after the delay (ms) on the main looper. Returns whether a refresh may start. */
    public boolean autoRefresh(int delayed) {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        if (delayed <= 0) {
            return pullToRefresh();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefresh();
            }
        }, delayed);
        return true;
    }

    /**
     * What a pull-down released past the trigger distance does: if refresh is enabled and nothing is running,
     * enters the refreshing state and calls the refresh listener. Returns whether it fired.
     */
    public boolean pullToRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    /**
     * What scrolling the content to its end (or pulling it up from there) does: if load-more is enabled, no
     * refresh or load is running and no-more-data is not set, enters the loading state and calls the
     * load-more listener. Returns whether it fired.
     */
    public boolean loadMore() {
        if (!mEnableLoadmore || mNoMoreData || mRefreshing || mLoading || mLoadmoreListener == null) {
            return false;
        }
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        mLoading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContentList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContentList();
    }

    /** The content view: the first child. */
    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void watchContentList() {
        RecyclerView list = findRecyclerView(getContentView());
        if (list != null && list != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mEndWatcher);
            }
            mWatchedList = list;
            list.addOnScrollListener(mEndWatcher);
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isAtLastItem(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
        }
        return !list.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getContentView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (content != null && Math.abs(dy) > mTouchSlop
                        && ((dy > 0 && !content.canScrollVertically(-1)) || (dy < 0 && !content.canScrollVertically(1)))) {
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
        View content = getContentView();
        float offset = (event.getY() - mDownY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean follows = mEnableOverScrollBounce
                        || (offset > 0 && mEnableRefresh) || (offset < 0 && mEnableLoadmore);
                if (content != null) {
                    content.setTranslationY(follows ? offset : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                mDragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset >= mTriggerDistance) {
                        pullToRefresh();
                    } else if (offset <= -mTriggerDistance) {
                        loadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
