/*
 * Binds Okia rows into item_profession through the static OkiaViewHolder, which OkiaAdapter also
 * uses, so the two lists look alike. bind sets the texts with fallbacks, loads the cover with
 * rounded corners, picks the gender icon, sets the stars and rebuilds the skill tags. The click is
 * attached in bindCustomViewHolder, not in the holder, and opens MasterDetailActivity.jumpTo with
 * the master's user id. OkiaViewHolder stores no Context, so each adapter passes one into bind.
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
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.view.RatingBar;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 搜索大神结果。Okia rows drawn like the masters list (item_profession). The search screen sets no
 * listener, so a tap opens the master's profile from here.
 */
public class SearchDetailAdapter extends CommonAdapter<Okia, SearchDetailAdapter.OkiaViewHolder> {

    /**
     * Passed to OkiaViewHolder.bind for Glide and resource lookups, and to
     * MasterDetailActivity.jumpTo when a row is tapped.
     */
    private Context mContext;

    public SearchDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public SearchDetailAdapter.OkiaViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new SearchDetailAdapter.OkiaViewHolder(inflateView(R.layout.item_profession, parent));
    }

    @Override
    public void bindCustomViewHolder(SearchDetailAdapter.OkiaViewHolder holder, Okia item, int position) {
        holder.bind(mContext, item);
        // Set on every bind, and the lambda captures the item rather than a position, so a
        // recycled row opens the master it currently shows.
        holder.itemView.setOnClickListener(v -> MasterDetailActivity.jumpTo(mContext, item.getUserId()));
    }

    /**
     * One item_profession row. OkiaAdapter draws its rows with it too; the click stays with each
     * adapter.
     */
    public static class OkiaViewHolder extends BaseViewHolder {
        TextView nameText;
        TextView addressText;
        TextView descText;
        TextView replyText;
        TextView fabulousText;
        ImageView coverImg;
        ImageView genderImg;
        RatingBar ratingBar;
        FlexboxLayout flexboxLayout;

        public OkiaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_address);
            descText = itemView.findViewById(R.id.tv_desc);
            replyText = itemView.findViewById(R.id.tv_reply);
            fabulousText = itemView.findViewById(R.id.tv_fabulous);
            coverImg = itemView.findViewById(R.id.iv_cover);
            genderImg = itemView.findViewById(R.id.iv_gender);
            // In this layout the star bar's id is ra_trophy, not rb_star as in the evaluation
            // rows.
            ratingBar = itemView.findViewById(R.id.ra_trophy);
            flexboxLayout = itemView.findViewById(R.id.flexbox_layout);
        }

        /**
         * Sets every view of the row, so a recycled row keeps nothing of the previous master.
         */
        void bind(Context context, Okia okia) {
            // Null and empty addresses and profiles get fixed texts; the view and like counts fall
            // back to "0".
            nameText.setText(okia.getNickName());
            addressText.setText(TextUtils.isEmpty(okia.getPlaceResidence()) ? "暂无地址" : okia.getPlaceResidence());
            descText.setText(TextUtils.isEmpty(okia.getPersonalProfile()) ? "这个人很懒，什么都没说" : okia.getPersonalProfile());
            // The view count goes into replyText (tv_reply). getViewNum and getLikeNum return
            // text, so an empty value shows "0".
            replyText.setText(TextUtils.isEmpty(okia.getViewNum()) ? "0" : okia.getViewNum());
            fabulousText.setText(TextUtils.isEmpty(okia.getLikeNum()) ? "0" : okia.getLikeNum());
            // RoundedCornersTransformation is given radius 10, margin 0 and CornerType.ALL, so all
            // four corners of the cover are rounded. icon_default_item shows while loading and on
            // failure.
            Glide.with(context).load(okia.getImagePath())
                    .placeholder(R.drawable.icon_default_item)
                    .error(R.drawable.icon_default_item)
                    .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(coverImg);
            // sex "0" is male, "1" female; anything else hides the icon.
            if ("0".equals(okia.getSex())) {
                genderImg.setVisibility(View.VISIBLE);
                genderImg.setImageResource(R.drawable.icon_gender_mail);
            } else if ("1".equals(okia.getSex())) {
                genderImg.setVisibility(View.VISIBLE);
                genderImg.setImageResource(R.drawable.icon_gender_femail);
            } else {
                // GONE for any other value, so a recycled row never keeps the previous master's
                // icon.
                genderImg.setVisibility(View.GONE);
            }
            // getIntegral goes to setStar directly, with no parsing or fallback.
            ratingBar.setStar(okia.getIntegral());
            setLabels(context, okia.getLableNameList());
        }

        /**
         * Skill tags, two a line, rebuilt on every bind.
         */
        private void setLabels(Context context, List<String> labels) {
            // Clearing first keeps a recycled row from holding the previous master's tags.
            flexboxLayout.removeAllViews();
            if (labels == null) {
                // With null labels the cleared layout stays visible and empty. An empty list ends
                // the same way after the loop runs zero times.
                return;
            }
            for (String label : labels) {
                TextView textView = new TextView(context);
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_tags));
                textView.setText(label);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.text_color_454545));
                // addView fills in FlexboxLayout's default LayoutParams, which are read back just
                // after. A basis of 0.5 gives each tag half a line, so five tags take three lines.
                // The instanceof check guards the cast.
                flexboxLayout.addView(textView);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                    ((FlexboxLayout.LayoutParams) layoutParams).flexBasisPercent = 0.5f;
                }
            }
        }
    }
}
