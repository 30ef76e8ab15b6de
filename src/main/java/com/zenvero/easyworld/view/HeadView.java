/*
 * Banner carousel header. It inflates a layout holding an MZBannerView that moves to the next page
 * every 3 seconds. setPages copies the given banners into its own list and gives them to the
 * banner view, together with a factory that makes a new BannerViewHolder for each page. Each
 * holder loads its banner image with Glide and, when the image is tapped, opens
 * InfoDetailsActivity with the banner's URL.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.InfoDetailsActivity;
import com.zenvero.easyworld.model.Banner;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeadView extends RelativeLayout {

    private Context context;

    protected List<Banner> mBanners;

    private MZBannerView<Banner> mBannerView;

    private BannerViewHolder mViewHolder;

    public HeadView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        mBanners = new ArrayList<>();
        mViewHolder = new BannerViewHolder();
        // Because attachToRoot is true, the returned view is this HeadView, and the banner is
        // looked up beneath it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);
        mBannerView = view.findViewById(R.id.banner);
        // The delay between pages, in milliseconds.
        mBannerView.setDelayedTime(3000);
    }

    /***
     * 设置数据
     *
     * @param banners 轮播数据，为空时不做处理
     */
    public void setPages(List<Banner> banners) {
        // An empty list changes nothing, so the previous pages keep playing.
        if (banners.size() != 0) {
            mBanners.clear();
            mBanners.addAll(banners);
            // The factory is called for each page, because each holder keeps references to its own
            // image and text views.
            mBannerView.setPages(mBanners, () -> new BannerViewHolder());
            mBannerView.start();
        }
    }

    /**
     * Holds the views of one banner page; createView must run before onBind, which uses
     * mImageView.
     */
    public static class BannerViewHolder implements MZViewHolder<Banner> {
        private ImageView mImageView;
        private TextView mTextView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = view.findViewById(R.id.pageImage);
            mTextView = view.findViewById(R.id.pageText);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner banner) {
            Glide.with(context).
                    load(banner.getFile()).
                    placeholder(R.drawable.icon_default_item).
                    into(mImageView);
            // The listener is set again on every bind, so a tap opens the banner currently bound;
            // banners without a link URL ignore taps.
            mImageView.setOnClickListener(v -> {
                if (banner != null && banner.getFileUrl() != null) {
                    Intent intent = new Intent(context, InfoDetailsActivity.class);
                    // The link is passed under the "url" extra key.
                    intent.putExtra("url", banner.getFileUrl());
                    context.startActivity(intent);
                }
            });
        }
    }
}
