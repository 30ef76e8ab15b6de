/*
 * Renders each MoreComments item as one styled line in a TextView: the commenter's name, an
 * optional reply target, the comment body and its time. Names become clickable spans, and a
 * per-row CircleMovementMethod tells whether a touch belongs to a span or to the whole line; only
 * the latter reaches the click and long-click callbacks the owner registers.
 */
package com.zenvero.easyworld.adapter;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.view.spannable.CircleMovementMethod;
import com.zenvero.easyworld.view.spannable.SpannableClickable;
import com.zenvero.easyworld.view.spannable.UrlUtils;

public class MoreCommentsAdapter extends BaseQuickAdapter<MoreComments,
    BaseViewHolder> {
    private OnItemClick onItemClickListener;
    private OnItemLongClick onItemLongClickListener;

    public MoreCommentsAdapter() {
        super(R.layout.adapter_more_comments);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoreComments item) {
        TextView commentTv = helper.getView(R.id.commentTv);
        // A new movement method per bind keeps the listeners below tied to the method installed on
        // this TextView; both arguments are color resource ids.
        CircleMovementMethod circleMovementMethod = new CircleMovementMethod(R
            .color.colorPrimary, R.color.colorPrimary);
        String name = item.getUserName();
        String toReplyName = "";
        // TextUtils.isEmpty treats null and "" alike, so either leaves toReplyName empty and the
        // reply segment is skipped.
        if (!TextUtils.isEmpty(item.getPuserName())) {
            toReplyName = item.getPuserName();
        }
        // For user A replying to user B, the line reads A, then " 回复 ", then B, then ": ", the
        // body as returned by UrlUtils.formatUrlString, two full-width spaces and the create time;
        // without a reply target the middle part is left out.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(name, item.getCommentId() + ""));
        if (!TextUtils.isEmpty(toReplyName)) {
            builder.append(" 回复 ");
            builder.append(setClickableSpan(toReplyName, item
                .getCommentParentId() + ""));
        }
        builder.append(": ");
        String contentBodyStr = item.getComment();
        builder.append(UrlUtils.formatUrlString(contentBodyStr));
        builder.append("　　" + item.getCreateTime());
        commentTv.setText(builder);
        commentTv.setMovementMethod(circleMovementMethod);
        // The item callback fires only when the movement method reports the touch as passed to the
        // TextView rather than to a name span; a missing listener is simply skipped.
        commentTv.setOnClickListener(v -> {
            if (circleMovementMethod.isPassToTv()) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(item);
            }
        });
        // Returning true consumes the long press only when it was passed to the TextView, even
        // with no listener set; otherwise false lets the event continue.
        commentTv.setOnLongClickListener((v) -> {
            if (circleMovementMethod.isPassToTv()) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(item);
                }
                return true;
            }
            return false;
        });
    }

    @NonNull
    private SpannableString setClickableSpan(String textStr, String id) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(R.color
            .colorPrimary) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public OnItemClick getOnItemClick() {
        return onItemClickListener;
    }

    public void setOnItemClick(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClick getOnItemLongClick() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClick(OnItemLongClick onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClick {
        void onItemClick(MoreComments item);
    }

    public interface OnItemLongClick {
        void onItemLongClick(MoreComments item);
    }

}
