/*
 * Stand-in for MobIM's IMReminder (MobSDK/MobIM is not served by a registry): the source of a
 * reminder (notice) conversation.
 */
package com.mob.imsdk.model;

import java.io.Serializable;

public class IMReminder implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    public IMReminder(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
