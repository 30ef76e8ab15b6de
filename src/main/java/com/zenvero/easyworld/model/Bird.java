/*
 * Holds one applicant for a demand: applicant id, user id, demand id, nickname and image path.
 * There are no setters, and each getter returns an empty string in place of a null field, so
 * callers never get null back.
 */
package com.zenvero.easyworld.model;

/**
 * 应征某个需求的小鸟（申请人）
 **/
public class Bird {

    /**
     * id : 3
     * userId : 2
     * orderInfoId : 1
     * nickName : 小鸟
     * imagePath : http://server.example/images/2.jpg
     */

    private String id;
    private String userId;
    private String orderInfoId;
    private String nickName;
    private String imagePath;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getOrderInfoId() {
        return orderInfoId == null ? "" : orderInfoId;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }
}
