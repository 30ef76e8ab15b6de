/*
 * Stand-in for UMeng share's UMShareAPI (the UMeng share SDK is not served by a registry; no
 * third-party sign-in service is rebuilt): getPlatformInfo answers at once through the listener
 * with the platform account's profile. The account is chosen by system properties
 * "umeng.<platform>.openid", ".name", ".gender" and ".profile_image_url" (platform in lower case,
 * e.g. umeng.qq.openid); missing ones default to values made from the platform name.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    /** The one instance of the process (until release()). */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config == null ? new UMShareConfig() : config;
    }

    /**
     * Reports onStart, then onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile) with
     * the keys openid, name, gender and profile_image_url.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (platform == null) {
            listener.onError(null, UMAuthListener.ACTION_GET_PROFILE, new IllegalArgumentException("no platform"));
            return;
        }
        String name = platform.name().toLowerCase(Locale.ROOT);
        String prefix = "umeng." + name + ".";
        Map<String, String> data = new HashMap<>();
        data.put("openid", System.getProperty(prefix + "openid", name + "_openid"));
        data.put("name", System.getProperty(prefix + "name", name + "_user"));
        data.put("gender", System.getProperty(prefix + "gender", ""));
        data.put("profile_image_url", System.getProperty(prefix + "profile_image_url", ""));
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    /** Nothing to do: the stand-in never starts a platform's own screen, so no result comes back to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops this instance; the next get() makes a fresh one. */
    public void release() {
        synchronized (UMShareAPI.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
