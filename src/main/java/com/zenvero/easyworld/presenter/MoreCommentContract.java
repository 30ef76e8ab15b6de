package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Comment;
import com.zenvero.easyworld.model.MoreComments;

import java.util.List;
import java.util.Map;

/**
 * Contract for the reply thread of one dynamic comment: the whole reply list and sending a reply.
 */
public interface MoreCommentContract {
    interface View extends BaseView {
        /**
         * Receives every reply at once; the screen pages through them itself. Never null.
         */
        void getMoreCommentsSuccess(List<MoreComments> commentsList);

        /**
         * Receives the server message of a failed request.
         */
        void showToast(String msg);

        /**
         * comment is the reply the server created.
         */
        void commentOrReplySuccess(Comment comment);

        void commentOrReplyFailed();
    }

    interface Presenter extends BasePresenter {
        void getMoreComments(String userId, String commentId);

        /**
         * The map's keys and values are sent as form fields unchanged.
         */
        void commentOrReply(Map<String, Object> map);
    }
}
