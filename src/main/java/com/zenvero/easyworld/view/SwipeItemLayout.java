/*
 * Slides a list row sideways by scrolling its own content: the row measures to its first child,
 * parks the second child just past its right edge, and a horizontal scrollX between 0 and the menu
 * width uncovers it. OnSwipeItemTouchListener, attached to a RecyclerView, picks the row under
 * each down event, closes any other open row, tells a horizontal drag from a vertical scroll, then
 * moves the row with dragTo and on release calls open or close. Those two animate through a
 * Scroller that computeScroll advances frame by frame. The listener keeps the open row in mOpened
 * across gestures, while the rest of its state lives for one gesture and is cleared by reset.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

/**
 * List row that slides left to uncover a menu (a delete button, say). Its first child is the
 * row's content and takes the full width; the second, if any, is the menu, laid out just past the
 * right edge. The row itself handles no touches: add an {@link OnSwipeItemTouchListener} to the
 * RecyclerView, which drags rows whose root (or a descendant of the root) is a SwipeItemLayout.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Length of the open and close animations, passed to Scroller.startScroll.
     */
    private static final int ANIMATION_MS = 250;

    /**
     * Holds the running open or close animation; dragTo, closeNow and smoothScrollTo abort it
     * first so a stale animation cannot overwrite the new position on the next frame.
     */
    private final Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** Width of the menu, and so the farthest the row slides; 0 without a menu. */
    public int getMenuWidth() {
        View menu = getMenuView();
        if (menu == null || menu.getVisibility() == GONE) {
            return 0;
        }
        MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
        // Margins count toward the width, so a 120 px menu with 8 px side margins gives 136, the
        // scrollX at which it is fully shown.
        return menu.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    public boolean isOpen() {
        // Any nonzero scroll counts as open, including a row halfway through a drag or an
        // animation.
        return getScrollX() != 0;
    }

    /** Slides the menu fully into view. */
    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    /** Slides the menu back out of view. */
    public void close() {
        smoothScrollTo(0);
    }

    /** Closes at once, without animation. */
    public void closeNow() {
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    void dragTo(int x) {
        mScroller.abortAnimation();
        // Clamps to the range 0 to the menu width: with a 136 px menu, x = 200 gives 136 and x =
        // -30 gives 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        // The distance is taken from the current scroll, so an animation starts where a drag left
        // the row.
        int dx = x - getScrollX();
        if (dx != 0) {
            mScroller.startScroll(getScrollX(), 0, dx, 0, ANIMATION_MS);
            // Schedules a frame, which makes the framework call computeScroll.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; each frame scrolls to its
        // current x and asks for another frame, and the chain stops when it finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        closeNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getMainView();
        if (main == null) {
            setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }
        // The content is measured against the row's own specs, less its margins, and fixes the
        // row's size.
        measureChildWithMargins(main, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams mainLp = (MarginLayoutParams) main.getLayoutParams();
        int width = main.getMeasuredWidth() + mainLp.leftMargin + mainLp.rightMargin + getPaddingLeft() + getPaddingRight();
        int height = main.getMeasuredHeight() + mainLp.topMargin + mainLp.bottomMargin + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

        View menu = getMenuView();
        if (menu != null && menu.getVisibility() != GONE) {
            // The menu is as tall as the content and as wide as it wants, at most the row's width.
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // The menu is sized from the row's measured size, so this must follow
            // setMeasuredDimension.
            int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            int menuWidthSpec;
            if (lp.width >= 0) {
                menuWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else {
                // MATCH_PARENT gets exactly the content width less margins, WRAP_CONTENT at most
                // that; a 1080 px row without padding or margins gives a MATCH_PARENT menu 1080 px
                // wide.
                menuWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth - lp.leftMargin - lp.rightMargin),
                        lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            // Exact height, so the menu is always as tall as the row's content area.
            int menuHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, contentHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        // Children after the menu are not shown.
        for (int i = 2; i < getChildCount(); i++) {
            // Extra children are measured to zero so they take no room.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getMainView();
        if (main == null) {
            return;
        }
        MarginLayoutParams mainLp = (MarginLayoutParams) main.getLayoutParams();
        int left = getPaddingLeft() + mainLp.leftMargin;
        int top = getPaddingTop() + mainLp.topMargin;
        // The content is not shifted by scrollX; scrolling moves the whole drawing, content and
        // menu together.
        main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());

        View menu = getMenuView();
        if (menu != null && menu.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // At scrollX 0 the menu starts past the visible right edge; scrolling by getMenuWidth,
            // margins included, brings it fully in.
            int menuLeft = getWidth() - getPaddingRight() + lp.leftMargin;
            int menuTop = getPaddingTop() + lp.topMargin;
            menu.layout(menuLeft, menuTop, menuLeft + menu.getMeasuredWidth(), menuTop + menu.getMeasuredHeight());
        }
        for (int i = 2; i < getChildCount(); i++) {
            // Extra children get an empty rectangle and so never show.
            getChildAt(i).layout(0, 0, 0, 0);
        }
        // A menu that became narrower must not leave the row slid past it.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast every child's params to MarginLayoutParams, so other kinds
        // are converted by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Existing margins are kept when the params already carry them.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Finds the SwipeItemLayout that is the given row or lies inside it, or null.
     */
    static SwipeItemLayout findSwipeItem(View view) {
        // Depth-first, returning the first SwipeItemLayout found.
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touch handling for SwipeItemLayout rows of a RecyclerView. A horizontal drag slides the row
     * under the finger; on release it opens if dragged past half the menu or flung left, and
     * closes otherwise. At most one row is open: touching anywhere else while one is open, or on
     * the open row's content, just closes it. Taps on an open row's menu go through.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        /**
         * The row left open by settle; it outlives the gesture, and reset does not clear it.
         */
        private SwipeItemLayout mOpened;
        /**
         * The row with a menu under the current gesture, or null when the gesture touched none.
         */
        private SwipeItemLayout mCaptured;
        private VelocityTracker mVelocityTracker;
        private float mDownX;
        private float mDownY;
        private int mDownScrollX;
        /**
         * Set once the gesture is taken as a horizontal drag; until then events pass through to
         * the list and its children.
         */
        private boolean mDragging;
        /**
         * Set when the gesture is left to the list or a child, so no drag starts for its remaining
         * moves.
         */
        private boolean mIgnoreGesture;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            // Four times the system minimum, so only a fast fling overrides the halfway rule in
            // settle.
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A true return from onDown intercepts the whole gesture, so the tap that
                    // closes an open row reaches nothing beneath it.
                    return onDown(rv, e);
                case MotionEvent.ACTION_MOVE:
                    // Moves are tracked before the drag starts too, so a fling that starts the
                    // drag still has its speed measured.
                    trackVelocity(e);
                    if (mIgnoreGesture || mCaptured == null) {
                        return false;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (!mDragging) {
                        // With a 16 px slop, dx = -20 and dy = 5 starts a drag; dx = -20 and dy =
                        // 25 does not, and the vertical test below then gives the gesture to the
                        // list.
                        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                            startDrag(rv, e);
                            return true;
                        }
                        if (Math.abs(dy) > mTouchSlop) {
                            // A vertical scroll: leave the gesture to the list.
                            mIgnoreGesture = true;
                        }
                    }
                    // Stays false until a drag starts, letting the list keep handling the gesture.
                    return mDragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return false;
                default:
                    return false;
            }
        }

        private boolean onDown(RecyclerView rv, MotionEvent e) {
            reset();
            mDownX = e.getX();
            mDownY = e.getY();
            trackVelocity(e);
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            SwipeItemLayout touched = child == null ? null : findSwipeItem(child);
            // Forgets a row that was closed some other way, closeNow on detach for one, or that
            // has left the list.
            if (mOpened != null && (!mOpened.isOpen() || mOpened.getParent() == null)) {
                mOpened = null;
            }
            if (mOpened != null) {
                // When no row is touched, touched is null and differs from mOpened, so isOnMenu is
                // only reached for the open row itself.
                if (mOpened != touched || !isOnMenu(touched, e, rv)) {
                    // The gesture only closes the open row; nothing underneath sees it.
                    mOpened.close();
                    mOpened = null;
                    return true;
                }
            }
            // A touch on an open row's menu gets here too, so that row can be dragged shut from
            // its menu.
            if (touched != null && touched.getMenuWidth() > 0) {
                mCaptured = touched;
                mDownScrollX = touched.getScrollX();
            }
            // The down is not intercepted, so taps on the row's content and menu work unless a
            // drag starts.
            return false;
        }

        /** True when the event falls on the uncovered menu of an open row. */
        private boolean isOnMenu(SwipeItemLayout item, MotionEvent e, RecyclerView rv) {
            int[] rvLocation = new int[2];
            int[] itemLocation = new int[2];
            rv.getLocationInWindow(rvLocation);
            item.getLocationInWindow(itemLocation);
            // Converts the event from RecyclerView coordinates to the row's own, using both views'
            // positions in the window.
            float x = e.getX() + rvLocation[0] - itemLocation[0];
            // The menu begins at the row's inner right edge less the scroll: a 1080 px row with no
            // padding, slid 136 px, shows its menu from x = 944.
            return x >= item.getWidth() - item.getPaddingRight() - item.getScrollX();
        }

        private void startDrag(RecyclerView rv, MotionEvent e) {
            mDragging = true;
            // Restarting from the current x and scroll keeps the row from jumping by the slop
            // distance already travelled.
            mDownX = e.getX();
            mDownScrollX = mCaptured.getScrollX();
            ViewParent parent = rv.getParent();
            if (parent != null) {
                // Keeps ancestors such as a pager or a refresh layout from taking the gesture
                // during the drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mCaptured != null) {
                        // A finger moving left slides the row open: starting at scroll 0, a move
                        // of -50 px gives dragTo(50).
                        mCaptured.dragTo((int) (mDownScrollX - (e.getX() - mDownX)));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDragging && mCaptured != null) {
                        settle();
                    }
                    reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mCaptured != null) {
                        mCaptured.close();
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        private void settle() {
            float velocity = 0;
            if (mVelocityTracker != null) {
                // Pixels per second; negative means leftward.
                mVelocityTracker.computeCurrentVelocity(1000);
                velocity = mVelocityTracker.getXVelocity();
            }
            int menuWidth = mCaptured.getMenuWidth();
            boolean open;
            // A fast leftward fling opens and a fast rightward one closes; otherwise the halfway
            // rule applies, so with a 136 px menu a scroll of 70 opens and 60 closes.
            if (velocity < -mMinFlingVelocity) {
                open = true;
            } else if (velocity > mMinFlingVelocity) {
                open = false;
            } else {
                open = mCaptured.getScrollX() > menuWidth / 2;
            }
            if (open) {
                mCaptured.open();
                // Remembered so the next down elsewhere closes this row first.
                mOpened = mCaptured;
            } else {
                mCaptured.close();
                if (mOpened == mCaptured) {
                    mOpened = null;
                }
            }
        }

        private void trackVelocity(MotionEvent e) {
            if (mVelocityTracker == null) {
                // Obtained lazily for each gesture and recycled in reset.
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(e);
        }

        /**
         * Clears only per-gesture state; mOpened survives so the next gesture can close the open
         * row.
         */
        private void reset() {
            mCaptured = null;
            mDragging = false;
            mIgnoreGesture = false;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // Only a claim made before the drag starts cancels it; once dragging, the row keeps
            // the gesture.
            if (disallowIntercept && mCaptured != null && !mDragging) {
                // A child (a horizontal scroller, say) claimed the gesture.
                mIgnoreGesture = true;
            }
        }
    }
}
