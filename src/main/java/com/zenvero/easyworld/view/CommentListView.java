package com.zenvero.easyworld.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.CommentsModel;

import java.util.List;

/**
 * Vertical preview of a comment's replies, one "name: reply" line each with the name in the
 * primary colour. The lines are not clickable, so a tap reaches the row that holds this view.
 */
public class CommentListView extends LinearLayout {

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the given replies in order. Lines left over from an earlier, longer list are removed,
     * and existing lines are reused, so recycled rows stay cheap. Null shows nothing.
     */
    public void setDatas(List<CommentsModel.ReplysBean> datas) {
        int count = datas == null ? 0 : datas.size();
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        for (int i = 0; i < count; i++) {
            TextView line;
            if (i < getChildCount()) {
                line = (TextView) getChildAt(i);
            } else {
                line = createLine();
                addView(line);
            }
            line.setText(buildLine(datas.get(i)));
        }
    }

    private TextView createLine() {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.vi_text_dark));
        int pad = (int) (getResources().getDisplayMetrics().density * 2 + 0.5f);
        tv.setPadding(0, pad, 0, pad);
        tv.setLineSpacing(pad, 1f);
        return tv;
    }

    private CharSequence buildLine(CommentsModel.ReplysBean reply) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = reply.getUserName();
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(": ");
        builder.append(reply.getComment());
        return builder;
    }
}
