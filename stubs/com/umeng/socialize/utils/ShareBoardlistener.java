/*
 * Stand-in for UMeng share's ShareBoardlistener (the UMeng share SDK is not served by a
 * registry): told which share-board entry was chosen.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media);
}
