/*
 * Holds one reply in the full reply list of a comment: its author, the replied-to name, the text,
 * the time, its own id and its parent comment's id. Each field has a setter, so a reply can be
 * built locally, and string getters return an empty string for null.
 */
package com.zenvero.easyworld.model;

/**
 * 一条评论下的全部回复
 **/
public class MoreComments {

    /**
     * userName : 小明
     * commentId : 6
     * puserName : 大神
     * commentParentId : 5
     * comment : 回复内容
     * createTime : 2018-08-06 09:22:19
     */

    private String userName;
    private int commentId;
    private String puserName;
    /**
     * An int here, while Comment keeps the same value as a string, so moving a Comment's parent id
     * into this field needs parsing.
     */
    private int commentParentId;
    private String comment;
    private String createTime;

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getPuserName() {
        return puserName == null ? "" : puserName;
    }

    public void setPuserName(String puserName) {
        this.puserName = puserName;
    }

    public int getCommentParentId() {
        return commentParentId;
    }

    public void setCommentParentId(int commentParentId) {
        this.commentParentId = commentParentId;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
