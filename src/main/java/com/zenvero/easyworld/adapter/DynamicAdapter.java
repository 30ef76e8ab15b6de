/*
 * Lists a master's dynamics and starts DynamicDetailActivity straight from the row's click
 * handler, with no listener in between. Each bind sets the two texts and a new click handler that
 * captures the item. A recycled row therefore opens the dynamic it currently shows.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.DynamicDetailActivity;
import com.zenvero.easyworld.model.UserDymic;

/**
 * 大神动态。The latest dynamics on a master's profile: text and time. A tap opens the dynamic with
 * the extras DynamicDetailActivity reads ("dyId" and the poster's "id", both Strings).
 */
public class DynamicAdapter extends CommonAdapter<UserDymic, DynamicAdapter.ViewHolder> {

    private Context mContext;

    public DynamicAdapter(Context context) {
        // The click handler calls startActivity on this context without adding
        // FLAG_ACTIVITY_NEW_TASK, so it is expected to be an Activity.
        this.mContext = context;
    }

    @Override
    public DynamicAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new DynamicAdapter.ViewHolder(inflateView(R.layout.item_user_dynamic, parent));
    }

    @Override
    public void bindCustomViewHolder(DynamicAdapter.ViewHolder holder, UserDymic item, int position) {
        holder.onBind(item);
    }

    /**
     * Does the same as clear(); MasterDetailActivity calls it before refilling the list.
     */
    public void removeAll() {
        clear();
    }

    public class ViewHolder extends BaseViewHolder {
        TextView contentText;
        TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        void onBind(UserDymic item) {
            contentText.setText(item.getContent());
            timeText.setText(item.getCreateTime());
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                // String.valueOf turns both ids into Strings whatever their type, because
                // DynamicDetailActivity reads both extras as Strings.
                intent.putExtra("dyId", String.valueOf(item.getDyId()));
                intent.putExtra("id", String.valueOf(item.getUserId()));
                mContext.startActivity(intent);
            });
        }
    }
}
