/*
 * Stand-in for UMeng share's UMImage (the UMeng share SDK is not served by a registry): an image
 * of the app's resources attached to shared content.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int drawableRes;

    public UMImage(Context context, int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
