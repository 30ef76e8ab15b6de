/*
 * Stand-in for MobSDK (MobSDK/MobIM is not served by a registry): holds the application context
 * and the current user of the in-memory IM service (com.mob.imsdk). Setting a new user stores it
 * in the IM user directory and connects the IM service; clearing it disconnects.
 */
package com.mob;

import android.content.Context;

import com.mob.imsdk.MobIM;
import com.mob.imsdk.model.IMUser;

import java.util.HashMap;

public final class MobSDK {

    private static Context context;
    private static IMUser user;
    private static HashMap<String, Object> userExtra;

    private MobSDK() {
    }

    public static void init(Context context) {
        init(context, null, null);
    }

    /** Keeps the application context. The app key and secret are not needed by the in-process service. */
    public static synchronized void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }

    /**
     * Makes the given user the current IM user (a null or empty id signs out). If the user id
     * changed, the IM connection receivers are told (connected, or disconnected on sign-out).
     */
    public static void setUser(String id, String nickName, String avatar, HashMap<String, Object> extra) {
        IMUser next = null;
        String previousId;
        synchronized (MobSDK.class) {
            previousId = user == null ? null : user.getId();
            if (id == null || id.isEmpty()) {
                user = null;
                userExtra = null;
            } else {
                next = new IMUser();
                next.setId(id);
                next.setNickname(nickName);
                next.setAvatar(avatar);
                user = next;
                userExtra = extra == null ? null : new HashMap<>(extra);
            }
        }
        if (next != null) {
            MobIM.getUserManager().saveUserInfo(next);
        }
        String newId = next == null ? null : next.getId();
        if (newId == null ? previousId != null : !newId.equals(previousId)) {
            MobIM.onUserChanged(next != null);
        }
    }

    /** A copy of the current user, or null when none is set. */
    public static synchronized IMUser getUser() {
        return user == null ? null : new IMUser(user);
    }

    /** A copy of the extra data given with the current user, or null. */
    public static synchronized HashMap<String, Object> getUserExtra() {
        return userExtra == null ? null : new HashMap<>(userExtra);
    }
}
