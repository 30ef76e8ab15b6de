/*
 * Defines the feedback exchange: the presenter submits a numeric user id with text, and the view
 * learns of success or gets the failure message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

public interface FeedBackContract {
    interface View extends BaseView {
        void FeedBackSuccess();
        void FeedBackFailed(String errorMessage);
    }

    interface Presenter extends BasePresenter {
        void InputFeedClassList(int userId, String content);
    }
}
