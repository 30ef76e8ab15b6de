package com.zenvero.easyworld.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenvero.easyworld.R;

/**
 * Sliding on/off switch, off at first. A tap flips it and tells the OnToggleChanged listener;
 * toggle(), setToggleOn() and setToggleOff() only move it, without telling the listener, for
 * showing a state read from elsewhere (or taking back a change the server refused).
 * <p>
 * On, the track is the primary colour with the white spot on the right; off, it is white with a
 * grey border and the spot on the left. Default size 50 x 30dp.
 */
public class ToggleButton extends View {

    private static final long ANIMATION_MS = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mOnColor;
    private final int mOffBorderColor;
    private final int mOffColor = Color.WHITE;
    private final int mSpotColor = Color.WHITE;
    private final float mBorderWidth;
    private final int mDefaultWidth;
    private final int mDefaultHeight;

    private boolean mToggleOn = false;
    /** 0 = fully off, 1 = fully on; drawn between the two while animating. */
    private float mProgress = 0f;
    private ValueAnimator mAnimator;
    private OnToggleChanged mListener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderWidth = 2 * density;
        mDefaultWidth = (int) (50 * density + 0.5f);
        mDefaultHeight = (int) (30 * density + 0.5f);
        mOnColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mOffBorderColor = ContextCompat.getColor(context, R.color.vi_toggle_off_border);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /** Flips the switch without telling the listener. */
    public void toggle() {
        mToggleOn = !mToggleOn;
        animateTo(mToggleOn);
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    /** Turns the switch on without telling the listener. */
    public void setToggleOn() {
        mToggleOn = true;
        animateTo(true);
    }

    /** Turns the switch off without telling the listener. */
    public void setToggleOff() {
        mToggleOn = false;
        animateTo(false);
    }

    @Override
    public boolean performClick() {
        toggle();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
        return super.performClick();
    }

    private void animateTo(boolean on) {
        float target = on ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Before the first layout there is nothing to animate.
        if (!canAnimate()) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration((long) (ANIMATION_MS * Math.abs(target - mProgress)));
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private boolean canAnimate() {
        return getWidth() > 0 && getHeight() > 0 && getWindowToken() != null && getVisibility() == VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mProgress = mToggleOn ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mDefaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        mPaint.setStyle(Paint.Style.FILL);

        // Track: the off border colour blends into the on colour as the switch moves.
        mRect.set(left, top, left + width, top + height);
        mPaint.setColor(blend(mOffBorderColor, mOnColor, mProgress));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Inner white area, shrinking to nothing as the switch turns on; when off only the border
        // shows around it.
        float inset = mBorderWidth;
        float shrink = 1f - mProgress;
        if (shrink > 0) {
            float innerWidth = (width - 2 * inset) * shrink;
            float innerHeight = (height - 2 * inset) * shrink;
            float cx = left + width / 2f;
            float cy = top + height / 2f;
            mRect.set(cx - innerWidth / 2f, cy - innerHeight / 2f, cx + innerWidth / 2f, cy + innerHeight / 2f);
            mPaint.setColor(mOffColor);
            float innerRadius = innerHeight / 2f;
            canvas.drawRoundRect(mRect, innerRadius, innerRadius, mPaint);
        }

        // Spot, sliding from the left end to the right end.
        float spotRadius = radius - inset;
        float spotX = left + radius + (width - 2 * radius) * mProgress;
        float spotY = top + radius;
        mPaint.setColor(blend(mOffBorderColor, mOnColor, mProgress));
        canvas.drawCircle(spotX, spotY, radius, mPaint);
        mPaint.setColor(mSpotColor);
        canvas.drawCircle(spotX, spotY, spotRadius, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
