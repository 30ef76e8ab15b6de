/*
 * Binds each Evaluate into item_evaluate by setting the remark, the label and the time, with no
 * click handling. The label view is shown or hidden on every bind. A recycled row therefore never
 * carries a label, or a hidden label view, over from the previous comment.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Evaluate;

/**
 * 需求评论。The comments under a demand: the text, its label when it has one, and the time. Used on a
 * plain RecyclerView (demand details) and on the paged PtrDefRecyclerView (all comments).
 */
public class EvaluateAdapter extends CommonAdapter<Evaluate, EvaluateAdapter.ViewHolder> {

    private Context mContext;

    public EvaluateAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public EvaluateAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateAdapter.ViewHolder(inflateView(R.layout.item_evaluate, parent));
    }

    @Override
    public void bindCustomViewHolder(EvaluateAdapter.ViewHolder holder, Evaluate item, int position) {
        holder.onBind(item);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView contentText;
        TextView labelText;
        TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            labelText = itemView.findViewById(R.id.tv_label);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        void onBind(Evaluate item) {
            // The remark, label and createTime are shown as they arrive; only the label is checked
            // for empty.
            contentText.setText(item.getRemark());
            // An empty label takes no room.
            if (TextUtils.isEmpty(item.getLable())) {
                labelText.setVisibility(View.GONE);
            } else {
                // VISIBLE is set again here because a recycled row may have been hidden for an
                // earlier comment that had no label.
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(item.getLable());
            }
            timeText.setText(item.getCreateTime());
        }
    }
}
