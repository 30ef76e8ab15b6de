/*
 * Stand-in for UMeng share's UMShareConfig (the UMeng share SDK is not served by a registry):
 * the share settings given to UMShareAPI.
 */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** Whether a profile request asks the user to authorize first (the stand-in has no authorization step). */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
