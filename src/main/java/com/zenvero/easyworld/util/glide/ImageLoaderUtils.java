package com.zenvero.easyworld.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {

    /**
     * Loads the picture at url into the view, with a placeholder while it loads and an image for
     * a failure.
     */
    public static void loadImageViewLoding(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).dontAnimate().into(imageView);
    }
}
