/*
 * Shows a person's photos in item_photo1 cells, where an item with an empty image path stands for
 * an add tile instead of a photo. Taps, long presses and the add tile all report to one
 * InteractiveListener, which must be set before the user touches a cell.
 */
package com.zenvero.easyworld.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Photo;

public class PersonPhotoAdapter  extends BaseQuickAdapter<Photo, BaseViewHolder> {



    private InteractiveListener mListener;

    public PersonPhotoAdapter() {
        super(R.layout.item_photo1);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final Photo photo) {
        // Recycled cells can still hold a delete listener from a photo, so the add tile clears the
        // long-click listener after setting its own tap handler.
        if (TextUtils.isEmpty(photo.getImagePath())) {
            ((ImageView) viewHolder.getView(R.id.iv_photo)).setImageResource(R.drawable.icon_grzx_add);
            viewHolder.getView(R.id.iv_photo).setOnClickListener(v -> {
                mListener.onAddClick();
            });
            viewHolder.getView(R.id.iv_photo).setOnLongClickListener(null);
        } else {
            Glide.with(mContext).load(photo.getImagePath()).placeholder(R.drawable.icon_default_item).into((ImageView) viewHolder
                    .getView(R.id.iv_photo));
            viewHolder.getView(R.id.iv_photo).setOnClickListener(v -> {
                // The position is read when the tap happens, not at bind time, so it stays correct
                // after rows above have moved.
                mListener.onItemClick(this, viewHolder.getLayoutPosition());
            });
            viewHolder.getView(R.id.iv_photo).setOnLongClickListener(v -> {
                mListener.onDelete(photo);
                // Returning true consumes the long press, so the delete request does not also fire
                // a tap.
                return true;
            });
        }
    }
    public void setInteractiveListener(InteractiveListener interactiveListener) {
        this.mListener = interactiveListener;
    }

    public interface InteractiveListener {
        void onDelete(Photo photo);

        void onItemClick(BaseQuickAdapter adapter, int position);

        void onAddClick();
    }
}
