/*
 * Serializable so it can travel as an intent extra. All five fields are Strings, numbers such as
 * bounty included, and each getter turns null into an empty string, so callers can show or compare
 * values without null checks.
 */
package com.zenvero.easyworld.model;

import java.io.Serializable;

/**
 * 我的请求（信息发布），passed to EvaluateBActivity as the "apply" extra
 **/
public class Apply implements Serializable {

    /**
     * id : 1
     * userId : 2
     * releaseType : 吉他
     * bounty : 100
     * orderStatus : 0
     */

    private String id;
    private String userId;
    private String releaseType;
    private String bounty;
    private String orderStatus;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getReleaseType() {
        return releaseType == null ? "" : releaseType;
    }

    public String getBounty() {
        return bounty == null ? "" : bounty;
    }

    public String getOrderStatus() {
        return orderStatus == null ? "" : orderStatus;
    }
}
