/*
 * Renders each CommentsModel as a row with an avatar, name, formatted date and text, plus a nested
 * reply list when replies exist. Tapping the reply container passes the comment's reply count, its
 * dynamic and comment ids, and the row position to the IMoreComment set through setMoreComment,
 * which must be assigned before taps.
 */
package com.zenvero.easyworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.CommentsModel;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.view.CommentListView;

import java.util.List;

public class DynamicCommentAdapter extends BaseQuickAdapter<CommentsModel, BaseViewHolder> {

    public DynamicCommentAdapter() {
        super(R.layout.item_dynamic_remark_outer);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsModel item) {
        ImageView portrait = helper.getView(R.id.image_view);
        LinearLayout container = helper.getView(R.id.ll_container);
        CommentListView listView = helper.getView(R.id.listView);
        TextView tvMoreComment = helper.getView(R.id.tv_more_commnent);

        Glide.with(mContext).load(item.getImagePath())
                .placeholder(R.drawable.icon_default_person)
                .error(R.drawable.icon_default_person)
                .into(portrait);
        String date = TimeUtil.getDTFormat(item.getCreateTime());
        helper.setText(R.id.name_text, item.getUserName())
                .setText(R.id.date_text, date)
                .setText(R.id.content_text, item.getComment());

        List<CommentsModel.ReplysBean> replys = item.getReplys();
        // The reply block appears only for a non-null, non-empty list. The more-link is driven by
        // getReplyCount rather than the list size and shows from 3 upward, so a count of 5 gives
        // 查看全部5条评论>>.
        if (replys != null && replys.size() > 0) {
            container.setVisibility(View.VISIBLE);
            if (item.getReplyCount() < 3) {
                tvMoreComment.setVisibility(View.GONE);
            } else {
                tvMoreComment.setVisibility(View.VISIBLE);
            }
            tvMoreComment.setText("查看全部" + item.getReplyCount() + "条评论>>");
            listView.setDatas(replys);
        } else {
            container.setVisibility(View.GONE);
        }

        // The listener is set on every row, but a GONE container receives no clicks.
        // getLayoutPosition is read at tap time, and the ids are turned into strings by
        // concatenation.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreComment.onClick(item.getReplyCount(), item.getDynamicId() + "", item.getCommentId() + "", helper.getLayoutPosition());
            }
        });
    }

    public void setMoreComment(IMoreComment moreComment) {
        this.moreComment = moreComment;
    }

    /**
     * Public, with no null check; the container click calls it directly.
     */
    public IMoreComment moreComment;

    public interface IMoreComment {
        void onClick(int count, String dynamicId, String commentId, int position);
    }

}
