/*
 * Lists the applicants for a demand and passes every tap to one InteractiveListener. Each bind
 * attaches new click handlers that capture the bound Bird, so a recycled row always reports the
 * applicant it now shows. Accept and refuse both call onDealing and differ only in the ACCEPT or
 * REFUSE string. Avatar and name taps call onItemClick with the user id. While no listener is set,
 * every tap does nothing.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Bird;
import com.zenvero.easyworld.util.CircleTransform;

/**
 * 申请人列表。The users who applied to take one of my demands: avatar and nickname, with accept and
 * refuse buttons. Tapping the avatar or the name opens the applicant's profile.
 */
public class BirdAdapter extends CommonAdapter<Bird, BirdAdapter.ViewHolder> {

    /**
     * infoStatus values sent to /user/saveOrderStatus through onDealing.
     */
    private static final String ACCEPT = "1";
    private static final String REFUSE = "2";

    private Context mContext;
    /**
     * May stay null. Each click handler reads it when tapped, not when bound, so the listener can
     * be set before or after the rows are bound.
     */
    private InteractiveListener mListener;

    public BirdAdapter(Context context) {
        // Used only in onBind, for the Glide request and for CircleTransform.
        this.mContext = context;
    }

    @Override
    public BirdAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new BirdAdapter.ViewHolder(inflateView(R.layout.item_bird, parent));
    }

    @Override
    public void bindCustomViewHolder(BirdAdapter.ViewHolder holder, Bird item, int position) {
        holder.onBind(item);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView avatarImg;
        TextView nameText;
        Button acceptBtn;
        Button refuseBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            acceptBtn = itemView.findViewById(R.id.btn_accept);
            refuseBtn = itemView.findViewById(R.id.btn_refuse);
        }

        void onBind(Bird bird) {
            // The default avatar shows while the image loads and again when the path is null or
            // the load fails, so a recycled row never keeps the previous applicant's picture.
            Glide.with(mContext).load(bird.getImagePath())
                    .placeholder(R.drawable.icon_default_person)
                    .error(R.drawable.icon_default_person)
                    .transform(new CircleTransform(mContext))
                    .into(avatarImg);
            nameText.setText(bird.getNickName());
            // One listener is shared by the avatar and the name, so both taps reach onItemClick
            // with the same user id.
            View.OnClickListener openProfile = v -> {
                if (mListener != null) {
                    mListener.onItemClick(bird.getUserId());
                }
            };
            avatarImg.setOnClickListener(openProfile);
            nameText.setOnClickListener(openProfile);
            // Both buttons hand over the whole Bird, so the screen can read whatever it needs for
            // the request; only the status string differs.
            acceptBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onDealing(bird, ACCEPT);
                }
            });
            refuseBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onDealing(bird, REFUSE);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns all four taps off, because every handler
     * checks the field before calling it.
     */
    public void setInteractiveListener(InteractiveListener interactiveListener) {
        this.mListener = interactiveListener;
    }

    public interface InteractiveListener {
        /**
         * infoStatus is "1" for accept and "2" for refuse.
         */
        void onDealing(Bird bird, String infoStatus);

        /**
         * userId is the applicant's user id.
         */
        void onItemClick(String userId);
    }
}
