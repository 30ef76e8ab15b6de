/*
 * Stand-in for MobIM's IMGroup (MobSDK/MobIM is not served by a registry): the group a group
 * conversation belongs to.
 */
package com.mob.imsdk.model;

import java.io.Serializable;

public class IMGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    public IMGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
