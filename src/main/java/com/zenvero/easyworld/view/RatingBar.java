package com.zenvero.easyworld.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvero.easyworld.R;

/**
 * A row of five stars showing a score from 0 to 5 in half-star steps; it starts at 0. The stars
 * react to taps only once an OnRatingChangeListener is set: a tap on a star then selects that many
 * whole stars and reports the score. Without a listener the bar only displays.
 * <p>
 * Stars are 16dp with 4dp between them, or fill the height when the layout gives an exact one.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mDefaultStarSize;
    private final int mStarPadding;
    private float mPathSize = -1;
    private float mStar;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        /** The new score, a whole number from 1 to 5. */
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDefaultStarSize = (int) (16 * density + 0.5f);
        mStarPadding = (int) (4 * density + 0.5f);
        mOnPaint.setColor(ContextCompat.getColor(context, R.color.vi_star_on));
        mOffPaint.setColor(ContextCompat.getColor(context, R.color.vi_star_off));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows the score, limited to 0..5 and rounded to the nearest half star. Does not call the
     * listener.
     */
    public void setStar(float star) {
        if (Float.isNaN(star) || star < 0) {
            star = 0;
        } else if (star > STAR_COUNT) {
            star = STAR_COUNT;
        }
        mStar = Math.round(star * 2) / 2f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mDefaultStarSize + (STAR_COUNT - 1) * mStarPadding;
        int height = getPaddingTop() + getPaddingBottom() + mDefaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * mStarPadding) / (float) STAR_COUNT;
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        if (size != mPathSize) {
            buildStarPath(size);
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarPadding);
            canvas.save();
            canvas.translate(left, top);
            if (mStar >= i + 1) {
                canvas.drawPath(mStarPath, mOnPaint);
            } else {
                canvas.drawPath(mStarPath, mOffPaint);
                if (mStar >= i + 0.5f) {
                    // Half star: the left half in the "on" colour over the empty star.
                    canvas.clipRect(0, 0, size / 2f, size);
                    canvas.drawPath(mStarPath, mOnPaint);
                }
            }
            canvas.restore();
        }
    }

    /** Five-pointed star in a size x size box, point up. */
    private void buildStarPath(float size) {
        mStarPath.reset();
        float cx = size / 2f;
        float outer = size / 2f;
        // The star's lowest points sit at 0.81 of the outer radius below the centre; shifting the
        // centre down centres the star vertically in its box.
        float cy = outer + (outer - outer * 0.809f) / 2f;
        float inner = outer * 0.382f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
        mPathSize = size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                float size = starSize();
                float x = event.getX() - getPaddingLeft();
                if (size > 0 && x >= 0 && event.getY() >= 0 && event.getY() <= getHeight()) {
                    int index = (int) (x / (size + mStarPadding));
                    if (index < STAR_COUNT) {
                        setStar(index + 1);
                        mListener.onRatingChange(mStar);
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
