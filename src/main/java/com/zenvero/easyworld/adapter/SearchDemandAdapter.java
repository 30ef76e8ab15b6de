/*
 * Shows a list of Demand records as item_demand rows and reports row taps to a listener.
 * createCustomViewHolder inflates each row, and bindCustomViewHolder hands each item to its
 * ViewHolder's onBind. onBind fills the avatar, name, badges, profile, reward, date, description,
 * labels, address and counts, and wires an image grid and a click handler. The ViewHolder is
 * non-static, so it reads the adapter's context and listener, and setItemClickListener must run
 * before any row is tapped.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mob.tools.utils.ResHelper;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.im.util.GlideRoundTransform;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchDemandAdapter extends CommonAdapter<Demand, SearchDemandAdapter.ViewHolder> {

    /**
     * Read inside each row's click handler at tap time, so it must be set before the first tap,
     * and replacing it affects all rows at once.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Context supplied by the creator; Glide requests for both the avatar and the grid images are
     * scoped to it rather than to the row's view.
     */
    private Context mContext;

    public SearchDemandAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public SearchDemandAdapter.ViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets the same row layout, and the holder binds its fields in its own
        // constructor.
        return new SearchDemandAdapter.ViewHolder(inflateView(R.layout.item_demand, viewGroup));
    }

    @Override
    public void bindCustomViewHolder(SearchDemandAdapter.ViewHolder holder, Demand item, int position) {
        holder.onBind(item, position);
    }


    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.signature_text)
        TextView signatureText;

        @BindView(R.id.money_text)
        TextView moneyText;
        @BindView(R.id.date_text)
        TextView dateText;
        @BindView(R.id.desc_text)
        TextView descText;
        @BindView(R.id.nine_view)
        NineGridImageView nineView;

        @BindView(R.id.tags1_text)
        TextView tags1Text;
        @BindView(R.id.tags2_text)
        TextView tags2Text;
        @BindView(R.id.tags3_text)
        TextView tags3Text;
        @BindView(R.id.tags4_text)
        TextView tags4Text;

        @BindView(R.id.address_text)
        TextView addressText;
        @BindView(R.id.read_count_text)
        TextView readCountText;
        @BindView(R.id.evaluate_count_text)
        TextView evaluateCountText;

        @BindView(R.id.tab_layout)
        LinearLayout tabLayout;

        @BindView(R.id.phone_img)
        ImageView phoneImg;
        @BindView(R.id.idCard_img)
        ImageView idCardImg;

        /**
         * One grid adapter per holder, reused across binds; it only draws and opens the images,
         * while the image list itself is handed to the grid on each bind.
         */
        private NineGridImageViewAdapter<Demand.Files> mAdapter = new NineGridImageViewAdapter<Demand.Files>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Demand.Files files) {
                Glide.with(mContext).load(files.getFileUrl())
                        .placeholder(R.drawable.icon_default_item)
                        .error(R.drawable.icon_default_item)
                        .into(imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<Demand.Files> list) {
                super.onItemImageClick(context, imageView, index, list);
                // Collects the URL of every image in the list, in list order, and opens the
                // preview with the tapped index unchanged, so a tap on the second of three images
                // opens the preview on that same entry.
                ArrayList<String> photoList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    photoList.add(list.get(i).getFileUrl());
                }
                PreviewPictureActivity.jumpTo(context, photoList, index);
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding here, once per holder, fills the @BindView fields before onBind can run.
            ButterKnife.bind(this, itemView);
        }


        public void onBind(Demand item, int position) {
            // 九宫格布局
            nineView.setAdapter(mAdapter);
            // The adapter is set before the image data on each bind; the list comes from the
            // item's files, and each file is drawn through mAdapter's onDisplayImage.
            nineView.setImagesData(item.getFileUrl());

            // 头像与名字
            nameText.setText(item.getUserName());
            // 头像
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // The corner radius is half the avatar's layout-param width passed through
            // ResHelper.dipToPx, so a width of 80 passes 40 to the conversion; CenterCrop runs
            // before the rounding.
            Glide.with(mContext)
                    .load(item.getImagePath())
                    .placeholder(R.drawable.icon_default_person)
                    .error(R.drawable.icon_default_person)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, ResHelper.dipToPx(mContext, lp.width / 2)))
                    .into(imageView);

            // 审核标志
            int phoneStatus = item.getPhoneStatus();
            // Each badge is shown only on an exact match with its verified constant and is
            // explicitly hidden otherwise, because a reused row may still show the previous item's
            // badge.
            if (Constants.PHONE_VERIFIED == phoneStatus) {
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
            // 签名
            signatureText.setText(TextUtils.isEmpty(item.getPersonalProfile()) ? "这个人很懒，什么都没说" : item.getPersonalProfile());
            // 悬赏金额
            int rewards = (int) item.getRewards();
            // The reward is cast to int before the checks; -1 and 0 each map to their own fixed
            // text, and any other value, such as 50, shows as "50币".
            if (-1 == rewards) {
                moneyText.setText("无");
            } else if (rewards == 0) {
                moneyText.setText("面议");
            } else {
                moneyText.setText(rewards + "币");
            }

            // 问题发布日期
            dateText.setText(item.getCreateTime());
            // 问题简介
            descText.setText(item.getProblemDescription());
            // 标签
            checkVisible(item);
            // 地址
            String address = item.getPlaceResidence();
            // An empty or null residence falls back to a fixed placeholder, so the address line
            // never shows empty.
            if (TextUtils.isEmpty(address)) {
                addressText.setText("暂无地址");
            } else {
                addressText.setText(address);
            }
            // 浏览量
            readCountText.setText(String.valueOf(item.getViewCount()));
            // 评论量
            evaluateCountText.setText(String.valueOf(item.getCommentCount()));
            // The handler captures this bind's item and position and is replaced on every bind, so
            // a reused row reports the item it currently shows.
            itemView.setOnClickListener(view -> {
                mItemClickListener.onItemClick(item, position);
            });
        }


        /**
         * Packs the non-empty question labels, in order 1 to 4, into the leftmost tag slots and
         * makes each remaining slot INVISIBLE, so it keeps its space; only when all four labels
         * are empty does the whole tag row go GONE. For example, labels (empty, A, empty, B) give
         * tags1 = A and tags2 = B, with tags3 and tags4 invisible. Each branch sets the visibility
         * of all four slots, which a reused row needs, so any change to one path must keep that.
         */
        private void checkVisible(Demand item) {
            boolean isLabel1Empty, isLabel2Empty, isLabel3Empty, isLabel4Empty;
            isLabel1Empty = isLabel2Empty = isLabel3Empty = isLabel4Empty = false;
            if (TextUtils.isEmpty(item.getQuestionLabel1())) {
                isLabel1Empty = true;
            }
            if (TextUtils.isEmpty(item.getQuestionLabel2())) {
                isLabel2Empty = true;
            }
            if (TextUtils.isEmpty(item.getQuestionLabel3())) {
                isLabel3Empty = true;
            }
            if (TextUtils.isEmpty(item.getQuestionLabel4())) {
                isLabel4Empty = true;
            }

            // The slots are left untouched in this case because hiding the parent hides them too.
            if (isLabel1Empty && isLabel2Empty && isLabel3Empty && isLabel4Empty) {
                // 全无标签，隐藏
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                if (isLabel1Empty) {
                    // With label 1 empty there are at most three labels, so slot 4 is never filled
                    // on this path.
                    tags4Text.setVisibility(View.INVISIBLE);
                    // 一号没标签
                    if (isLabel2Empty) {
                        // 二号也没标签
                        tags3Text.setVisibility(View.INVISIBLE);
                        // 三号也没标签
                        if (isLabel3Empty) {
                            // Only label 4 is present: it moves to slot 1, and slots 2 to 4 stay
                            // invisible.
                            tags2Text.setVisibility(View.INVISIBLE);
                            // 四号有标签
                            tags1Text.setVisibility(View.VISIBLE);
                            tags1Text.setText(item.getQuestionLabel4());
                        } else {
                            // 三号有标签
                            tags1Text.setVisibility(View.VISIBLE);
                            tags1Text.setText(item.getQuestionLabel3());
                            if (isLabel4Empty) {
                                tags2Text.setVisibility(View.INVISIBLE);
                            } else {
                                tags2Text.setVisibility(View.VISIBLE);
                                tags2Text.setText(item.getQuestionLabel4());
                            }
                        }
                    } else {
                        // 二号有标签
                        tags1Text.setVisibility(View.VISIBLE);
                        tags1Text.setText(item.getQuestionLabel2());
                        // 三号也没标签
                        if (isLabel3Empty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                            if (isLabel4Empty) {
                                tags2Text.setVisibility(View.INVISIBLE);
                            } else {
                                tags2Text.setVisibility(View.VISIBLE);
                                tags2Text.setText(item.getQuestionLabel4());
                            }
                        } else {
                            // 三号有标签
                            tags2Text.setText(item.getQuestionLabel3());
                            tags2Text.setVisibility(View.VISIBLE);
                            // 四号也没标签
                            if (isLabel4Empty) {
                                tags3Text.setVisibility(View.INVISIBLE);
                            } else {
                                // 四号有标签
                                tags3Text.setText(item.getQuestionLabel4());
                                tags3Text.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // 一号有标签
                    tags1Text.setVisibility(View.VISIBLE);
                    tags1Text.setText(item.getQuestionLabel1());
                    // 二号没标签
                    if (isLabel2Empty) {
                        // With label 1 present but label 2 empty, at most three labels remain, so
                        // slot 4 is hidden and labels 3 and 4 slide into slots 2 and 3.
                        tags4Text.setVisibility(View.INVISIBLE);
                        // 三号也没标签
                        if (isLabel3Empty) {
                            tags3Text.setVisibility(View.INVISIBLE);
                            if (isLabel4Empty) {
                                tags2Text.setVisibility(View.INVISIBLE);
                            } else {
                                tags2Text.setVisibility(View.VISIBLE);
                                tags2Text.setText(item.getQuestionLabel4());
                            }
                        } else {
                            // 三号有标签
                            tags2Text.setText(item.getQuestionLabel3());
                            tags2Text.setVisibility(View.VISIBLE);
                            if (isLabel4Empty) {
                                // 四号没标签
                                tags3Text.setVisibility(View.INVISIBLE);
                            } else {
                                tags3Text.setText(item.getQuestionLabel4());
                                tags3Text.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // 二号有标签
                        tags2Text.setVisibility(View.VISIBLE);
                        tags2Text.setText(item.getQuestionLabel2());
                        // 三号没标签
                        if (isLabel3Empty) {
                            // Labels 1 and 2 fill their own slots; with label 3 missing, label 4
                            // moves to slot 3 and slot 4 is hidden.
                            tags4Text.setVisibility(View.INVISIBLE);
                            if (isLabel4Empty) {
                                tags3Text.setVisibility(View.INVISIBLE);
                            } else {
                                tags3Text.setVisibility(View.VISIBLE);
                                tags3Text.setText(item.getQuestionLabel4());
                            }
                        } else {
                            // 三号有标签
                            tags3Text.setText(item.getQuestionLabel3());
                            tags3Text.setVisibility(View.VISIBLE);
                            // 四号没标签
                            if (isLabel4Empty) {
                                tags4Text.setVisibility(View.INVISIBLE);
                            } else {
                                // 四号有标签
                                tags4Text.setText(item.getQuestionLabel4());
                                tags4Text.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setItemClickListener(SearchDemandAdapter.ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped Demand and the adapter position captured when that row was last bound.
     */
    public interface ItemClickListener {
        void onItemClick(Demand item, int position);
    }
}
