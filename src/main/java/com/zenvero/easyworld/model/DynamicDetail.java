/*
 * Holds a dynamic's detail page in two parts: the dynamic itself, with its counts, praise flag and
 * pictures, and a wrapper around its top-level comments, each a CommentsModel. The nested getters
 * turn null strings into empty strings and null lists into new empty lists.
 */
package com.zenvero.easyworld.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 炫耀一下详情
 **/
public class DynamicDetail {

    /**
     * dynamic : {"userName":"小明","imagePath":"http://server.example/images/2.jpg","personalProfile":"个人简介","content":"动态内容","createTime":"2018-08-06 09:22:19","viewCount":10,"praiseCount":2,"commentCount":1,"hasPraised":0,"fileUrl":[{"fileUrl":"http://server.example/images/d1.jpg"}]}
     * comment : {"comments":[{"dynamicId":1,"commentId":5,"userName":"大神","imagePath":"","comment":"评论内容","createTime":"2018-08-06 09:22:19","replyCount":0,"replys":[]}]}
     */

    private DynamicBean dynamic;
    private CommentBean comment;

    /**
     * Returns null when the field is null, unlike getComment, so check it before reading the
     * dynamic.
     */
    public DynamicBean getDynamic() {
        return dynamic;
    }

    /**
     * A null wrapper is replaced by a new empty one, whose getComments in turn gives an empty
     * list. So getComment().getComments() never yields null.
     */
    public CommentBean getComment() {
        return comment == null ? new CommentBean() : comment;
    }

    public static class DynamicBean {
        private String userName;
        private String imagePath;
        private String personalProfile;
        private String content;
        private String createTime;
        private int viewCount;
        private int praiseCount;
        /**
         * A count sent with the dynamic; this class does not derive it from the comments list.
         */
        private int commentCount;
        private int hasPraised;
        private List<FileUrlBean> fileUrl;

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

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * 0 when the viewer has not praised this dynamic.
         */
        public int getHasPraised() {
            return hasPraised;
        }

        /**
         * Returns a new empty list for null, as Dynamic does.
         */
        public List<FileUrlBean> getFileUrl() {
            return fileUrl == null ? new ArrayList<FileUrlBean>() : fileUrl;
        }

        public static class FileUrlBean {
            private String fileUrl;

            /**
             * Unlike Dynamic.FileBean, maps a null URL to an empty string.
             */
            public String getFileUrl() {
                return fileUrl == null ? "" : fileUrl;
            }
        }
    }

    public static class CommentBean {
        private List<CommentsModel> comments;

        public List<CommentsModel> getComments() {
            return comments == null ? new ArrayList<CommentsModel>() : comments;
        }
    }
}
