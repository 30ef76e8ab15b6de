/*
 * Callback interface fired when one image in a nine-grid image view is tapped.
 */
package com.zenvero.easyworld.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片点击接口
 */

public interface ItemImageClickListener<T> {

    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);

}
