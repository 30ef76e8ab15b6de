/*
 * Stand-in for UMeng share's SHARE_MEDIA (the UMeng share SDK is not served by a registry): the
 * platforms the app signs in with or shares to, each with the label a share board shows for it.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The label of the platform on a share board. */
    public String getShowWord() {
        return showWord;
    }
}
