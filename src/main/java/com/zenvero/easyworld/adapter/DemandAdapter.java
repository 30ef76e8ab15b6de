/*
 * Shows Demand records in a RecyclerView list whose header and footer slots come from
 * BaseRecyclerAdapter. onCreateDefaultViewHolder inflates item_demand into a ViewHolder whose
 * fields ButterKnife fills. onBindDefaultViewHolder hands each Demand to ViewHolder.bind, which
 * loads the avatar and picture grid, sets the badges, reward, date, text, labels, address and
 * counts, and wires the row click. Row clicks go to the ItemClickListener given through
 * setClickNewsItemListener. The header holder just wraps the base class's mHeaderView and has no
 * bind step.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class DemandAdapter extends BaseRecyclerAdapter<Demand> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * Kept from the constructor for the Glide and Picasso loads and for the dip conversion inside
     * the holders.
     */
    private Context mContext;
    /**
     * Each row's click handler calls this without a null check, so it needs to be assigned before
     * the list is interactive.
     */
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(Demand demand, int position);
    }

    /**
     * BOTH_HEADER_FOOTER is handed to the base adapter. The adapter also registers itself as the
     * loading-header callback, whose onCreateHeaderHolder and onBindHeaderHolder are implemented
     * below.
     */
    public DemandAdapter(Context context) {
        super(context, BOTH_HEADER_FOOTER);
        mContext = context;
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the item its layout params from parent and
        // leaves the attaching to RecyclerView.
        return new ViewHolder(mInflater.inflate(R.layout.item_demand, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Demand demand, int position) {
        ((ViewHolder) holder).bind(demand, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Reuses the single mHeaderView from the base class, so the header shows whatever was
        // placed in that view beforehand.
        return new HeaderViewHolder(mHeaderView);
    }

    /**
     * Left empty, so nothing in the header is updated on bind.
     */
    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The fields are package-private rather than private because the generated
     * DemandAdapter$ViewHolder_ViewBinding in the same package assigns them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
         * Each holder has its own grid adapter. It draws each file with Picasso, using
         * icon_default_item while loading and on failure, and opens the full-screen preview when a
         * picture is tapped.
         */
        private NineGridImageViewAdapter<Demand.Files> mAdapter = new NineGridImageViewAdapter<Demand.Files>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Demand.Files files) {
                Picasso.with(mContext).load(files.getFileUrl()).placeholder(R.drawable.icon_default_item)
                        .error(R.drawable.icon_default_item).into(imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<Demand.Files> list) {
                super.onItemImageClick(context, imageView, index, list);
                // The URLs are copied in list order, so the tapped index still points at the same
                // picture in the preview.
                ArrayList<String> photoList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    photoList.add(list.get(i).getFileUrl());
                }
                PreviewPictureActivity.jumpTo(context, photoList, index);
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Demand demand, int position) {
            // The grid adapter is reattached on every bind before the data is set, so the grid
            // renders the new demand's files through mAdapter.
            nineView.setAdapter(mAdapter);
            nineView.setImagesData(demand.getFileUrl());
            nameText.setText(demand.getUserName());
            // The corner radius comes from half the width in imageView's layout params, run
            // through dipToPx, so it depends on the width set in item_demand. CenterCrop is listed
            // first, so the rounding applies to the already-cropped image.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            Glide.with(mContext).load(demand.getImagePath())
                    .placeholder(R.drawable.icon_default_person)
                    .error(R.drawable.icon_default_person)
                    .transform(new CenterCrop(mContext),
                            new GlideRoundTransform(mContext, ResHelper.dipToPx(mContext, lp.width / 2)))
                    .into(imageView);
            // Both branches set visibility because holders are recycled. Dropping either branch
            // would let a badge from an earlier demand stay on this row, and the same holds for
            // the ID badge below.
            int phoneStatus = demand.getPhoneStatus();
            if (Constants.PHONE_VERIFIED == phoneStatus) {
                phoneImg.setVisibility(View.VISIBLE);
            } else {
                phoneImg.setVisibility(View.GONE);
            }

            int idCardStatus = demand.getIdCardStatus();
            if (Constants.ID_VERYFIED == idCardStatus) {
                idCardImg.setVisibility(View.VISIBLE);
            } else {
                idCardImg.setVisibility(View.GONE);
            }


            // A null or empty profile falls back to a fixed placeholder sentence.
            signatureText.setText(TextUtils.isEmpty(demand.getPersonalProfile()) ? "这个人很懒，什么都没说" : demand.getPersonalProfile());
            // The value is converted to int before the comparisons. -1 shows 无, 0 shows 面议, and
            // anything else shows the number followed by 币, so 50 becomes 50币.
            int rewards = (int) demand.getRewards();
            if (-1 == rewards) {
                moneyText.setText("无");
            } else if (0 == rewards) {
                moneyText.setText("面议");
            } else {
                moneyText.setText(rewards + "币");
            }
            dateText.setText(demand.getCreateTime());
            descText.setText(demand.getProblemDescription());
            checkVisible(demand);
            // A null or empty residence is replaced by the fixed 暂无地址 text.
            String placeResidence = demand.getPlaceResidence();
            if (TextUtils.isEmpty(placeResidence)) {
                addressText.setText("暂无地址");
            } else {
                addressText.setText(placeResidence);
            }
            readCountText.setText(String.valueOf(demand.getViewCount()));
            evaluateCountText.setText(String.valueOf(demand.getCommentCount()));
            // The lambda captures demand and position as they were at bind time. It reads
            // mItemClickListener only when tapped, and each bind replaces the row's previous
            // listener.
            itemView.setOnClickListener(view -> {
                mItemClickListener.onItemClick(demand, position);
            });
        }

        // Shows the non-empty labels packed from the left, hiding the unused slots
        private void checkVisible(Demand demand) {
            // Each flag is true when its label is null or empty, since TextUtils.isEmpty treats
            // both alike.
            boolean isNull1 = false;
            boolean isNull2 = false;
            boolean isNull3 = false;
            boolean isNull4 = false;
            if (TextUtils.isEmpty(demand.getQuestionLabel1())) {
                isNull1 = true;
            }
            if (TextUtils.isEmpty(demand.getQuestionLabel2())) {
                isNull2 = true;
            }
            if (TextUtils.isEmpty(demand.getQuestionLabel3())) {
                isNull3 = true;
            }
            if (TextUtils.isEmpty(demand.getQuestionLabel4())) {
                isNull4 = true;
            }
            // When all four labels are empty, the whole tag row is removed with GONE and the
            // individual slots are left untouched. Otherwise unused slots get INVISIBLE rather
            // than GONE, so they still take up their space in tabLayout.
            if (isNull1 && isNull2 && isNull3 && isNull4) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                // For example, with labels 1 and 3 set and 2 and 4 empty, this branch puts label 1
                // in tags1Text. The label-2-missing path below then puts label 3 in tags2Text and
                // hides tags3Text and tags4Text.
                if (!isNull1) {
                    tags1Text.setVisibility(View.VISIBLE);
                    tags1Text.setText(demand.getQuestionLabel1());
                    if (!isNull2) {
                        tags2Text.setVisibility(View.VISIBLE);
                        tags2Text.setText(demand.getQuestionLabel2());

                        if (!isNull3) {
                            tags3Text.setText(demand.getQuestionLabel3());
                            tags3Text.setVisibility(View.VISIBLE);

                            if (!isNull4) {
                                tags4Text.setText(demand.getQuestionLabel4());
                                tags4Text.setVisibility(View.VISIBLE);
                            } else {
                                tags4Text.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            tags4Text.setVisibility(View.INVISIBLE);
                            if (!isNull4) {
                                tags3Text.setVisibility(View.VISIBLE);
                                tags3Text.setText(demand.getQuestionLabel4());
                            } else {
                                tags3Text.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        tags4Text.setVisibility(View.INVISIBLE);
                        if (!isNull3) {
                            tags2Text.setText(demand.getQuestionLabel3());
                            tags2Text.setVisibility(View.VISIBLE);

                            if (!isNull4) {
                                tags3Text.setText(demand.getQuestionLabel4());
                                tags3Text.setVisibility(View.VISIBLE);
                            } else {
                                tags3Text.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            tags3Text.setVisibility(View.INVISIBLE);
                            if (!isNull4) {
                                tags2Text.setVisibility(View.VISIBLE);
                                tags2Text.setText(demand.getQuestionLabel4());
                            } else {
                                tags2Text.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                } else {
                    tags4Text.setVisibility(View.INVISIBLE);
                    if (!isNull2) {
                        tags1Text.setVisibility(View.VISIBLE);
                        tags1Text.setText(demand.getQuestionLabel2());
                        if (!isNull3) {
                            tags2Text.setText(demand.getQuestionLabel3());
                            tags2Text.setVisibility(View.VISIBLE);
                            if (!isNull4) {
                                tags3Text.setText(demand.getQuestionLabel4());
                                tags3Text.setVisibility(View.VISIBLE);
                            } else {
                                tags3Text.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            tags3Text.setVisibility(View.INVISIBLE);
                            if (!isNull4) {
                                tags2Text.setVisibility(View.VISIBLE);
                                tags2Text.setText(demand.getQuestionLabel4());
                            } else {
                                tags2Text.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        tags3Text.setVisibility(View.INVISIBLE);
                        if (!isNull3) {
                            tags1Text.setVisibility(View.VISIBLE);
                            tags1Text.setText(demand.getQuestionLabel3());
                            if (!isNull4) {
                                tags2Text.setVisibility(View.VISIBLE);
                                tags2Text.setText(demand.getQuestionLabel4());
                            } else {
                                tags2Text.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            tags2Text.setVisibility(View.INVISIBLE);
                            tags1Text.setVisibility(View.VISIBLE);
                            tags1Text.setText(demand.getQuestionLabel4());

                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Rows that were already bound read the field at click time, so
     * they pick up the new listener too.
     */
    public void setClickNewsItemListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
