// Stand-in for BottomBarLayout (com.chaychan.library, not served by a registry): a LinearLayout whose
// tabs are its BottomBarItem children, in order. A click on a tab (or its performClick) selects it and
// reports the previous and current positions to the OnItemSelectedListener; setUnread shows a badge.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private int currentPosition;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public BottomBarItem getBottomItem(int position) {
        return items.get(position);
    }

    public void setUnread(int position, int unreadNum) {
        items.get(position).setUnreadNum(unreadNum);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomBarItem) {
            BottomBarItem item = (BottomBarItem) child;
            items.clear();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof BottomBarItem) {
                    items.add((BottomBarItem) getChildAt(i));
                }
            }
            item.setOnClickListener(v -> select(items.indexOf(item)));
            refreshStatus();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof BottomBarItem) {
            items.remove(child);
            child.setOnClickListener(null);
            refreshStatus();
        }
    }

    /**
     * Selection here only updates the tabs and calls the listener. The library's layout can also
     * be tied to a ViewPager with setViewPager, which this stub lacks.
     */
    private void select(int position) {
        if (position < 0) {
            return;
        }
        int previous = currentPosition;
        currentPosition = position;
        refreshStatus();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    private void refreshStatus() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == currentPosition);
        }
    }
}
