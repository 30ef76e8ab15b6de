/*
 * Holds a top-level comment on a dynamic: its author, avatar, text and time, a reply count and a
 * list of reply previews. Every field has a setter, so a comment can be built and filled locally
 * before it is shown. String getters map null to an empty string, and the int fields default to 0.
 */
package com.zenvero.easyworld.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的一级评论，带最多两条回复预览
 **/
public class CommentsModel {

    /**
     * dynamicId : 1
     * commentId : 5
     * userName : 小明
     * imagePath : http://server.example/images/1.jpg
     * comment : 评论内容
     * createTime : 2018-08-06 09:22:19
     * replyCount : 3
     * replys : [{"userName":"大神","comment":"回复内容","commentId":6,"commentParentId":5}]
     */

    private int dynamicId;
    private int commentId;
    private String userName;
    private String imagePath;
    private String comment;
    private String createTime;
    /**
     * The total number of replies, kept apart from replys, which may hold fewer entries. This
     * class does not tie the two together.
     */
    private int replyCount;
    /**
     * Starts as an empty list, so replies can be added to a locally built comment without a null
     * check. Only setReplys or outside filling can make it null.
     */
    private List<ReplysBean> replys = new ArrayList<>();

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Empty for a comment made here (a reply to it is added to the preview); null only when the
     * server sends null.
     */
    public List<ReplysBean> getReplys() {
        return replys;
    }

    /**
     * Stores the given list itself, null included, so getReplys then returns that same list or
     * null.
     */
    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    /**
     * A reply preview: who wrote it, its text, its own id and the id of the top-level comment it
     * answers. In the sample, commentParentId 5 matches the enclosing commentId 5.
     */
    public static class ReplysBean {
        /**
         * userName : 大神
         * comment : 回复内容
         * commentId : 6
         * commentParentId : 5
         */

        private String userName;
        private String comment;
        private int commentId;
        private int commentParentId;

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getComment() {
            return comment == null ? "" : comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getCommentParentId() {
            return commentParentId;
        }

        public void setCommentParentId(int commentParentId) {
            this.commentParentId = commentParentId;
        }
    }
}
