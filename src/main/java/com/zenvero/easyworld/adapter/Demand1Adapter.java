/*
 * Fills each item_demand row of a demand list with a rounded avatar, the reward text, profile
 * fields, a nine-grid of attached images, up to four question labels and phone and ID verification
 * badges. convert looks up the row's views and stores the label views in instance fields, then
 * calls checkVisible, which reads those fields. While checkVisible runs, the fields therefore hold
 * the views of the row being bound. One shared NineGridImageViewAdapter loads each grid image with
 * Picasso and opens a picture preview when an image is tapped.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.tools.utils.ResHelper;
import com.squareup.picasso.Picasso;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.im.util.GlideRoundTransform;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求列表
 */
public class Demand1Adapter extends BaseQuickAdapter<Demand, BaseViewHolder> {
    /**
     * Shared by every row's grid. It has no fields of its own and gets the file list on each call.
     */
    private NineGridImageViewAdapter<Demand.Files> mAdapter = new NineGridImageViewAdapter<Demand.Files>() {
        @Override
        protected void onDisplayImage(Context context,
                                      ImageView imageView, Demand.Files files) {
            // Each image shows icon_default_item while loading and when loading fails.
            Picasso.with(mContext)
                    .load(files.getFileUrl())
                    .placeholder(R.drawable.icon_default_item)
                    .error(R.drawable.icon_default_item)
                    .into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context,
                                        ImageView imageView, int index, List<Demand.Files> list) {
            super.onItemImageClick(context, imageView, index, list);
            // The preview gets every file's URL in grid order plus the tapped index. For example,
            // tapping the second of three images passes three URLs and index 1.
            ArrayList<String> photoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                photoList.add(list.get(i).getFileUrl());
            }
            PreviewPictureActivity.jumpTo(context, photoList, index);
        }
    };
    /**
     * Reassigned in every convert call and read by checkVisible, so they hold the views of the row
     * currently being bound.
     */
    TextView moneyText;
    LinearLayout tabLayout;
    TextView tags1Text;
    TextView tags2Text;
    TextView tags3Text;
    TextView tags4Text;

    public Demand1Adapter() {
        super(R.layout.item_demand);
    }

    @Override
    protected void convert(BaseViewHolder helper, Demand item) {
        // The int cast drops any fraction. -1 shows "无" and 0 shows "面议", while any other value is
        // shown with "币", so a reward of 50 shows "50币".
        int money = (int) item.getRewards();
        ImageView imageView = helper.getView(R.id.image_view);
        moneyText = helper.getView(R.id.money_text);
        NineGridImageView nineView = helper.getView(R.id.nine_view);
        tabLayout = helper.getView(R.id.tab_layout);
        tags1Text = helper.getView(R.id.tags1_text);
        tags2Text = helper.getView(R.id.tags2_text);
        tags3Text = helper.getView(R.id.tags3_text);
        tags4Text = helper.getView(R.id.tags4_text);
        ImageView phoneImg = helper.getView(R.id.phone_img);
        ImageView idCardImg = helper.getView(R.id.idCard_img);

        if (-1 == money) {
            moneyText.setText("无");
        } else if (money == 0) {
            moneyText.setText("面议");
        } else {
            moneyText.setText(money + "币");
        }


        // The corner radius is half the avatar's layout width, passed through ResHelper.dipToPx. A
        // width of 80 gives 40 before conversion, and so does 81, because this is integer
        // division.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        Glide.with(mContext)
                .load(item.getImagePath())
                .placeholder(R.drawable.icon_default_person)
                .error(R.drawable.icon_default_person)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, ResHelper.dipToPx(mContext, lp.width / 2)))
                .into(imageView);

        helper.setText(R.id.name_text, item.getUserName())
                .setText(R.id.signature_text, TextUtils.isEmpty(item.getPersonalProfile()) ? "这个人很懒，什么都没说" : item.getPersonalProfile())
                .setText(R.id.date_text, item.getCreateTime())
                .setText(R.id.desc_text, item.getProblemDescription())
                .setText(R.id.address_text, TextUtils.isEmpty(item.getPlaceResidence()) ? "暂无地址" : item.getPlaceResidence())
                .setText(R.id.read_count_text, String.valueOf(item.getViewCount()))
                .setText(R.id.evaluate_count_text, String.valueOf(item.getCommentCount()));

        // Must come after the lookups above, since checkVisible uses the label view fields they
        // set.
        checkVisible(item);

        nineView.setAdapter(mAdapter);
        nineView.setImagesData(item.getFileUrl());

        int phoneStatus = item.getPhoneStatus();
        // Each badge is set in both branches, so a recycled row never keeps the previous item's
        // visibility.
        if (Constants.PHONE_VERIFIED == phoneStatus) { //显示
            phoneImg.setVisibility(View.VISIBLE);
        } else {
            phoneImg.setVisibility(View.GONE);
        }

        int idCardStatus = item.getIdCardStatus();
        if (Constants.ID_VERYFIED == idCardStatus) {
            idCardImg.setVisibility(View.VISIBLE);
        } else {
            idCardImg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示问题标签
     */
    private void checkVisible(Demand item) {
        // Packs the non-empty labels, in the order 1 to 4, into the leftmost slots starting at
        // tags1Text. The remaining slots are hidden with INVISIBLE, which keeps their space.
        // Whenever the tag row is shown, every branch sets the visibility of all four slots.
        // Example: the labels "A", "", "C", "D" put A in tags1, C in tags2 and D in tags3, and
        // hide tags4.
        boolean labelText1IsEmpty = false;
        boolean labelText2IsEmpty = false;
        boolean labelText3IsEmpty = false;
        boolean labelText4IsEmpty = false;

        if (TextUtils.isEmpty(item.getQuestionLabel1())) {
            labelText1IsEmpty = true;
        }
        if (TextUtils.isEmpty(item.getQuestionLabel2())) {
            labelText2IsEmpty = true;
        }
        if (TextUtils.isEmpty(item.getQuestionLabel3())) {
            labelText3IsEmpty = true;
        }
        if (TextUtils.isEmpty(item.getQuestionLabel4())) {
            labelText4IsEmpty = true;
        }

        // With all four labels empty, the whole tag row is removed (GONE) and the slots'
        // visibility is left as it was.
        if (labelText1IsEmpty && labelText2IsEmpty && labelText3IsEmpty && labelText4IsEmpty) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            // Label 1 is empty, so at most three labels remain: tags4 is hidden and the other
            // labels shift left by one.
            if (labelText1IsEmpty) {
                tags4Text.setVisibility(View.INVISIBLE);
                if (labelText2IsEmpty) {
                    tags3Text.setVisibility(View.INVISIBLE);
                    // Only label 4 can be present here, because the all-empty case was handled
                    // above, so it goes in tags1.
                    if (labelText3IsEmpty) {
                        tags2Text.setVisibility(View.INVISIBLE);
                        tags1Text.setVisibility(View.VISIBLE);
                        tags1Text.setText(item.getQuestionLabel4());
                    } else {
                        tags1Text.setVisibility(View.VISIBLE);
                        tags1Text.setText(item.getQuestionLabel3());
                        if (labelText4IsEmpty) {
                            tags2Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags2Text.setVisibility(View.VISIBLE);
                            tags2Text.setText(item.getQuestionLabel4());

                        }
                    }
                } else {
                    // Label 2 takes tags1 because label 1 is empty. Labels 3 and 4 then fill tags2
                    // and tags3 in order.
                    tags1Text.setVisibility(View.VISIBLE);
                    tags1Text.setText(item.getQuestionLabel2());
                    if (labelText3IsEmpty) {
                        tags3Text.setVisibility(View.INVISIBLE);
                        if (labelText4IsEmpty) {
                            tags2Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags2Text.setVisibility(View.VISIBLE);
                            tags2Text.setText(item.getQuestionLabel4());
                        }
                    } else {
                        tags2Text.setText(item.getQuestionLabel3());
                        tags2Text.setVisibility(View.VISIBLE);
                        if (labelText4IsEmpty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags3Text.setText(item.getQuestionLabel4());
                            tags3Text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Label 1 is present, so it takes tags1.
                tags1Text.setVisibility(View.VISIBLE);
                tags1Text.setText(item.getQuestionLabel1());
                // Label 2 is empty, so tags4 cannot be filled, and labels 3 and 4 move into tags2
                // and tags3 when present.
                if (labelText2IsEmpty) {
                    tags4Text.setVisibility(View.INVISIBLE);
                    if (labelText3IsEmpty) {
                        tags3Text.setVisibility(View.INVISIBLE);
                        if (labelText4IsEmpty) {
                            tags2Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags2Text.setVisibility(View.VISIBLE);
                            tags2Text.setText(item.getQuestionLabel4());
                        }
                    } else {
                        tags2Text.setText(item.getQuestionLabel3());
                        tags2Text.setVisibility(View.VISIBLE);
                        if (labelText4IsEmpty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags3Text.setText(item.getQuestionLabel4());
                            tags3Text.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Labels 1 and 2 are both present: tags2 holds label 2, and tags3 and tags4
                    // depend on labels 3 and 4.
                    tags2Text.setVisibility(View.VISIBLE);
                    tags2Text.setText(item.getQuestionLabel2());
                    // Label 3 is empty, so label 4, if present, moves up into tags3 and tags4 is
                    // hidden.
                    if (labelText3IsEmpty) {
                        tags4Text.setVisibility(View.INVISIBLE);
                        if (labelText4IsEmpty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags3Text.setVisibility(View.VISIBLE);
                            tags3Text.setText(item.getQuestionLabel4());
                        }
                    } else {
                        // Labels 1 to 3 are all present, so each keeps its own slot and tags4
                        // depends only on label 4.
                        tags3Text.setText(item.getQuestionLabel3());
                        tags3Text.setVisibility(View.VISIBLE);
                        if (labelText4IsEmpty) {
                            tags4Text.setVisibility(View.INVISIBLE);
                        } else {
                            tags4Text.setText(item.getQuestionLabel4());
                            tags4Text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
