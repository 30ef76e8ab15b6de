// Stand-in for the banner library 1.4.x (com.youth.banner, not served by a registry): creates the view
// of one banner page and shows an image path in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
