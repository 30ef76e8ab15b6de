/*
 * Binds each MEvaluate into item_master_evaluate. Glide loads the evaluator's avatar, parseStars
 * turns the star text into a float for the RatingBar, and the name, content and time are set as
 * text. parseStars is static and package-visible, and RemarksAdapter calls it to read stars the
 * same way. Rows have no click handling.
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
import com.zenvero.easyworld.model.MEvaluate;
import com.zenvero.easyworld.util.CircleTransform;
import com.zenvero.easyworld.view.RatingBar;

/**
 * 大神评价。All evaluations a master received: the evaluator's avatar and name, the stars given, the
 * text and the time.
 */
public class MasterEvaluateAdapter extends CommonAdapter<MEvaluate, MasterEvaluateAdapter.ViewHolder> {

    /**
     * Used in onBind for the Glide request and for CircleTransform.
     */
    private Context mContext;

    public MasterEvaluateAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MasterEvaluateAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new MasterEvaluateAdapter.ViewHolder(inflateView(R.layout.item_master_evaluate, parent));
    }

    @Override
    public void bindCustomViewHolder(MasterEvaluateAdapter.ViewHolder holder, MEvaluate item, int position) {
        holder.onBind(item);
    }

    /**
     * stars arrives as a String ("4", "4.5"); an empty or unreadable value shows no star.
     */
    static float parseStars(String stars) {
        try {
            // Float.parseFloat trims surrounding spaces, so " 4 " gives 4.0f. It throws
            // NullPointerException on null, which is why that exception is caught alongside
            // NumberFormatException. Values such as "7" or "-1" pass through unchanged.
            return Float.parseFloat(stars);
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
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

        void onBind(MEvaluate item) {
            // The default avatar covers both the loading time and a failed or null path.
            Glide.with(mContext).load(item.getImagePath())
                    .placeholder(R.drawable.icon_default_person)
                    .error(R.drawable.icon_default_person)
                    .transform(new CircleTransform(mContext))
                    .into(avatarImg);
            nameText.setText(item.getUserName());
            // parseStars never throws, so a bad star value still lets the rest of the row bind.
            ratingBar.setStar(parseStars(item.getStars()));
            contentText.setText(item.getCommentContent());
            timeText.setText(item.getCreateTime());
        }
    }
}
