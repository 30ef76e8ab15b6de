/*
 * Stand-in for UMeng share's SnsPlatform (the UMeng share SDK is not served by a registry): an
 * entry of the share board, with the label it shows.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    /** The label shown on the board. */
    public String mShowWord;
    /** The platform the entry shares to. */
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, SHARE_MEDIA platform) {
        this.mShowWord = showWord;
        this.mPlatform = platform;
    }
}
