/*
 * Declares the contract for submitting an evaluation: the presenter sends the evaluation fields,
 * and the view is told of success or of failure with a message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

public interface EvaluateBContract {
    interface Presenter extends BasePresenter {
        void evaluateBird(String userId, String talkContent, String level, String userIds, String orderNo);
    }

    interface View extends BaseView {
        void evaluateBirdSuccess();
        void evaluateBirdFailed(String errorMessage);
    }
}
