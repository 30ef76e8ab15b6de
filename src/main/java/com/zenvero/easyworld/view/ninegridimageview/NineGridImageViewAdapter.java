package com.zenvero.easyworld.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Tells a NineGridImageView how to show one item and what a tap on an image does. One adapter may
 * serve many grids (every row of a list): it receives all it needs through its arguments.
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Loads the item into the cell's ImageView.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * A tap on the image at index of list, the grid's current items. Does nothing by default.
     */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    /**
     * A long press on the image at index. Returns whether it was handled; false by default.
     */
    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }

    /**
     * Creates the ImageView of one cell: cropped to fill the square.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
