package com.zenvero.easyworld.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Album;

/**
 * 我的相册。Grid of the user's own albums. A blank Album (id 0, no name), which AlbumActivity appends
 * to the list, is drawn as the "add" cell: a tap on it asks for a new album instead of opening one.
 */
public class AlbumAdpter extends CommonAdapter<Album, AlbumAdpter.ViewHolder> {

    private InteractiveListener mListener;

    @Override
    public AlbumAdpter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new AlbumAdpter.ViewHolder(inflateView(R.layout.item_album, parent));
    }

    @Override
    public void bindCustomViewHolder(AlbumAdpter.ViewHolder holder, Album item, int position) {
        holder.onBind(item);
    }

    /**
     * The blank Album has neither an id nor a name; a real album always has an id.
     */
    private static boolean isAddCell(Album album) {
        return album.getId() == 0 && TextUtils.isEmpty(album.getName());
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView coverImg;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
        }

        /**
         * Every branch sets the image, the text and both listeners, because a recycled cell may have
         * been the add cell before (or the other way round).
         */
        void onBind(Album album) {
            if (isAddCell(album)) {
                Glide.clear(coverImg);
                coverImg.setImageResource(R.drawable.icon_grzx_add);
                nameText.setText("新建相册");
                itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onAddClick();
                    }
                });
                // The add cell cannot be deleted.
                itemView.setOnLongClickListener(null);
                itemView.setLongClickable(false);
            } else {
                Glide.with(itemView.getContext()).load(album.getImagePath())
                        .placeholder(R.drawable.icon_default_item)
                        .error(R.drawable.icon_default_item)
                        .into(coverImg);
                nameText.setText(album.getName());
                itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(album);
                    }
                });
                itemView.setOnLongClickListener(v -> {
                    if (mListener != null) {
                        // AlbumActivity sends this id to /user/delGroup after its confirm dialog.
                        mListener.onLongClick(String.valueOf(album.getId()));
                    }
                    // Consumed, so lifting the finger does not also open the album.
                    return true;
                });
            }
        }
    }

    public void setInteractiveListener(InteractiveListener interactiveListener) {
        this.mListener = interactiveListener;
    }

    public interface InteractiveListener {
        /**
         * A real album was tapped.
         */
        void onItemClick(Album album);

        /**
         * The add cell was tapped.
         */
        void onAddClick();

        /**
         * A real album was long-pressed; the id is the album's id as a String.
         */
        void onLongClick(String id);
    }
}
