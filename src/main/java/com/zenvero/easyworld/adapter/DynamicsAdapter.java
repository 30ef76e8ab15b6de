/*
 * Binds Dynamic posts into item_dynamic rows through BaseQuickAdapter.convert. Each row shows the
 * user name, the date trimmed to yyyy-MM-dd, the profile with a fixed fallback, the content, the
 * view and praise counts, a circle-cropped avatar and a nine-picture grid. One
 * NineGridImageViewAdapter instance is shared by every row. It loads each file with Picasso and,
 * when a picture is tapped, opens PreviewPictureActivity with all of that row's URLs.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.PreviewPictureActivity;
import com.zenvero.easyworld.model.Dynamic;
import com.zenvero.easyworld.util.CircleTransform;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicsAdapter extends BaseQuickAdapter<Dynamic, BaseViewHolder> {

    public DynamicsAdapter() {
        super(R.layout.item_dynamic);
    }

    /**
     * Created once per adapter rather than per row, so it holds no row-specific state; the grid
     * supplies the list and index on each call.
     */
    private NineGridImageViewAdapter<Dynamic.FileBean> mAdapter = new NineGridImageViewAdapter<Dynamic.FileBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, Dynamic.FileBean files) {
            Picasso.with(mContext).load(files.getFileUrl()).placeholder(R.drawable.icon_default_item)
                    .error(R.drawable.icon_default_item).into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<Dynamic.FileBean> list) {
            super.onItemImageClick(context, imageView, index, list);
            // Building the URL list in the grid's order keeps index pointing at the tapped picture
            // in the preview.
            ArrayList<String> photoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                photoList.add(list.get(i).getFileUrl());
            }
            PreviewPictureActivity.jumpTo(context, photoList, index);
        }
    };

    @Override
    protected void convert(BaseViewHolder viewHolder, Dynamic item) {
        NineGridImageView nineView = viewHolder.getView(R.id.nine_view);
        viewHolder.setText(R.id.name_text, item.getUserName())
                .setText(R.id.date_text, TimeUtil.formatStringToDate(item.getCreateTime(), "yyyy-MM-dd"))
                .setText(R.id.signature_text, TextUtils.isEmpty(item.getPersonalProfile()) ? "暂无简介" : item.getPersonalProfile())
                .setText(R.id.desc_text, item.getContent())
                .setText(R.id.read_count_text, item.getViewCount() + "")
                .setText(R.id.praise_text, item.getPraiseCount() + "");
        Glide.with(mContext).load(item.getImagePath())
                .placeholder(R.drawable.icon_default_person)
                .error(R.drawable.icon_default_person)
                .transform(new CircleTransform(mContext))
                .into((ImageView) viewHolder.getView(R.id.image_view));
        // The adapter is set before the data, so setImagesData renders through mAdapter on each
        // bind.
        nineView.setAdapter(mAdapter);
        nineView.setImagesData(item.getFileUrl());
    }
}
