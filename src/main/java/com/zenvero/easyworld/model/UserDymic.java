/*
 * Holds one dynamic listed on a master's detail page: the dynamic id, user id, text and time,
 * without the counts and pictures that Dynamic carries.
 */
package com.zenvero.easyworld.model;

/**
 * 大神详情里的动态
 **/
public class UserDymic {

    /**
     * dyId : 1
     * userId : 2
     * content : 动态内容
     * createTime : 2018-08-06 09:22:19
     */

    private int dyId;
    private int userId;
    private String content;
    private String createTime;

    public int getDyId() {
        return dyId;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }
}
