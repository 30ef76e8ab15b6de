// Stand-in for BottomBarLayout (com.chaychan.library, not served by a registry): one bottom-bar tab,
// built in code as an icon with an unread badge over its top-right corner and a title below. The
// title and the normal/selected icons come from the XML attributes itemText (android:text as a
// fallback), iconNormal and iconSelected.
package com.chaychan.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Unselected text is a fixed grey, and selected text uses the theme's colorPrimary, else this
     * indigo. The library's textColorNormal, textColorSelected, itemTextSize and unread-badge
     * attributes are not read here.
     */
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED_DEFAULT = 0xFF3F51B5;

    private final ImageView imageView;
    private final TextView textView;
    private final TextView unreadView;
    private int iconNormal;
    private int iconSelected;
    private int colorSelected = COLOR_SELECTED_DEFAULT;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        FrameLayout iconBox = new FrameLayout(context);
        imageView = new ImageView(context);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        iconParams.setMargins(dp(12), dp(4), dp(12), 0);
        iconBox.addView(imageView, iconParams);

        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setMinWidth(dp(16));
        unreadView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(8));
        unreadView.setBackground(badge);
        unreadView.setVisibility(GONE);
        iconBox.addView(unreadView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(2);
        addView(textView, textParams);

        TypedValue primary = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true)
                && primary.type >= TypedValue.TYPE_FIRST_COLOR_INT && primary.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            colorSelected = primary.data;
        }

        if (attrs != null) {
            iconNormal = resourceAttr(attrs, "iconNormal");
            iconSelected = resourceAttr(attrs, "iconSelected");
            CharSequence title = textAttr(attrs, APP_NS, "itemText");
            if (title == null) {
                title = textAttr(attrs, ANDROID_NS, "text");
            }
            textView.setText(title);
        }
        setStatus(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setStatus(boolean selected) {
        int icon = selected && iconSelected != 0 ? iconSelected : iconNormal;
        if (icon != 0) {
            imageView.setImageResource(icon);
        }
        textView.setTextColor(selected ? colorSelected : COLOR_NORMAL);
    }

    public void setUnreadNum(int unreadNum) {
        if (unreadNum <= 0) {
            unreadView.setVisibility(GONE);
        } else {
            // The cap of 99 is fixed here. The library takes it from the unreadThreshold
            // attribute, which defaults to 99, and shows the threshold followed by a plus sign.
            unreadView.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
            unreadView.setVisibility(VISIBLE);
        }
    }

    /** Index of the attribute with this local name in the app namespace, found by name when the
     *  compiled XML does not keep the res-auto namespace; -1 if absent. */
    private static int appAttrIndex(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    private static int resourceAttr(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (id == 0) {
            int index = appAttrIndex(attrs, name);
            if (index >= 0) {
                id = attrs.getAttributeResourceValue(index, 0);
            }
        }
        return id;
    }

    private CharSequence textAttr(AttributeSet attrs, String namespace, String name) {
        int id = attrs.getAttributeResourceValue(namespace, name, 0);
        String raw = attrs.getAttributeValue(namespace, name);
        if (id == 0 && raw == null && APP_NS.equals(namespace)) {
            int index = appAttrIndex(attrs, name);
            if (index >= 0) {
                id = attrs.getAttributeResourceValue(index, 0);
                raw = attrs.getAttributeValue(index);
            }
        }
        if (id != 0) {
            return getResources().getText(id);
        }
        return raw;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
