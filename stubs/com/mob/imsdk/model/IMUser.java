/*
 * Stand-in for MobIM's IMUser (MobSDK/MobIM is not served by a registry): an IM user's id,
 * nickname and avatar. Serializable so a screen can pass it in an Intent.
 */
package com.mob.imsdk.model;

import java.io.Serializable;

public class IMUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String nickname;
    private String avatar;

    public IMUser() {
    }

    /** A copy of another user. */
    public IMUser(IMUser other) {
        this.id = other.id;
        this.nickname = other.nickname;
        this.avatar = other.avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
