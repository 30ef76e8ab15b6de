/*
 * Labelled input row. It inflates a layout with a divider line, a label TextView and an EditText,
 * and adds it as one full-width child. Callers use the getters to set the label or read the input,
 * can hide the divider, and can set the field's input type.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvero.easyworld.R;

/**
 * @class describe  key-value 输入模板
 */
public class KeyValueView extends LinearLayout {
    private TextView tagName;
    private EditText tagValue;
    private View topLine;

    public KeyValueView(Context context) {
        super(context);
        init();
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with no parent drops the root's XML layout attributes, so explicit width and
        // height params are given when it is added below.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_key_value, null);
        topLine = inflate.findViewById(R.id.top_line);
        tagName = inflate.findViewById(R.id.tag_name);
        tagValue = inflate.findViewById(R.id.tag_value);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate, params);
    }

    public TextView getTagName() {
        return tagName;
    }

    /**
     * The setters replace only the stored reference; the view shown in the layout stays the same,
     * and later calls such as setInputType act on whichever view is stored.
     */
    public void setTagName(TextView tagName) {
        this.tagName = tagName;
    }

    public EditText getTagValue() {
        return tagValue;
    }

    public void setTagValue(EditText tagValue) {
        this.tagValue = tagValue;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTopLineVisible(int visible) {
        topLine.setVisibility(visible);

    }

    public void setInputType(int type) {
        getTagValue().setInputType(type);
    }
}
