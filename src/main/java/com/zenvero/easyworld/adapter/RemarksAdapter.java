/*
 * Binds each PersonInfo.EvaluationBean into item_master_evaluate, the layout MasterEvaluateAdapter
 * also uses, with the same view ids. Stars are read through MasterEvaluateAdapter.parseStars.
 * Glide loads the avatar with the default-person image for loading and errors, through
 * CircleTransform, and the other fields are plain text. No row handles clicks.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.util.CircleTransform;
import com.zenvero.easyworld.view.RatingBar;

/**
 * 大神详情里的评价。The latest evaluations shown on a master's profile, drawn like the full evaluation
 * list (MasterEvaluateAdapter): avatar, name, stars, text, time.
 */
public class RemarksAdapter extends CommonAdapter<PersonInfo.EvaluationBean, RemarksAdapter.ViewHolder> {

    private Context mContext;

    public RemarksAdapter(Context context) {
        // Used in onBind for the Glide request and for CircleTransform.
        this.mContext = context;
    }

    @Override
    public RemarksAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // This adapter shares item_master_evaluate with MasterEvaluateAdapter, so renaming an id
        // in that layout breaks both adapters.
        return new RemarksAdapter.ViewHolder(inflateView(R.layout.item_master_evaluate, parent));
    }

    @Override
    public void bindCustomViewHolder(RemarksAdapter.ViewHolder holder, PersonInfo.EvaluationBean item, int position) {
        holder.onBind(item);
    }

    /**
     * Does the same as clear(); MasterDetailActivity calls it before refilling the list.
     */
    public void removeAll() {
        clear();
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView avatarImg;
        TextView nameText;
        RatingBar ratingBar;
        TextView contentText;
        TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            ratingBar = itemView.findViewById(R.id.rb_star);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        void onBind(PersonInfo.EvaluationBean item) {
            Glide.with(mContext).load(item.getImagePath())
                    .placeholder(R.drawable.icon_default_person)
                    .error(R.drawable.icon_default_person)
                    .transform(new CircleTransform(mContext))
                    .into(avatarImg);
            nameText.setText(item.getUserName());
            // The shared parser turns null, empty or non-numeric stars into 0f, so both evaluation
            // lists show a bad value the same way.
            ratingBar.setStar(MasterEvaluateAdapter.parseStars(item.getStars()));
            contentText.setText(item.getCommentContent());
            timeText.setText(item.getCreateTime());
        }
    }
}
