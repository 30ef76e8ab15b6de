package com.zenvero.easyworld.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.youth.banner.loader.ImageLoader;
import com.zenvero.easyworld.R;

import java.io.File;

/**
 * Loads banner pages with Glide, cropped to fill the page, with the grey placeholder while loading
 * and on failure. A path may be a URL or file path string, a Uri, a File or a drawable resource id.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestManager manager = Glide.with(context);
        DrawableTypeRequest<?> request;
        if (path instanceof String) {
            request = manager.load((String) path);
        } else if (path instanceof Uri) {
            request = manager.load((Uri) path);
        } else if (path instanceof File) {
            request = manager.load((File) path);
        } else if (path instanceof Integer) {
            request = manager.load((Integer) path);
        } else {
            request = manager.load(path == null ? null : String.valueOf(path));
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        request.placeholder(R.drawable.icon_default_item)
                .error(R.drawable.icon_default_item)
                .centerCrop()
                .into(imageView);
    }
}
