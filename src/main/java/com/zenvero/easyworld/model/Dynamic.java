/*
 * Holds one entry of the dynamic list: the poster's ids, name, avatar and profile, the text and
 * time, view and praise counts, and attached picture URLs. Only the view count can be changed
 * after the object is filled, through setViewCount.
 */
package com.zenvero.easyworld.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 炫耀一下（动态）列表
 **/
public class Dynamic {

    /**
     * dyId : 1
     * userId : 2
     * userName : 小明
     * imagePath : http://server.example/images/2.jpg
     * personalProfile : 个人简介
     * content : 动态内容
     * createTime : 2018-08-06 09:22:19
     * viewCount : 10
     * praiseCount : 2
     * fileUrl : [{"fileUrl":"http://server.example/images/d1.jpg"}]
     */

    private int dyId;
    private int userId;
    private String userName;
    private String imagePath;
    private String personalProfile;
    private String content;
    private String createTime;
    private int viewCount;
    private int praiseCount;
    private List<FileBean> fileUrl;

    public int getDyId() {
        return dyId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getPersonalProfile() {
        return personalProfile == null ? "" : personalProfile;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * The only setter here; praiseCount and every other field cannot be changed on this object.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public List<FileBean> getFileUrl() {
        // A null list yields a fresh empty list on each call, so anything added to that result is
        // lost. Only a non-null field is returned as the same list each time.
        return fileUrl == null ? new ArrayList<FileBean>() : fileUrl;
    }

    /**
     * Wraps one picture URL from the fileUrl array.
     */
    public static class FileBean {
        private String fileUrl;

        /**
         * Left as it is: Picasso takes a null path (placeholder) but rejects an empty one.
         */
        public String getFileUrl() {
            return fileUrl;
        }
    }
}
