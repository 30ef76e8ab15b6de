/*
 * Stand-in for MobIM's user manager (MobSDK/MobIM is not served by a registry): an in-memory
 * directory of the IM users this process has met, filled by MobSDK.setUser, by the senders of
 * messages and by saveUserInfo.
 */
package com.mob.imsdk;

import com.mob.imsdk.model.IMUser;

import java.util.HashMap;
import java.util.Map;

public class UserManager {

    private final Map<String, IMUser> users = new HashMap<>();

    UserManager() {
    }

    /** Answers with the stored user of that id, or with MobIM.ERROR_USER_NOT_FOUND. */
    public void getUserInfo(String id, MobIMCallback<IMUser> callback) {
        IMUser user = find(id);
        if (callback == null) {
            return;
        }
        if (user != null) {
            callback.onSuccess(user);
        } else {
            callback.onError(MobIM.ERROR_USER_NOT_FOUND, "unknown user: " + id);
        }
    }

    /**
     * Stores (a copy of) the user under its id. A field left null keeps the value stored before,
     * so a bare id does not wipe a known nickname or avatar.
     */
    public synchronized void saveUserInfo(IMUser user) {
        if (user == null || user.getId() == null) {
            return;
        }
        IMUser stored = users.get(user.getId());
        if (stored == null) {
            users.put(user.getId(), new IMUser(user));
            return;
        }
        if (user.getNickname() != null) {
            stored.setNickname(user.getNickname());
        }
        if (user.getAvatar() != null) {
            stored.setAvatar(user.getAvatar());
        }
    }

    /** A copy of the stored user, or null. */
    synchronized IMUser find(String id) {
        IMUser user = id == null ? null : users.get(id);
        return user == null ? null : new IMUser(user);
    }

    synchronized void clear() {
        users.clear();
    }
}
