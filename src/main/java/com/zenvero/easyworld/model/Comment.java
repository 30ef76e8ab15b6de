/*
 * Holds one comment or reply returned after posting: its dynamic, its own id, its parent id, both
 * user names, the avatar, the text and the time. Every string getter gives an empty string for
 * null, and the id is the one int field.
 */
package com.zenvero.easyworld.model;

/**
 * 发表评论或回复后返回的评论
 **/
public class Comment {

    /**
     * dynamicId : 1
     * commentId : 5
     * commentParentId : 0
     * userName : 小明
     * puserName : 大神
     * imagePath : http://server.example/images/1.jpg
     * comment : 评论内容
     * createTime : 2018-08-06 09:22:19
     */

    private String dynamicId;
    /**
     * An int, while commentParentId is a string, so comparing the two needs a conversion.
     */
    private int commentId;
    private String commentParentId;
    private String userName;
    private String puserName;
    private String imagePath;
    private String comment;
    private String createTime;

    public String getDynamicId() {
        return dynamicId == null ? "" : dynamicId;
    }

    public int getCommentId() {
        return commentId;
    }

    /**
     * Returns an empty string when the field is null, not "0", so an empty check is not the same
     * as a zero check.
     */
    public String getCommentParentId() {
        return commentParentId == null ? "" : commentParentId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getPuserName() {
        return puserName == null ? "" : puserName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }
}
