package com.zenvero.easyworld.view.spannable;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for a TextView that holds clickable spans and also has click listeners of its
 * own. A touch that starts on a span highlights the span and, on release, calls it; isPassToTv()
 * is then false so the TextView's own listeners can ignore the tap. A touch elsewhere highlights
 * the whole TextView and leaves isPassToTv() true.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int mClickableSpanBgColorRes;
    private final int mTextViewBgColorRes;
    private BackgroundColorSpan mBgSpan;
    private ClickableSpan[] mClickLinks = new ClickableSpan[0];
    private Drawable mOriginalBackground;
    private boolean mBackgroundChanged;
    private boolean isPassToTv = true;

    /**
     * @param clickableSpanBgColorRes colour resource shown behind a span while it is pressed
     * @param textViewBgColorRes      colour resource shown behind the TextView while it is pressed
     */
    public CircleMovementMethod(int clickableSpanBgColorRes, int textViewBgColorRes) {
        mClickableSpanBgColorRes = clickableSpanBgColorRes;
        mTextViewBgColorRes = textViewBgColorRes;
    }

    /**
     * Whether the last touch was outside every span, i.e. meant for the TextView itself.
     */
    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mClickLinks = findLinks(widget, buffer, event);
            if (mClickLinks.length > 0) {
                isPassToTv = false;
                int start = buffer.getSpanStart(mClickLinks[0]);
                int end = buffer.getSpanEnd(mClickLinks[0]);
                Selection.setSelection(buffer, start, end);
                mBgSpan = new BackgroundColorSpan(ContextCompat.getColor(widget.getContext(), mClickableSpanBgColorRes));
                buffer.setSpan(mBgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                isPassToTv = true;
                mOriginalBackground = widget.getBackground();
                mBackgroundChanged = true;
                widget.setBackgroundColor(ContextCompat.getColor(widget.getContext(), mTextViewBgColorRes));
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (mClickLinks.length > 0) {
                // The span is called only if the finger is still on it.
                ClickableSpan[] links = findLinks(widget, buffer, event);
                if (links.length > 0 && links[0] == mClickLinks[0]) {
                    mClickLinks[0].onClick(widget);
                }
            }
            clearPressed(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(widget, buffer);
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private void clearPressed(TextView widget, Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        Selection.removeSelection(buffer);
        if (mBackgroundChanged) {
            widget.setBackground(mOriginalBackground);
            mOriginalBackground = null;
            mBackgroundChanged = false;
        }
        mClickLinks = new ClickableSpan[0];
    }

    private static ClickableSpan[] findLinks(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return new ClickableSpan[0];
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Past the end of a line there is no span, even though the offset clamps to the last
        // character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return new ClickableSpan[0];
        }
        int off = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(off, off, ClickableSpan.class);
    }
}
