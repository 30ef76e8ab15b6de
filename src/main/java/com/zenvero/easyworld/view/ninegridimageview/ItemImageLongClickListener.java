/*
 * Callback fired on a long press of one image in a nine-grid image view.
 */
package com.zenvero.easyworld.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片长按点击接口
 */

public interface ItemImageLongClickListener<T> {

    boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list);

}
