package com.zenvero.easyworld.view.spannable;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvero.easyworld.App;

/**
 * Clickable span drawn in one colour, without the link underline. Subclasses say what a tap does.
 * Used with CircleMovementMethod, which routes the taps to it.
 */
public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {

    private final int mColorRes;
    private Integer mColor;

    /**
     * @param colorRes colour resource id of the text, e.g. R.color.colorPrimary
     */
    public SpannableClickable(int colorRes) {
        mColorRes = colorRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(resolveColor());
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    private int resolveColor() {
        if (mColor == null) {
            Context context = App.getAppContext();
            int color = mColorRes;
            if (context != null) {
                try {
                    color = ContextCompat.getColor(context, mColorRes);
                } catch (Resources.NotFoundException e) {
                    // Not a resource id: take the number as the colour itself.
                }
            }
            mColor = color;
        }
        return mColor;
    }

    @Override
    public abstract void onClick(View widget);
}
