/*
 * Shows Photo images in item_photo cells, loading each image path with Glide and showing a default
 * drawable while it loads. A listener can be stored through setInteractiveListener.
 */
package com.zenvero.easyworld.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Photo;

public class MasterPhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    private InteractiveListener mListener;

    public MasterPhotoAdapter() {
        super(R.layout.item_photo);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Photo photo) {
        Glide.with(mContext).load(photo.getImagePath()).placeholder(R.drawable.icon_default_item).into((ImageView) viewHolder.getView(R
                .id.iv_photo));
    }


    public void setInteractiveListener(MasterPhotoAdapter.InteractiveListener interactiveListener) {
        this.mListener = interactiveListener;
    }

    /**
     * Callback for a tap on a photo, given the adapter and the tapped position.
     */
    public interface InteractiveListener {

        void onItemClick(BaseQuickAdapter adapter, int position);
    }
}
