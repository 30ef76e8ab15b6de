/*
 * Binds Okia profiles into item_profession rows through BaseQuickAdapter: text fields, a rounded
 * avatar loaded by Glide, a gender icon, a star rating from the integral value, and a flexbox of
 * label tags rebuilt on every bind. update adds one to a row's like count in place and asks the
 * list to redraw only that row.
 */
package com.zenvero.easyworld.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.view.RatingBar;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 专业人士
 */

public class MasterAdapter extends BaseQuickAdapter<Okia, BaseViewHolder> {

    public MasterAdapter() {
        super(R.layout.item_profession);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Okia okia) {
        // TextUtils.isEmpty treats null and "" alike, so a missing address or profile shows a
        // fixed fallback text instead of a blank field.
        viewHolder.setText(R.id.tv_name, okia.getNickName())
                .setText(R.id.tv_address, TextUtils.isEmpty(okia.getPlaceResidence()) ? "暂无地址" : okia.getPlaceResidence())
                .setText(R.id.tv_desc, TextUtils.isEmpty(okia.getPersonalProfile()) ? "这个人很懒，什么都没说" : okia
                        .getPersonalProfile())
                .setText(R.id.tv_reply, okia.getViewNum())
                .setText(R.id.tv_fabulous, okia.getLikeNum());
        // The same drawable serves as placeholder while loading and as the error image; corners
        // get radius 10 and margin 0 on all four sides, and the image fades in over 1000 ms.
        Glide.with(mContext).load(okia.getImagePath()).placeholder(R.drawable.icon_default_item).error(R.drawable
                        .icon_default_item).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation
                        .CornerType.ALL)).crossFade
                (1000).into(((ImageView) viewHolder.getView(R.id.iv_cover)));

        // sex "0" is male, "1" female; anything else hides the icon.
        viewHolder.getView(R.id.iv_gender).setVisibility("0".equals(okia.getSex()) || "1".equals(okia.getSex()) ? View.VISIBLE : View.GONE);
        if ("0".equals(okia.getSex())) {
            ((ImageView) viewHolder.getView(R.id.iv_gender)).setImageResource(R.drawable.icon_gender_mail);
        } else if ("1".equals(okia.getSex())) {
            ((ImageView) viewHolder.getView(R.id.iv_gender)).setImageResource(R.drawable.icon_gender_femail);
        }
        ((RatingBar) viewHolder.getView(R.id.ra_trophy)).setStar(okia.getIntegral());
        ((FlexboxLayout) viewHolder.getView(R.id.flexbox_layout)).removeAllViews();
        // The flexbox was emptied just above because rows are recycled, so a reused row does not
        // keep the previous profile's tags; a null or empty label list leaves it empty, otherwise
        // one tag TextView is added per label.
        List<String> strLabel = okia.getLableNameList();
        if (strLabel != null && strLabel.size() > 0) {
            for (String s : strLabel) {
                TextView textView = new TextView(mContext);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tags));
                textView.setText(s);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_454545));
                ((FlexboxLayout) viewHolder.getView(R.id.flexbox_layout)).addView(textView);
                // Layout params exist only after addView, and the instanceof check guards the
                // flexbox-specific type; a basis of 0.5 makes each tag take half the row width, so
                // tags sit two per line.
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                    ((FlexboxLayout.LayoutParams) layoutParams).flexBasisPercent = 0.5f;
                }
            }
        }
    }

    /**
     * The like count is stored as a string: an empty string counts as 0, so "" becomes "1" and "7"
     * becomes "8", while text that is not a number throws NumberFormatException. notifyItemChanged
     * then rebinds just that row.
     */
    public void update(int position) {
        Okia okia = getItem(position);
        String likeNum = okia.getLikeNum();
        okia.setLikeNum(String.valueOf((likeNum.isEmpty() ? 0 : Integer.parseInt(likeNum)) + 1));
        notifyItemChanged(position);
    }
}
