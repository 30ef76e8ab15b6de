package com.zenvero.easyworld.view.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to 9 square images, three to a row; 4 images take two rows of two. The cells are a
 * third of the width less the 4dp gaps. An empty or null list hides the grid (GONE).
 * <p>
 * Call setAdapter before setImagesData: the adapter creates the ImageViews, loads each item into
 * one and hears the taps. The grid keeps its ImageViews between calls, so it suits recycled rows.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int MAX_COLUMNS = 3;

    private final int mGap;
    private final List<ImageView> mImageViewList = new ArrayList<>();
    private List<T> mImgDataList;
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mItemImageClickListener;
    private ItemImageLongClickListener<T> mItemImageLongClickListener;
    private int mRowCount;
    private int mColumnCount;
    private int mGridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = (int) (getResources().getDisplayMetrics().density * 4 + 0.5f);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /** Called after the adapter's onItemImageClick. */
    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        mItemImageClickListener = listener;
    }

    /** Called when the adapter's onItemImageLongClick did not handle the long press. */
    public void setItemImageLongClickListener(ItemImageLongClickListener<T> listener) {
        mItemImageLongClickListener = listener;
    }

    /**
     * Shows the first 9 items of the list and hands each to the adapter's onDisplayImage.
     *
     * @throws IllegalStateException when no adapter is set and the list is not empty
     */
    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            mImgDataList = null;
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        if (mAdapter == null) {
            throw new IllegalStateException("NineGridImageView: call setAdapter before setImagesData");
        }
        setVisibility(VISIBLE);
        if (lists.size() > MAX_SIZE) {
            lists = lists.subList(0, MAX_SIZE);
        }
        int size = lists.size();
        if (size == 4) {
            mRowCount = 2;
            mColumnCount = 2;
        } else {
            mColumnCount = Math.min(size, MAX_COLUMNS);
            mRowCount = (size + MAX_COLUMNS - 1) / MAX_COLUMNS;
        }
        mImgDataList = lists;

        if (getChildCount() > size) {
            removeViews(size, getChildCount() - size);
        }
        for (int i = 0; i < size; i++) {
            ImageView imageView = getImageView(i);
            if (i >= getChildCount()) {
                addView(imageView, generateDefaultLayoutParams());
            }
            mAdapter.onDisplayImage(getContext(), imageView, lists.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(v -> {
            if (mImgDataList == null || position >= mImgDataList.size()) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.onItemImageClick(getContext(), (ImageView) v, position, mImgDataList);
            }
            if (mItemImageClickListener != null) {
                mItemImageClickListener.onItemImageClick(getContext(), (ImageView) v, position, mImgDataList);
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (mImgDataList == null || position >= mImgDataList.size()) {
                return false;
            }
            boolean handled = mAdapter != null
                    && mAdapter.onItemImageLongClick(getContext(), (ImageView) v, position, mImgDataList);
            if (!handled && mItemImageLongClickListener != null) {
                handled = mItemImageLongClickListener.onItemImageLongClick(getContext(), (ImageView) v, position, mImgDataList);
            }
            return handled;
        });
        mImageViewList.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            // No width to share out: fall back to 90dp cells.
            width = (int) (getResources().getDisplayMetrics().density * 90) * MAX_COLUMNS + 2 * mGap
                    + getPaddingLeft() + getPaddingRight();
        }
        int height = getPaddingTop() + getPaddingBottom();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        mGridSize = Math.max(0, (contentWidth - mGap * (MAX_COLUMNS - 1)) / MAX_COLUMNS);
        if (mImgDataList != null && !mImgDataList.isEmpty()) {
            height += mGridSize * mRowCount + mGap * (mRowCount - 1);
            int cellSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImgDataList == null) {
            return;
        }
        int count = Math.min(getChildCount(), mImgDataList.size());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + (mGridSize + mGap) * column;
            int top = getPaddingTop() + (mGridSize + mGap) * row;
            child.layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
