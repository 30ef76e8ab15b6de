/*
 * Binds each collected master into item_collection. Glide loads the avatar, userSex picks the
 * gender icon, integral feeds the star bar, empty texts fall back to fixed wording, and labelNames
 * are rebuilt into tag views inside the FlexboxLayout. Taps and long presses go to the listeners
 * stored through the setters. Each listener gets the bound Collection and the row's adapter
 * position at the moment of the gesture. A null listener makes a tap do nothing, while a long
 * press is still consumed.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Collection;
import com.zenvero.easyworld.util.CircleTransform;
import com.zenvero.easyworld.view.RatingBar;

import java.util.List;

/**
 * 我的收藏。The masters I collected, drawn like the masters list: avatar, name, gender, stars,
 * address, profile, skill tags and counters. A tap opens the master, a long press asks the screen
 * to drop the collection (MyCollectionActivity's cancel handler is empty: the row has no cancel
 * button).
 */
public class CollectionAdapter extends CommonAdapter<Collection, CollectionAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Receives row taps. It may be null; the handler checks it when the row is tapped.
     */
    private ClickCollectionListener mClickCollectionListener;
    private ClickCencalListener mClickCencalListener;
    /**
     * Receives long presses. When it is null the press is still consumed, but nothing else
     * happens.
     */
    private ClickOnLongListener mClickOnLongListener;

    public CollectionAdapter(Context context) {
        // Used for Glide, for CircleTransform, for the new tag TextViews and for the drawable and
        // colour lookups in setLabels.
        this.mContext = context;
    }

    @Override
    public CollectionAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new CollectionAdapter.ViewHolder(inflateView(R.layout.item_collection, parent));
    }

    @Override
    public void bindCustomViewHolder(CollectionAdapter.ViewHolder holder, Collection item, int position) {
        holder.onBind(item);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView avatarImg;
        TextView nameText;
        ImageView genderImg;
        RatingBar ratingBar;
        TextView addressText;
        TextView descText;
        FlexboxLayout flexboxLayout;
        TextView commentText;
        TextView viewText;
        TextView likeText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            genderImg = itemView.findViewById(R.id.iv_gender);
            ratingBar = itemView.findViewById(R.id.rb_star);
            addressText = itemView.findViewById(R.id.tv_address);
            descText = itemView.findViewById(R.id.tv_desc);
            flexboxLayout = itemView.findViewById(R.id.flexbox_layout);
            commentText = itemView.findViewById(R.id.tv_comment);
            viewText = itemView.findViewById(R.id.tv_view);
            likeText = itemView.findViewById(R.id.tv_like);
        }

        void onBind(Collection item) {
            // The placeholder and error image are the same default avatar, so a null path or a
            // failed load never leaves the previous master's face in a recycled row.
            Glide.with(mContext).load(item.imagePath)
                    .placeholder(R.drawable.icon_default_person)
                    .error(R.drawable.icon_default_person)
                    .transform(new CircleTransform(mContext))
                    .into(avatarImg);
            nameText.setText(item.userName);
            // userSex "0" is male, "1" female; anything else hides the icon.
            if ("0".equals(item.userSex)) {
                genderImg.setVisibility(View.VISIBLE);
                genderImg.setImageResource(R.drawable.icon_gender_mail);
            } else if ("1".equals(item.userSex)) {
                genderImg.setVisibility(View.VISIBLE);
                genderImg.setImageResource(R.drawable.icon_gender_femail);
            } else {
                // Setting GONE on this path keeps a recycled row from showing the previous
                // master's icon.
                genderImg.setVisibility(View.GONE);
            }
            // The cast turns integral into the float that setStar takes.
            ratingBar.setStar((float) item.integral);
            // TextUtils.isEmpty is true for both null and "", so either one shows the fallback
            // text.
            addressText.setText(TextUtils.isEmpty(item.placeResidence) ? "暂无地址" : item.placeResidence);
            descText.setText(TextUtils.isEmpty(item.personalProfile) ? "这个人很懒，什么都没说" : item.personalProfile);
            // Counts go through String concatenation; setText(int) would read them as resource ids.
            commentText.setText("评价 " + item.commentNum);
            viewText.setText("浏览 " + item.viewNum);
            // likeNum goes through TextUtils.isEmpty, so it is text here. Null or empty shows "点赞
            // 0" rather than "点赞 null".
            likeText.setText("点赞 " + (TextUtils.isEmpty(item.likeNum) ? "0" : item.likeNum));
            // Runs on every bind because the FlexboxLayout still holds the tag views of the row's
            // previous item.
            setLabels(item.labelNames);

            // The position is read at tap time, so rows shifted by a removal report their current place.
            itemView.setOnClickListener(v -> {
                if (mClickCollectionListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an update for
                    // this row is pending, and the listener receives that value as it is.
                    mClickCollectionListener.onCollectionItemClick(item, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (mClickOnLongListener != null) {
                    mClickOnLongListener.onClickOnLongItem(item, getAdapterPosition());
                }
                // Consumed, so the long press does not also open the master.
                return true;
            });
        }

        /**
         * Rebuilt on every bind, two tags a line, as in the masters list.
         */
        private void setLabels(List<String> labels) {
            // Clearing first keeps a recycled row from keeping tags of the item it showed before.
            flexboxLayout.removeAllViews();
            if (labels == null || labels.isEmpty()) {
                // A null or empty list hides the layout so it takes no room. The next bind that
                // has tags makes it visible again.
                flexboxLayout.setVisibility(View.GONE);
                return;
            }
            flexboxLayout.setVisibility(View.VISIBLE);
            for (String label : labels) {
                TextView textView = new TextView(mContext);
                // Each tag is a new TextView styled in code: bg_tags background, 10dp text,
                // centred, text_color_454545.
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tags));
                textView.setText(label);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_454545));
                // addView gives the TextView FlexboxLayout's default LayoutParams, which is why
                // they are read back only after adding. A basis of 0.5 gives each tag half a line,
                // so three tags take two lines. The instanceof check guards the cast.
                flexboxLayout.addView(textView);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                    ((FlexboxLayout.LayoutParams) layoutParams).flexBasisPercent = 0.5f;
                }
            }
        }
    }

    /**
     * Each setter replaces the previous listener; passing null switches that gesture off.
     */
    public void setClickCollectionItemListener(ClickCollectionListener listener) {
        this.mClickCollectionListener = listener;
    }

    public void setClickCencalItemListener(ClickCencalListener listener) {
        this.mClickCencalListener = listener;
    }

    public void setClickOnLongItemListener(ClickOnLongListener listener) {
        this.mClickOnLongListener = listener;
    }

    /**
     * A tap on the row.
     */
    public interface ClickCollectionListener {
        void onCollectionItemClick(Collection collection, int position);
    }

    /**
     * The row's "取消收藏" button.
     */
    public interface ClickCencalListener {
        void onClickCenItemClick(Collection collection, int position);
    }

    /**
     * A long press on the row.
     */
    public interface ClickOnLongListener {
        void onClickOnLongItem(Collection collection, int position);
    }
}
