package com.zenvero.easyworld.model;

import java.io.Serializable;

/**
 * 技能标签. Also the element of the JSON array that MySkillActivity saves, so its fields are
 * exactly the keys sent.
 **/
public class UserLabel implements Serializable {

    /**
     * userId : 1
     * lableName : 吉他
     * lableIntrod : 弹了十年吉他
     */

    private String userId;
    private String lableName;
    private String lableIntrod;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLableName() {
        return lableName == null ? "" : lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public String getLableIntrod() {
        return lableIntrod == null ? "" : lableIntrod;
    }

    public void setLableIntrod(String lableIntrod) {
        this.lableIntrod = lableIntrod;
    }
}
