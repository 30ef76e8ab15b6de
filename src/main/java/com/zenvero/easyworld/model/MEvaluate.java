/*
 * Holds one evaluation a master received: the reviewer's name and avatar, the text, a star rating
 * and the time. The star rating is a string, so it must be parsed before use as a number, and
 * every getter maps null to an empty string.
 */
package com.zenvero.easyworld.model;

/**
 * 大神收到的评价
 **/
public class MEvaluate {

    /**
     * userName : 小明
     * imagePath : http://server.example/images/1.jpg
     * commentContent : 评价内容
     * stars : 4
     * createTime : 2018-08-06 09:22:19
     */

    private String userName;
    private String imagePath;
    private String commentContent;
    private String stars;
    private String createTime;

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getCommentContent() {
        return commentContent == null ? "" : commentContent;
    }

    public String getStars() {
        return stars == null ? "" : stars;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }
}
