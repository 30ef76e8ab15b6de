package com.zenvero.easyworld.model;

/**
 * 我收到的请求（/user/getRequestMyList 的一行）: a request a user (createById, nickName) sent me
 * (userId) as a master.
 **/
public class BirdRight {

    /**
     * id : 1
     * userId : 2
     * createById : 3
     * nickName : 小明
     * releaseType : 吉他
     * bounty : 100
     * orderStatus : 0
     */

    private String id;
    private String userId;
    private String createById;
    private String nickName;
    private String releaseType;
    private String bounty;
    private String orderStatus;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getCreateById() {
        return createById == null ? "" : createById;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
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
