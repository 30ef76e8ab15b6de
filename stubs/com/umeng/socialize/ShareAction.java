/*
 * Stand-in for UMeng share's ShareAction (the UMeng share SDK is not served by a registry; no
 * share service is rebuilt): open() stands for the share board and picks its first platform;
 * share() reports onStart and then onResult (onError when no platform or content was given) to
 * its UMShareListener.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    /** The activity would host the share board; the stand-in shows none. */
    public ShareAction(Activity activity) {
    }

    /** The platforms the share board offers, in order. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms.clone();
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Opens the share board: the first platform of the display list is chosen at once. With a
     * board callback, the callback gets the choice; without one, the content is shared to it.
     */
    public void open() {
        if (displayList.length == 0) {
            return;
        }
        SHARE_MEDIA chosen = displayList[0];
        if (boardListener != null) {
            boardListener.onclick(new SnsPlatform(chosen.getShowWord(), chosen), chosen);
        } else {
            platform = chosen;
            share();
        }
    }

    /** Closes the share board; the stand-in's board never stays open, so nothing is left to close. */
    public void close() {
    }

    /** Shares the content to the platform and reports through the callback. */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (platform == null) {
            callback.onError(null, new IllegalStateException("no platform set"));
        } else if (media == null) {
            callback.onError(platform, new IllegalStateException("nothing to share"));
        } else {
            callback.onResult(platform);
        }
    }
}
