/*
 * Declares the contract for a dynamic's detail screen: the Presenter loads the detail, pages
 * top-level comments, fetches the replies under one comment, praises the dynamic, and posts a
 * comment or reply. Each request has its own View callbacks; the praise and comment failure
 * callbacks take no message, and commentOrReplySuccess receives the same type string that was
 * passed to commentOrReply.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.CommentsModel;
import com.zenvero.easyworld.model.DynamicDetail;
import com.zenvero.easyworld.model.MoreComments;
import com.zenvero.easyworld.model.Page;

import java.util.List;
import java.util.Map;

public interface DynamicDetailContract {
    interface View extends BaseView {
        void getDynamicDetailSuccess(DynamicDetail detail);

        void showToast(String msg);

        void getMoreCommentSuccess(List<CommentsModel> commentList, Page page);

        void getMoreCommentFailed(String msg);

        void doPraiseSuccess();

        void doPraiseFaild();

        void commentOrReplySuccess(Comment comment, String type);

        void commentOrReplyFailed();

        void getSubCommentsSuccess(List<MoreComments> replys);

        void getSubCommentsFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void getDetail(String userId, String dynamicId);

        void getMoreComment(String userId, String dynamicId, int pageIndex, int pageSize);

        void doPraise(String userId, String dynamicId);

        void getSubComments(String userId, String commentId);

        /**
         * type is not sent to the server; the presenter only echoes it back to
         * commentOrReplySuccess.
         */
        void commentOrReply(Map<String, Object> paraMap, String type);
    }
}
