/*
 * Shows each PersonalspaceBean as a cover and a name, and passes taps to an InteractiveListener
 * set from outside. Unlike the other adapters here it stores no Context; Glide gets the row view's
 * own context instead. Each bind installs a click handler that captures the bound item and checks
 * the listener only when tapped.
 */
package com.zenvero.easyworld.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.PersonInfo;

/**
 * 个人空间相册。The albums of a master's personal space, in a horizontal strip of the profile: cover and
 * name. A tap hands the album to the listener, which opens its photos.
 */
public class PDAlbumAdapter extends CommonAdapter<PersonInfo.PersonalspaceBean, PDAlbumAdapter.ViewHolder> {

    /**
     * Null until setInteractiveListener is called; taps before then are ignored.
     */
    private InteractiveListener mListener;

    @Override
    public PDAlbumAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new PDAlbumAdapter.ViewHolder(inflateView(R.layout.item_pd_album, parent));
    }

    @Override
    public void bindCustomViewHolder(PDAlbumAdapter.ViewHolder holder, PersonInfo.PersonalspaceBean item, int position) {
        holder.onBind(item);
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView coverImg;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
        }

        void onBind(PersonInfo.PersonalspaceBean item) {
            // icon_default_item shows while the cover loads and when it fails. No transformation
            // is applied, unlike the avatar loads in the other adapters.
            Glide.with(itemView.getContext()).load(item.getImagePath())
                    .placeholder(R.drawable.icon_default_item)
                    .error(R.drawable.icon_default_item)
                    .into(coverImg);
            nameText.setText(item.getName());
            // The handler is replaced on each bind, so a recycled row hands over the album it
            // currently shows.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            });
        }
    }

    public void setInteractiveListener(InteractiveListener interactiveListener) {
        this.mListener = interactiveListener;
    }

    public interface InteractiveListener {
        void onItemClick(PersonInfo.PersonalspaceBean item);
    }
}
