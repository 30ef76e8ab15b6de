/*
 * Wraps an inner ScrollView in a LinearLayout and, when a drag goes past the top or bottom edge of
 * the inner content, shifts the whole layout by part of the drag distance, then animates it back
 * to rest on release. Children added from XML or code are redirected into the inner ScrollView,
 * and its first child is what canPull measures against. dispatchTouchEvent tracks each gesture and
 * moves this view with scrollTo while overscrolling. On release it starts a Scroller animation
 * that computeScroll advances frame by frame. Every event is still passed on, so the inner
 * ScrollView keeps scrolling normally.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * @class describe 一个可扩展弹性效果的 scrollView
 */
public class BounceScrollView extends LinearLayout {

    private static final String TAG = "BounceScrollView";

    /**
     * Divisor on the drag distance so the layout moves less than the finger: a 100 px overscroll
     * drag shifts it by 40 px.
     */
    private static final float PULL_RATIO = 2.5f;
    private Scroller mScroller;
    /**
     * Reference Y for the current gesture; it is moved along with the finger while the inner view
     * can still scroll, so the stretch counts only from the moment an edge is reached.
     */
    private float mTouchDownY;
    private PullAction mPullAction = PullAction.None;
    private ScrollView mContentLayout;

    private View mChildView;

    public BounceScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 让当前View消费触摸事件，保证能收到后续的触摸事件
        setClickable(true);
        // The OvershootInterpolator makes the return animation pass slightly beyond its end before
        // settling, which gives the bounce.
        mScroller = new Scroller(context, new OvershootInterpolator());
        mContentLayout = createContentLayout(context);
        // This goes through the overridden addView, which recognises mContentLayout and attaches
        // it to this layout itself.
        addView(mContentLayout);
    }

    private ScrollView createContentLayout(Context context) {
        ScrollView contentLayout = new ScrollView(context);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        contentLayout.setVerticalScrollBarEnabled(false);
        return contentLayout;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // mContentLayout 自己添加它自己
        if (child == mContentLayout) {
            super.addView(child, index, params);
        } else {
            // 其他子View添加到内部的 ScrollView 中
            mContentLayout.addView(child, index, params);
            // Index 0 is read again on each add, so with several children only the first one is
            // used for the edge checks.
            mChildView = mContentLayout.getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mTouchDownY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moved up and negative when it moved down; e.g. down at
                // 500 and now at 620 gives -120, PullDown, and the view scrolls to -48, which
                // opens space above the content.
                float yOffset = mTouchDownY - ev.getY();
                //Y轴偏移量 < 0 下拉,  Y轴偏移量 > 0上拉
                mPullAction = yOffset < 0 ? PullAction.PullDown : yOffset > 0 ?
                        PullAction.PullUp : PullAction.None;

                if (canPull()) { //Child游离于ScrollView边界时
                    mScroller.abortAnimation();   //停止动画
                    // mTouchDownY偏移量 为负数，往下拉,超出父ScrollView给一个弹性反馈
                    scrollTo(getScrollX(), (int) (yOffset / PULL_RATIO));
                    //清除 子View的焦点，防止显示alert之类的问题
                    if (mChildView != null) {
                        mChildView.clearFocus();
                    }
                } else {
                    //在内部滚动时
                    mTouchDownY = ev.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mPullAction = PullAction.None;
                // Whatever offset the drag left, the layout animates back to scrollY 0.
                smoothScrollTo(getScrollX(), 0);
                break;
            }
        }
        // The event is forwarded in every case, so the inner ScrollView still receives the
        // gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 弹出条件 1.上拉时 滚动到底，2。下拉时滚动到顶
     */
    private boolean canPull() {
        // Pull is allowed with no child, when pulling down with the inner view at its top, when
        // pulling up with content that fits or is scrolled to the bottom, and when reversing
        // direction while this view is still displaced (scrollY above 0 for a bottom stretch,
        // below 0 for a top stretch), so the user can drag it back.
        return mChildView == null
                || mPullAction == PullAction.PullDown && mContentLayout.getScrollY() <= 0//滚动到顶部
                //嵌套ScrollView 时，外部ScrollView继续下拉（仅一次下拉是可以弹性扩展的）

                || mPullAction == PullAction.PullDown
                && getScrollY() > 0

                || mPullAction == PullAction.PullUp
                && mContentLayout.getHeight() >= mChildView.getHeight()   //子View的高度不超过父layout的高度

                || mPullAction == PullAction.PullUp
                && mContentLayout.getHeight() + mContentLayout.getScrollY() >= mChildView.getHeight()//滚动到底了

                || mPullAction == PullAction.PullUp && getScrollY() < 0; //嵌套ScrollView 弹性滚动
    }

    /**
     * 平滑的滑动 弹性动画
     *
     * @param toX toX  终点x
     * @param toY toY   终点y
     */
    private void smoothScrollTo(int toX, int toY) {
        // Any running animation is stopped first so the new one starts from the current offset.
        mScroller.abortAnimation();
        mScroller.forceFinished(true);
        int fromX = getScrollX();
        int fromY = getScrollY();
        // The animation lasts 300 ms.
        mScroller.startScroll(fromX, fromY, toX - fromX, toY - fromY, 300);
        // The redraw triggers computeScroll, which drives the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the invalidate
        // loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * The direction of the current move relative to mTouchDownY; None when there was no movement
     * or after release.
     */
    private enum PullAction {
        PullDown, PullUp, None
    }

}
